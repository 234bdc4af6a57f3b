/*
 * A VideoView that reports play and pause to one listener after the base start or pause call has
 * run, so the listener sees the new state. With no listener set, it behaves as a plain VideoView.
 */
package com.renmelix.photomoviemaker.videoplayer;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.VideoView;

/**
 * A VideoView that tells its listener when playback starts and pauses.
 */
public class MyVideoView extends VideoView {
    public interface OnPlayPauseListener {
        void onVideoPlay();

        void onVideoPause();
    }

    public OnPlayPauseListener playPauseListener;

    public MyVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Replaces any earlier listener; null stops the reports.
     */
    public void setOnPlayPauseListner(OnPlayPauseListener listener) {
        this.playPauseListener = listener;
    }

    @Override
    public void start() {
        super.start();
        if (playPauseListener != null) {
            playPauseListener.onVideoPlay();
        }
    }

    @Override
    public void pause() {
        super.pause();
        if (playPauseListener != null) {
            playPauseListener.onVideoPause();
        }
    }
}
