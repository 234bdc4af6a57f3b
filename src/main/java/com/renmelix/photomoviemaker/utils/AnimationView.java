/*
 * Transition menu: a tapped TransferItem goes to the callback set by setTransferCallback, which
 * MovieController implements to rebuild the movie with that type. Taps before a callback is set
 * are dropped.
 */
package com.renmelix.photomoviemaker.utils;

import android.content.Context;
import android.util.AttributeSet;

import com.photomovie.app.movie.TransferItem;

/**
 * The transition menu of the movie screen.
 */
public class AnimationView extends MenuView<TransferItem> {
    public interface Callback {
        void onTransferSelect(TransferItem item);
    }

    public Callback callback;

    public AnimationView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTransferCallback(Callback callback) {
        this.callback = callback;
    }

    @Override
    protected void onItemClick(TransferItem item) {
        if (callback != null) {
            callback.onTransferSelect(item);
        }
    }
}
