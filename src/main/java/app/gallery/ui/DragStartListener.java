/*
 * A long press on a swap row passes its holder to the host activity's ItemTouchHelper to start a
 * drag, and publishes the adapter's path list to the static SwapAndEditActivity.imagePaths.
 */
package app.gallery.ui;

import android.view.View;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.renmelix.photomoviemaker.activity.SwapAndEditActivity;

public class DragStartListener implements View.OnLongClickListener{

    public final SwapImageAdapter adapter;
    public final SwapImageAdapter.SwapViewHolder holder;

    public DragStartListener(SwapImageAdapter adapter, SwapImageAdapter.SwapViewHolder holder){
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public boolean onLongClick(View view) {

        // adapter.host is typed TouchHelper but must be the SwapAndEditActivity, or this cast
        // throws.
        SwapAndEditActivity host = (SwapAndEditActivity) adapter.host;
        ItemTouchHelper helper = host.itemTouchHelper;
        RecyclerView.ViewHolder viewHolder = holder;

        helper.startDrag(viewHolder);

        SwapAndEditActivity.imagePaths = host.imageAdapter.paths;

        // Returning false leaves the long click unconsumed.
        return false;
    }
}
