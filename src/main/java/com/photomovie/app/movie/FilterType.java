package com.photomovie.app.movie;

/**
 * The filters the movie can be drawn with.
 */
public enum FilterType {
    NONE, GRAY, KUWAHARA, SNOW, LUT1, LUT2, LUT3, LUT4, LUT5, CAMEO
}
