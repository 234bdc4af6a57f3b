package c.d.a.n;

import com.hw.photomovie.render.GLTextureView;

/**
 * Stand-in for the PhotoMovie library's renderer onto a GLTextureView.
 */
public class c_2 extends d_2 {
    public final GLTextureView view;

    public c_2(GLTextureView view) {
        this.view = view;
    }
}
