/*
 * Removes the tapped row's path from the shared list, but only when more than two images remain.
 */
package app.gallery.ui;

import android.view.View;
import android.widget.Toast;

public class RemoveImageListener implements View.OnClickListener{

    public final SwapImageAdapter adapter;
    public final int position;

    public RemoveImageListener(SwapImageAdapter adapter, int position){
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // With three paths, one removal leaves two; at two or fewer, only the toast appears. The
        // full refresh rebinds every row, so each listener gets its shifted position.
        if (adapter.paths.size() <= 2) {
            Toast.makeText(adapter.context, "at least two image required", Toast.LENGTH_SHORT).show();
        } else {
            adapter.paths.remove(position);
            adapter.notifyDataSetChanged();
        }
    }
}
