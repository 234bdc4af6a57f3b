package com.hw.photomovie.util;

import android.content.res.Resources;

/**
 * Stand-in for the PhotoMovie library's holder of the app's Resources.
 */
public class AppResources {
    public static Resources resources;
}
