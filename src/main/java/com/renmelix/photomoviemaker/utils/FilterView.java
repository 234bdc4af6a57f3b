/*
 * Filter menu: a tapped FilterItem goes to the callback set by setFilterCallback, which
 * MovieController implements to switch the renderer's filter. Taps before a callback is set are
 * dropped.
 */
package com.renmelix.photomoviemaker.utils;

import android.content.Context;
import android.util.AttributeSet;

import com.photomovie.app.movie.FilterItem;

/**
 * The filter menu of the movie screen.
 */
public class FilterView extends MenuView<FilterItem> {
    public interface Callback {
        void onFilterSelect(FilterItem item);
    }

    public Callback callback;

    public FilterView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setFilterCallback(Callback callback) {
        this.callback = callback;
    }

    @Override
    protected void onItemClick(FilterItem item) {
        if (callback != null) {
            callback.onFilterSelect(item);
        }
    }
}
