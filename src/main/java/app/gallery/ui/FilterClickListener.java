/*
 * Applies one of a fixed set of image effects to the edit screen's main image when a thumbnail in
 * the effect strip is tapped. StickerAdapter.onBindViewHolder builds each listener with the
 * adapter and the bound position. On click, the listener resolves the adapter's callback to the
 * EditImageActivity. It then passes that activity's imageView either to ColorMatrixFilter.apply
 * with a literal float array or to an ImageEffects method. The position-to-effect chain here
 * repeats the one StickerAdapter uses to tint the thumbnails, so the two must be edited together
 * or a thumbnail will preview a different effect than the one applied.
 */
package app.gallery.ui;

import android.view.View;

import com.renmelix.photomoviemaker.activity.EditImageActivity;

import java.util.Objects;

import app.effects.image.preset.ImageEffects;
import app.imaging.color.filter.ColorMatrixFilter;

public class FilterClickListener implements View.OnClickListener {

    /**
     * The adapter whose callback field supplies the target activity. It is read at click time, not
     * at construction, so a callback set after binding is still seen.
     */
    public final StickerAdapter adapter;
    /**
     * The adapter position captured at bind time; it selects the effect branch in onClick.
     */
    public final int position;

    public FilterClickListener(StickerAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        StickerAdapter.FilterCallback callback = adapter.callback;
        // The callback must be an EditImageActivity. Any other implementation makes this cast
        // throw ClassCastException, and a null callback passes the cast but then fails at
        // requireNonNull with a NullPointerException.
        EditImageActivity activity = (EditImageActivity) callback;
        Objects.requireNonNull(activity);
        // Positions 0 to 18 each select one effect; any other position falls through every branch
        // and the click leaves the image unchanged.
        if (position == 0) {
            ColorMatrixFilter.apply(new float[]{1.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 1.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 1.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 1.0F, 0.0F}, activity.imageView);
        } else if (position == 1) {
            ColorMatrixFilter.apply(new float[]{0.213F, 0.715F, 0.072F, 0.0F, 0.0F, 0.213F, 0.715F, 0.072F, 0.0F, 0.0F, 0.213F, 0.715F, 0.072F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 1.0F, 0.0F}, activity.imageView);
        } else if (position == 2) {
            // Positions 2, 4 and 5 delegate to ImageEffects instead of passing a literal array,
            // and StickerAdapter does the same for these three positions.
            ImageEffects.applyFilterTwo(activity.imageView);
        } else if (position == 3) {
            ColorMatrixFilter.apply(new float[]{1.1953125F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.671875F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.3984375F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 1.8671875F, 0.0F}, activity.imageView);
        } else if (position == 4) {
            ImageEffects.applyFilterFour(activity.imageView);
        } else if (position == 5) {
            ImageEffects.applyFilterFive(activity.imageView);
        } else if (position == 6) {
            ColorMatrixFilter.apply(new float[]{2.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 2.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 2.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.5F, 0.0F}, activity.imageView);
        } else if (position == 7) {
            ColorMatrixFilter.apply(new float[]{2.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 2.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 2.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 1.0F, 0.0F, -0.1F, -0.1F, -0.1F, 0.0F, 1.0F}, activity.imageView);
        } else if (position == 8) {
            ColorMatrixFilter.apply(new float[]{1.1953125F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.671875F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.3984375F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.7265625F, 0.0F}, activity.imageView);
        } else if (position == 9) {
            ColorMatrixFilter.apply(new float[]{1.0F, 0.0F, 0.0F, 0.0F, -60.0F, 0.0F, 1.0F, 0.0F, 0.0F, -60.0F, 0.0F, 0.0F, 1.0F, 0.0F, -90.0F, 0.0F, 0.0F, 0.0F, 1.0F, 0.0F}, activity.imageView);
        } else if (position == 10) {
            ColorMatrixFilter.apply(new float[]{1.0F, 0.0F, 0.0F, 0.0F, -60.0F, 0.0F, 1.0F, 0.0F, 0.0F, -60.0F, 0.0F, 0.0F, 1.0F, 0.0F, -90.0F, 0.213F, 0.715F, 0.072F, 0.0F, 255.0F}, activity.imageView);
        } else if (position == 11) {
            ColorMatrixFilter.apply(new float[]{1.0703125F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 1.25F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 1.140625F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 1.4140625F, 0.0F}, activity.imageView);
        } else if (position == 12) {
            ColorMatrixFilter.apply(new float[]{1.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 1.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 1.0F, 0.0F, 90.0F, 0.213F, 0.715F, 0.072F, 0.0F, 255.0F}, activity.imageView);
        } else if (position == 13) {
            ColorMatrixFilter.apply(new float[]{0.7109375F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 1.34375F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 1.35625F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 1.9921875F, 0.0F}, activity.imageView);
        } else if (position == 14) {
            ColorMatrixFilter.apply(new float[]{1.375F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 1.390625F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 1.1640625F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 1.6796875F, 0.0F}, activity.imageView);
        } else if (position == 15) {
            ColorMatrixFilter.apply(new float[]{1.5234375F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 1.203125F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 1.015625F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 1.28125F, 0.0F}, activity.imageView);
        } else if (position == 16) {
            ColorMatrixFilter.apply(new float[]{1.0390625F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 1.3671875F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 1.5F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 1.4921875F, 0.0F}, activity.imageView);
        } else if (position == 17) {
            ColorMatrixFilter.apply(new float[]{1.5625F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 1.565625F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 1.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 1.5234375F, 0.0F}, activity.imageView);
        } else if (position == 18) {
            ColorMatrixFilter.apply(new float[]{0.9609375F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 1.6171875F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 1.40625F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.8046875F, 0.0F}, activity.imageView);
        }
    }
}
