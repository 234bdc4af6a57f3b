package app.effects.image.preset;

import android.graphics.ColorMatrix;
import android.widget.ImageView;

import app.imaging.color.filter.ColorMatrixFilter;

/**
 * The effects that are built from colour matrix operations.
 */
public final class ImageEffects {
    private ImageEffects() {
    }

    /** Sepia: grey, then tinted warm. */
    public static void applyFilterTwo(ImageView view) {
        ColorMatrix matrix = new ColorMatrix();
        matrix.setSaturation(0);
        ColorMatrix tint = new ColorMatrix();
        tint.setScale(1.0f, 0.9f, 0.7f, 1.0f);
        matrix.postConcat(tint);
        ColorMatrixFilter.apply(matrix.getArray(), view);
    }

    /** Vivid: twice the saturation. */
    public static void applyFilterFour(ImageView view) {
        ColorMatrix matrix = new ColorMatrix();
        matrix.setSaturation(2.0f);
        ColorMatrixFilter.apply(matrix.getArray(), view);
    }

    /** Colours turned by 90 degrees about the blue axis. */
    public static void applyFilterFive(ImageView view) {
        ColorMatrix matrix = new ColorMatrix();
        matrix.setRotate(2, 90);
        ColorMatrixFilter.apply(matrix.getArray(), view);
    }
}
