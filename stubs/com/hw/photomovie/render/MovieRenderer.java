package com.hw.photomovie.render;

import com.hw.photomovie.PhotoMovie;

/**
 * Stand-in for the PhotoMovie library's movie renderer (a renderer, not rebuilt): it is set on the
 * movie and keeps the filter it would draw with; no frame is drawn.
 */
public class MovieRenderer {
    public String filter = "NONE";

    public void setPhotoMovie(PhotoMovie movie) {
        movie.movieRenderer = this;
    }

    public void setFilter(String filter) {
        this.filter = filter;
    }
}
