package c.d.a.n;

import c.d.a.a;

/**
 * Stand-in for the PhotoMovie library's movie renderer (a renderer, not rebuilt): it keeps the
 * movie and the filter it would draw with; no frame is drawn.
 */
public class d_2 {
    public a movie;
    public String filter = "NONE";

    public void a(a movie) {
        this.movie = movie;
    }

    public void setFilter(String filter) {
        this.filter = filter;
    }
}
