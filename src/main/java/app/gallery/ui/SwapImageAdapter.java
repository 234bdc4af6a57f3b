/*
 * Backs the reorderable list of chosen images. Each row loads its file with Glide and gets three
 * listeners: long press to drag, tap to edit, and the cancel icon to remove. Drags reach
 * onItemMove through TouchAdapter, which reorders paths in place. RemoveImageListener also changes
 * the same list, and the other two listeners publish it to SwapAndEditActivity.imagePaths.
 */
package app.gallery.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import app.touch.TouchAdapter;
import app.touch.TouchHelper;
import app.touch.TouchViewHolder;

import com.bumptech.glide.Glide;
import com.renmelix.photomoviemaker.R;

import java.io.File;
import java.util.ArrayList;

public class SwapImageAdapter extends RecyclerView.Adapter implements TouchAdapter {

    /**
     * Typed TouchHelper, but DragStartListener casts it to SwapAndEditActivity, so it must be that
     * activity.
     */
    public final TouchHelper host;
    /**
     * OpenEditListener casts this to SwapAndEditActivity.
     */
    public SwapHost listener;
    /**
     * Held by reference and changed in place, so every holder of this list sees each move and
     * removal.
     */
    public ArrayList<String> paths;
    public Context context;

    public SwapImageAdapter(Context context, TouchHelper host, ArrayList<String> paths, SwapHost listener){
        this.host = host;
        this.paths = paths;
        this.context = context;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return paths.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final SwapViewHolder viewHolder = (SwapViewHolder) holder;

        Glide.with(context).asDrawable().load(new File(paths.get(position))).into(viewHolder.thumbnail);
        // Listeners are recreated on every bind. The click listeners keep the bind-time position,
        // so onItemMove rebinds the rows that a move shifts.
        viewHolder.thumbnail.setOnLongClickListener(new DragStartListener(this, viewHolder));
        viewHolder.thumbnail.setOnClickListener(new OpenEditListener(this, position));
        viewHolder.cancelButton.setOnClickListener(new RemoveImageListener(this, position));
    }

    @Override
    public void onItemMove(int fromPosition, int toPosition) {
        // The remove-then-insert shifts the rows in between. For example, moving 1 to 3 in [A, B,
        // C, D, E] gives [A, C, D, B, E].
        paths.add(toPosition, paths.remove(fromPosition));
        notifyItemMoved(fromPosition, toPosition);
        // For the move from 1 to 3, the range starts at 1 and covers |1-3|+1 = 3 rows, which
        // includes both ends.
        notifyItemRangeChanged(Math.min(fromPosition, toPosition), Math.abs(fromPosition - toPosition) + 1, paths);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_image_edit_swap, parent, false);
        return new SwapViewHolder(view);
    }

    /**
     * ItemTouchCallback.clearView calls onItemClear when a drag ends, and both hooks are empty
     * here.
     */
    public static class SwapViewHolder extends RecyclerView.ViewHolder implements TouchViewHolder {

        public ImageView thumbnail;
        public ImageView cancelButton;

        public SwapViewHolder(View itemView) {
            super(itemView);
            thumbnail = (ImageView) itemView.findViewById(R.id.thumbnail);
            cancelButton = (ImageView) itemView.findViewById(R.id.iv_cancel);
        }

        @Override
        public void onItemSelected() {

        }

        @Override
        public void onItemClear() {

        }
    }

    public interface SwapHost{

    }

}
