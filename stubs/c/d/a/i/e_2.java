package c.d.a.i;

import android.content.Context;

/**
 * Stand-in for the PhotoMovie library's simple photo data: a photo given by its file path.
 */
public class e_2 extends b_2 {
    public e_2(Context context, String path, int state) {
        super(path);
    }
}
