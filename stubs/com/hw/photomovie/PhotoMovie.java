package com.hw.photomovie;

import com.hw.photomovie.PhotoMovieFactory.PhotoMovieType;
import com.hw.photomovie.model.PhotoSource;
import com.hw.photomovie.render.MovieRenderer;

/**
 * Stand-in for the PhotoMovie library's movie: its photos, each shown for photoDuration ms, and
 * the transition between them.
 */
public class PhotoMovie {
    /** The renderer that draws this movie. */
    public MovieRenderer movieRenderer;
    public final PhotoSource source;
    public final PhotoMovieType type;
    public final int photoDuration;

    public PhotoMovie(PhotoSource source, PhotoMovieType type, int photoDuration) {
        this.source = source;
        this.type = type;
        this.photoDuration = photoDuration;
    }

    public int getDuration() {
        return source.photos.size() * photoDuration;
    }
}
