/*
 * Duration menu: a tapped DurationItem goes to the callback set by setDurationCallback, which
 * MovieController implements to rebuild the movie with that per-photo time. Taps before a callback
 * is set are dropped.
 */
package com.renmelix.photomoviemaker.utils;

import android.content.Context;
import android.util.AttributeSet;

import com.photomovie.app.movie.DurationItem;

/**
 * The duration menu of the movie screen.
 */
public class DurationView extends MenuView<DurationItem> {
    public interface Callback {
        void onDurationSelect(DurationItem item);
    }

    public Callback callback;

    public DurationView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDurationCallback(Callback callback) {
        this.callback = callback;
    }

    @Override
    protected void onItemClick(DurationItem item) {
        if (callback != null) {
            callback.onDurationSelect(item);
        }
    }
}
