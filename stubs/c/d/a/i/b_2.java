package c.d.a.i;

import android.graphics.BitmapFactory;

/**
 * Stand-in for the PhotoMovie library's photo data: one photo of a movie, read from its path.
 */
public class b_2 {
    public final String path;

    public b_2(String path) {
        this.path = path;
    }

    /** Loads the photo; returns false when the file cannot be decoded. The pixels are not kept. */
    public boolean load() {
        return BitmapFactory.decodeFile(path) != null;
    }
}
