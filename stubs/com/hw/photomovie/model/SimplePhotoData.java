package com.hw.photomovie.model;

import android.content.Context;

/**
 * Stand-in for the PhotoMovie library's simple photo data: a photo given by its file path.
 */
public class SimplePhotoData extends PhotoData {
    public SimplePhotoData(Context context, String path, int state) {
        super(path);
    }
}
