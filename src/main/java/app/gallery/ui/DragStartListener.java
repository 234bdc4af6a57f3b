package app.gallery.ui;

import android.util.Log;
import android.view.VelocityTracker;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import b.s.c.n;

import com.renmelix.photomoviemaker.activity.SwapAndEditActivity;

/**
 * Long-press handler that starts dragging one swap item through the activity's item touch helper.
 * It only works when the adapter's host is a SwapAndEditActivity.
 */
public class DragStartListener implements View.OnLongClickListener{

    public final SwapImageAdapter adapter;
    public final SwapImageAdapter.SwapViewHolder holder;

    public DragStartListener(SwapImageAdapter adapter, SwapImageAdapter.SwapViewHolder holder){
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public boolean onLongClick(View view) {

        SwapAndEditActivity host = (SwapAndEditActivity) adapter.host;
        n helper = host.itemTouchHelper;
        RecyclerView.ViewHolder viewHolder = holder;

        // 16711680 masks the drag directions of the movement flags
        if ((helper.m.d(helper.r, viewHolder) & 16711680) == 0) {
            Log.e("ItemTouchHelper", "Start drag has been called but dragging is not enabled");
        } else if (viewHolder.itemView.getParent() != helper.r) {
            Log.e("ItemTouchHelper", "Start drag has been called with a view holder which is not a child of the RecyclerView which is controlled by this ItemTouchHelper.");
        } else {
            // Dragging is enabled and the row belongs to the helper's RecyclerView. Any previous
            // tracker is recycled before a new one is obtained, so the old pooled instance is
            // returned.
            VelocityTracker tracker = helper.t;
            if (tracker != null) {
                tracker.recycle();
            }
            helper.t = VelocityTracker.obtain();
            helper.i = 0.0F;
            helper.h = 0.0F;
            helper.r(viewHolder, 2);
        }

        // This runs whether or not the drag started. It shares the adapter's list reference, not a
        // copy.
        SwapAndEditActivity.imagePaths = host.imageAdapter.paths;

        // Returning false leaves the long click unconsumed.
        return false;
    }
}
