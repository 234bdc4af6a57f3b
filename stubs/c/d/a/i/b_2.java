package c.d.a.i;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * Stand-in for the PhotoMovie library's photo data: one photo of a movie, read from its path.
 */
public class b_2 {
    public final String path;
    public final int state;
    public Bitmap bitmap;

    public b_2(String path, int state) {
        this.path = path;
        this.state = state;
    }

    /** Loads the photo; returns false when the file cannot be decoded. */
    public boolean load() {
        bitmap = BitmapFactory.decodeFile(path);
        return bitmap != null;
    }
}
