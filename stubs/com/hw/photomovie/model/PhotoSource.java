package com.hw.photomovie.model;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the PhotoMovie library's photo source: the photos of a movie, in order.
 */
public class PhotoSource {
    public final List<PhotoData> photos;

    public PhotoSource(List<? extends PhotoData> photos) {
        this.photos = new ArrayList<>(photos);
    }
}
