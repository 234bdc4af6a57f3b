package app.touch;

import android.graphics.Canvas;
import android.view.View;

import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.karumi.dexter.R;

public class ItemTouchCallback extends ItemTouchHelper.Callback {
    
    public final TouchAdapter listener;
    
    public ItemTouchCallback(TouchAdapter listener){
        this.listener = listener;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT, 0);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
        listener.onItemMove(source.getAdapterPosition(), target.getAdapterPosition());
        return true;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
    }
    
    /**
     * Just after the user has completed touching the item or swiping it away, the view should return to
     * its initial resting state.
     */
    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // Restore the elevation saved when the drag started.
        final View view = viewHolder.itemView;
        Object originalElevation = view.getTag(R.id.item_touch_helper_previous_elevation);
        if (originalElevation instanceof Float) {
            ViewCompat.setElevation(view, (Float) originalElevation);
        }
        // The tag is cleared so the next drag saves a fresh elevation, because onChildDraw only stores one
        // when the tag is null.
        view.setTag(R.id.item_touch_helper_previous_elevation, null);
        
        // This undoes the translation and alpha that onChildDraw applied while the row was moving.
        view.setTranslationX(0);
        view.setTranslationY(0);
        viewHolder.itemView.setAlpha(1.0f);
    
        if (viewHolder instanceof TouchViewHolder) {
            TouchViewHolder myViewHolder = (TouchViewHolder) viewHolder;
            myViewHolder.onItemClear();
        }
    }
    
    /**
     * Fades the item while it is swiped; while it is dragged, lifts it above its siblings and moves it
     * along with the touch.
     */
    @Override
    public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
        // action state 1 is a swipe
        if (actionState == 1) {
            // Alpha falls linearly with swipe distance. For example, with a width of 400, a dX of
            // 100 gives 0.75 and a dX of 400 gives 0.
            float alpha = 1 - (Math.abs(dX) / viewHolder.itemView.getWidth() * 1.0f);
            viewHolder.itemView.setAlpha(alpha);
            viewHolder.itemView.setTranslationX(dX);
        } else {
            final View view = viewHolder.itemView;
            if (isCurrentlyActive) {
                Object originalElevation = view.getTag(R.id.item_touch_helper_previous_elevation);
                //making sure tag is not already set
                if (originalElevation == null) {
                    // The row is raised one above the highest other child. For example, siblings
                    // at 4 give 5, and with no raised siblings it gets 1.
                    float currentElevation = ViewCompat.getElevation(view);
                    int recyclerViewChildCount = recyclerView.getChildCount();
                    float highestElevation = 0f;
                    for (int i = 0; i < recyclerViewChildCount; i++) {
                        View child = recyclerView.getChildAt(i);
                        if (child != view) {
                            float elevation = ViewCompat.getElevation(child);
                            if (elevation > highestElevation) {
                                highestElevation = elevation;
                            }
                        }
                    }
                    ViewCompat.setElevation(view, highestElevation + 1);
                    // The original elevation is saved after the change so that clearView can restore it.
                    view.setTag(R.id.item_touch_helper_previous_elevation, currentElevation);
                }
            }
            // Translation is applied even when the row is not active, so settling moves still
            // follow dX and dY.
            view.setTranslationX(dX);
            view.setTranslationY(dY);
        }
        
    }
    
}
