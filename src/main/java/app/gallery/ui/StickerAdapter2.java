/*
 * Shows sticker drawables from an int array in a RecyclerView. Each bind sets a cell's image and
 * attaches a StickerAddListener carrying that cell's position, which adds the sticker to the
 * editing activity.
 */
package app.gallery.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.renmelix.photomoviemaker.R;
import com.renmelix.photomoviemaker.activity.EditImageActivity;

public class StickerAdapter2 extends RecyclerView.Adapter {

    /**
     * The constructor does not set this field. StickerAddListener casts it to EditImageActivity,
     * so it must be assigned that activity before any sticker is tapped.
     */
    public StickerHost host;
    /**
     * StickerAddListener looks up the tapped index in the activity's own stickerIds, so this array
     * must list the same drawables in the same order.
     */
    public int[] stickerIds;

    public StickerAdapter2(EditImageActivity activity, int[] stickerIds){
        this.stickerIds = stickerIds;
    }

    @Override
    public int getItemCount() {
        return stickerIds.length;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        StickerViewHolder viewHolder = (StickerViewHolder) holder;
        viewHolder.stickerImage.setImageResource(stickerIds[position]);
        viewHolder.stickerImage.setOnClickListener(new StickerAddListener(this, position));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.sticker_item_layout, parent, false);
        return new StickerViewHolder(view);
    }

    /**
     * Caches the ivSticker ImageView so binding does not have to look it up again.
     */
    public static class StickerViewHolder extends RecyclerView.ViewHolder {

        public ImageView stickerImage;

        public StickerViewHolder(View itemView) {
            super(itemView);
            stickerImage = (ImageView) itemView.findViewById(R.id.ivSticker);
        }
    }

    public interface StickerHost{
    }

}
