package com.hw.photomovie.render;

import android.content.Context;
import android.util.AttributeSet;
import android.view.TextureView;

/**
 * Stand-in for the PhotoMovie library's GL texture view (a renderer, not rebuilt): a plain
 * TextureView whose render thread only keeps its paused state. No frame is drawn.
 */
public class GLTextureView extends TextureView {
    /** The render thread; c() pauses it and d() resumes it. */
    public final RenderThread c_51 = new RenderThread();

    public GLTextureView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static class RenderThread {
        public boolean paused;

        public void c() {
            paused = true;
        }

        public void d() {
            paused = false;
        }
    }
}
