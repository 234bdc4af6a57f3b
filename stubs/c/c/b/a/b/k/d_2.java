package c.c.b.a.b.k;

import c.d.a.a;
import c.d.a.b_2;

/**
 * Stand-in for the PhotoMovie library's movie factory.
 */
public class d_2 {
    /** Builds a movie from the photos with the given transition and per-photo duration in ms. */
    public static a a(c.d.a.i.d_2 source, b_2 type, int durationMs) {
        return new a(source, type, durationMs);
    }
}
