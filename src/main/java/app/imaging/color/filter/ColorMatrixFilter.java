package app.imaging.color.filter;

import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.widget.ImageView;

/**
 * Draws an image view through a 4x5 colour matrix.
 */
public final class ColorMatrixFilter {
    private ColorMatrixFilter() {
    }

    public static void apply(float[] matrix, ImageView view) {
        view.setColorFilter(new ColorMatrixColorFilter(new ColorMatrix(matrix)));
    }
}
