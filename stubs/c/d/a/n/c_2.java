package c.d.a.n;

import com.hw.photomovie.render.GLTextureView;

/**
 * Stand-in for the PhotoMovie library's renderer onto a GLTextureView.
 */
public class c_2 extends d_2 {
    public c_2(GLTextureView view) {
    }
}
