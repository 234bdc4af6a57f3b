package com.hw.photomovie;

import com.hw.photomovie.model.PhotoSource;

/**
 * Stand-in for the PhotoMovie library's movie factory.
 */
public class PhotoMovieFactory {
    /** The transition between two photos. */
    public enum PhotoMovieType {
        HORIZONTAL_TRANS, VERTICAL_TRANS, WINDOW, GRADIENT, SCALE_TRANS, THAW, SCALE
    }

    /** Builds a movie from the photos with the given transition and per-photo duration in ms. */
    public static PhotoMovie generatePhotoMovie(PhotoSource source, PhotoMovieType type, int durationMs) {
        return new PhotoMovie(source, type, durationMs);
    }
}
