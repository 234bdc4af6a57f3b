package com.hw.photomovie.render;

import android.content.Context;
import android.util.AttributeSet;
import android.view.TextureView;

/**
 * Stand-in for the PhotoMovie library's GL texture view (a renderer, not rebuilt): a plain
 * TextureView whose render thread only keeps its paused state. No frame is drawn.
 */
public class GLTextureView extends TextureView {
    /** The render thread. */
    public final GLThread glThread = new GLThread();

    public GLTextureView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static class GLThread {
        public boolean paused;

        public void onPause() {
            paused = true;
        }

        public void onResume() {
            paused = false;
        }
    }
}
