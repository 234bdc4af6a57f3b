/*
 * Gives the controller what it needs from the movie screen: the activity it uses for music,
 * dialogs and navigation, the GLTextureView, and setters that fill the three menus.
 */
package com.photomovie.app.movie;

import android.app.Activity;

import com.hw.photomovie.render.GLTextureView;

import java.util.List;

/**
 * The movie screen, as the controller sees it.
 */
public interface SlideShowView {
    Activity getActivity();

    GLTextureView getGlTexture();

    void setFilterItems(List<FilterItem> items);

    void setTransferItems(List<TransferItem> items);

    void setDurationItems(List<DurationItem> items);
}
