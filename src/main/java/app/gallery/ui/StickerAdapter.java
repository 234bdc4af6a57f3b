/*
 * Fills a RecyclerView strip of effect thumbnails, each showing the same effect_thumb drawable
 * tinted with the effect at its position. onCreateViewHolder inflates sticker_item_layout into a
 * StickerViewHolder. onBindViewHolder attaches a FilterClickListener for the position and then
 * applies that position's effect to the thumbnail, using the same chain the listener applies to
 * the full image. The item count is the size of stickerIds; the list's values are not read here.
 */
package app.gallery.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.renmelix.photomoviemaker.R;
import com.renmelix.photomoviemaker.activity.EditImageActivity;

import java.util.ArrayList;

import app.effects.image.preset.ImageEffects;
import app.imaging.color.filter.ColorMatrixFilter;

public class StickerAdapter extends RecyclerView.Adapter {
    /**
     * Read by FilterClickListener and cast to EditImageActivity. The constructor does not assign
     * it, so it has to be set before any thumbnail is clicked.
     */
    public FilterCallback callback;
    /**
     * Only its size is used, as the number of thumbnails. Positions past 18 still get a thumbnail,
     * but no effect branch matches them, either for the tint here or for the click.
     */
    public ArrayList<Integer> stickerIds;

    public interface FilterCallback {
    }

    @Override
    public int getItemCount() {
        // An empty list shows no thumbnails, and a null list would throw here when the
        // RecyclerView asks for the count.
        return this.stickerIds.size();
    }

    public StickerAdapter(EditImageActivity activity, ArrayList<Integer> stickerIds) {
        this.stickerIds = stickerIds;
    }

    public static class StickerViewHolder extends RecyclerView.ViewHolder {
        /**
         * The thumbnail view is looked up once per holder and reused on every rebind.
         */
        public ImageView stickerImage;

        public StickerViewHolder(View view) {
            super(view);
            this.stickerImage = (ImageView) view.findViewById(R.id.ivSticker);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        StickerViewHolder holder = (StickerViewHolder) viewHolder;

        // A new listener is attached on every bind because recycled holders move to new positions.
        // Keeping the old listener would apply the effect of the holder's previous position.
        holder.stickerImage.setOnClickListener(new FilterClickListener(this, position));
        // The drawable is reset on each bind so every thumbnail starts from the same base picture
        // before its effect is applied below.
        holder.stickerImage.setImageResource(R.drawable.effect_thumb);

            // The branch order and arrays match FilterClickListener.onClick, so each thumbnail
            // previews the effect a click applies to the main image.
            if (position == 0) {
                ColorMatrixFilter.apply(new float[]{1.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 1.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 1.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 1.0F, 0.0F}, holder.stickerImage);
            } else if (position == 1) {
                ColorMatrixFilter.apply(new float[]{0.213F, 0.715F, 0.072F, 0.0F, 0.0F, 0.213F, 0.715F, 0.072F, 0.0F, 0.0F, 0.213F, 0.715F, 0.072F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 1.0F, 0.0F}, holder.stickerImage);
            } else if (position == 2) {
                ImageEffects.applyFilterTwo(holder.stickerImage);
            } else if (position == 3) {
                ColorMatrixFilter.apply(new float[]{1.1953125F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.671875F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.3984375F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 1.8671875F, 0.0F}, holder.stickerImage);
            } else if (position == 4) {
                ImageEffects.applyFilterFour(holder.stickerImage);
            } else if (position == 5) {
                ImageEffects.applyFilterFive(holder.stickerImage);
            } else if (position == 6) {
                ColorMatrixFilter.apply(new float[]{2.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 2.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 2.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.5F, 0.0F}, holder.stickerImage);
            } else if (position == 7) {
                ColorMatrixFilter.apply(new float[]{2.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 2.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 2.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 1.0F, 0.0F, -0.1F, -0.1F, -0.1F, 0.0F, 1.0F}, holder.stickerImage);
            } else if (position == 8) {
                ColorMatrixFilter.apply(new float[]{1.1953125F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.671875F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.3984375F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.7265625F, 0.0F}, holder.stickerImage);
            } else if (position == 9) {
                ColorMatrixFilter.apply(new float[]{1.0F, 0.0F, 0.0F, 0.0F, -60.0F, 0.0F, 1.0F, 0.0F, 0.0F, -60.0F, 0.0F, 0.0F, 1.0F, 0.0F, -90.0F, 0.0F, 0.0F, 0.0F, 1.0F, 0.0F}, holder.stickerImage);
            } else if (position == 10) {
                ColorMatrixFilter.apply(new float[]{1.0F, 0.0F, 0.0F, 0.0F, -60.0F, 0.0F, 1.0F, 0.0F, 0.0F, -60.0F, 0.0F, 0.0F, 1.0F, 0.0F, -90.0F, 0.213F, 0.715F, 0.072F, 0.0F, 255.0F}, holder.stickerImage);
            } else if (position == 11) {
                ColorMatrixFilter.apply(new float[]{1.0703125F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 1.25F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 1.140625F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 1.4140625F, 0.0F}, holder.stickerImage);
            } else if (position == 12) {
                ColorMatrixFilter.apply(new float[]{1.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 1.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 1.0F, 0.0F, 90.0F, 0.213F, 0.715F, 0.072F, 0.0F, 255.0F}, holder.stickerImage);
            } else if (position == 13) {
                ColorMatrixFilter.apply(new float[]{0.7109375F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 1.34375F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 1.35625F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 1.9921875F, 0.0F}, holder.stickerImage);
            } else if (position == 14) {
                ColorMatrixFilter.apply(new float[]{1.375F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 1.390625F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 1.1640625F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 1.6796875F, 0.0F}, holder.stickerImage);
            } else if (position == 15) {
                ColorMatrixFilter.apply(new float[]{1.5234375F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 1.203125F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 1.015625F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 1.28125F, 0.0F}, holder.stickerImage);
            } else if (position == 16) {
                ColorMatrixFilter.apply(new float[]{1.0390625F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 1.3671875F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 1.5F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 1.4921875F, 0.0F}, holder.stickerImage);
            } else if (position == 17) {
                ColorMatrixFilter.apply(new float[]{1.5625F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 1.565625F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 1.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 1.5234375F, 0.0F}, holder.stickerImage);
            } else if (position == 18) {
                ColorMatrixFilter.apply(new float[]{0.9609375F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 1.6171875F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 1.40625F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.8046875F, 0.0F}, holder.stickerImage);
            }

        // Requests a garbage collection after each bind; the runtime treats the call only as a
        // hint.
        System.gc();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
        // attachToRoot is false because RecyclerView adds the item view to the parent itself.
        return new StickerViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.sticker_item_layout, parent, false));
    }
}
