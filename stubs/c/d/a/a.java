package c.d.a;

import c.d.a.i.d_2;

/**
 * Stand-in for the PhotoMovie library's movie: its photos, each shown for photoDuration ms, and
 * the transition between them.
 */
public class a {
    /** The renderer that draws this movie. */
    public c.d.a.n.d_2 f;
    public final d_2 source;
    public final b_2 type;
    public final int photoDuration;

    public a(d_2 source, b_2 type, int photoDuration) {
        this.source = source;
        this.type = type;
        this.photoDuration = photoDuration;
    }

    public int getDuration() {
        return source.photos.size() * photoDuration;
    }
}
