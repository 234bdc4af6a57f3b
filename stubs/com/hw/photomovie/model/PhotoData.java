package com.hw.photomovie.model;

import android.graphics.BitmapFactory;

/**
 * Stand-in for the PhotoMovie library's photo data: one photo of a movie, read from its path.
 */
public class PhotoData {
    public final String path;

    public PhotoData(String path) {
        this.path = path;
    }

    /** Loads the photo; returns false when the file cannot be decoded. The pixels are not kept. */
    public boolean load() {
        return BitmapFactory.decodeFile(path) != null;
    }
}
