package c.d.a.n;

import c.d.a.a;

/**
 * Stand-in for the PhotoMovie library's movie renderer (a renderer, not rebuilt): it is set on the
 * movie and keeps the filter it would draw with; no frame is drawn.
 */
public class d_2 {
    public String filter = "NONE";

    public void a(a movie) {
        movie.f = this;
    }

    public void setFilter(String filter) {
        this.filter = filter;
    }
}
