/*
 * Robolectric tests of the screen that arranges the chosen photos. Each test opens
 * SwapAndEditActivity with an "IMGPATH" list of paths, reaches cells through the list's view
 * holders, and then checks the static SwapAndEditActivity.imagePaths list along with the intents,
 * toasts and results the activity produces. A drag is played out as raw touch events sent to the
 * RecyclerView. The drawing done by ItemTouchCallback is checked by calling the callback directly
 * on a holder.
 */
package com.renmelix.photomoviemaker.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.ItemTouchHelper;

import app.gallery.ui.SwapImageAdapter;
import app.touch.ItemTouchCallback;

import com.renmelix.photomoviemaker.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class SwapTest {
    /**
     * Takes the activity through setup with the given paths as the "IMGPATH" string list. With no
     * arguments the list is empty, which the Done test relies on.
     */
    private static SwapAndEditActivity open(String... paths) {
        Intent intent = new Intent().putStringArrayListExtra("IMGPATH", new ArrayList<>(Arrays.asList(paths)));
        return Robolectric.buildActivity(SwapAndEditActivity.class, intent).setup().get();
    }

    /**
     * Returns null when no holder is laid out at that position, so callers use only positions that
     * are on screen. The cast assumes the adapter creates SwapViewHolder instances.
     */
    private static SwapImageAdapter.SwapViewHolder holder(SwapAndEditActivity activity, int position) {
        return (SwapImageAdapter.SwapViewHolder) activity.recyclerView.findViewHolderForAdapterPosition(position);
    }

    /**
     * Sends one event whose down time and event time are both now, with metastate 0. Recycling it
     * after dispatch hands the pooled object back to MotionEvent.obtain.
     */
    private static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    @Test
    public void aDragDownARowKeepsTheOrderShownAndTheMovedCellEditsItsOwnPhoto() {
        SwapAndEditActivity activity = open("/a.jpg", "/b.jpg", "/c.jpg", "/d.jpg", "/e.jpg", "/f.jpg");
        View first = holder(activity, 0).itemView;
        // Centre of the first cell in the list's coordinates, so every event goes to the
        // RecyclerView where an ItemTouchHelper attached to it can see the gesture.
        float x = first.getLeft() + first.getWidth() / 2f;
        float y = first.getTop() + first.getHeight() / 2f;
        touch(activity.recyclerView, MotionEvent.ACTION_DOWN, x, y);
        // The long click falls between DOWN and the moves, so the drag begins with the pointer
        // already resting on the cell's centre.
        holder(activity, 0).thumbnail.performLongClick();
        // The first move takes the gesture from the cell to the list; the next ones drag.
        touch(activity.recyclerView, MotionEvent.ACTION_MOVE, x, y + 1);
        // Ends 1.3 cell heights below the start. The expected order puts /a.jpg at index 3, with
        // b, c and d each moved up one place.
        touch(activity.recyclerView, MotionEvent.ACTION_MOVE, x, y + first.getHeight() * 1.3f);
        touch(activity.recyclerView, MotionEvent.ACTION_UP, x, y + first.getHeight() * 1.3f);
        assertEquals(Arrays.asList("/b.jpg", "/c.jpg", "/d.jpg", "/a.jpg", "/e.jpg", "/f.jpg"), SwapAndEditActivity.imagePaths);
        // Runs a second of queued main-thread work so the holders match the dropped order before
        // position 3 is tapped.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));

        // The cell now at index 3 must open the editor for /a.jpg, as a file URI. This shows the
        // cell edits the moved photo and not whatever was there before.
        holder(activity, 3).thumbnail.performClick();
        assertEquals("file:///a.jpg", shadowOf(activity).getNextStartedActivityForResult().intent.getStringExtra("imageUri"));
    }

    @Test
    public void aDraggedCellRisesAboveItsNeighboursAndSettlesBackWhenDropped() {
        SwapAndEditActivity activity = open("/a.jpg", "/b.jpg", "/c.jpg");
        // Built over the activity's adapter and called directly instead of through touch, so
        // elevation, translation and alpha can be read right after each call.
        ItemTouchCallback callback = new ItemTouchCallback(activity.imageAdapter);
        View dragged = holder(activity, 0).itemView;
        // The neighbour gets elevation 4. The dragged cell is then expected at 5, one above it.
        ViewCompat.setElevation(holder(activity, 1).itemView, 4f);
        // Drag state with dX 30 and dY 40 while the item is active. The offsets must end up as the
        // view's translation.
        callback.onChildDraw(new Canvas(), activity.recyclerView, holder(activity, 0), 30f, 40f, ItemTouchHelper.ACTION_STATE_DRAG, true);
        assertEquals(5f, ViewCompat.getElevation(dragged), 0f);
        assertEquals(30f, dragged.getTranslationX(), 0f);
        assertEquals(40f, dragged.getTranslationY(), 0f);
        // Dropping must put both elevation and translation back to 0.
        callback.clearView(activity.recyclerView, holder(activity, 0));
        assertEquals(0f, ViewCompat.getElevation(dragged), 0f);
        assertEquals(0f, dragged.getTranslationX(), 0f);

        // A swipe of a quarter of the cell's width gives alpha 0.75, that is 1 − 0.25. clearView
        // then brings alpha back to 1.
        callback.onChildDraw(new Canvas(), activity.recyclerView, holder(activity, 0), dragged.getWidth() / 4f, 0f, ItemTouchHelper.ACTION_STATE_SWIPE, true);
        assertEquals(0.75f, dragged.getAlpha(), 0.01f);
        callback.clearView(activity.recyclerView, holder(activity, 0));
        assertEquals(1f, dragged.getAlpha(), 0f);
    }

    @Test
    public void removeKeepsAtLeastTwoImages() {
        SwapAndEditActivity activity = open("/a.jpg", "/b.jpg", "/c.jpg");
        // Removing the middle cell of three leaves /a.jpg and /c.jpg.
        holder(activity, 1).cancelButton.performClick();
        assertEquals(Arrays.asList("/a.jpg", "/c.jpg"), SwapAndEditActivity.imagePaths);
        // Lays the list out again after the removal so a holder exists at position 0 for the next
        // click.
        activity.recyclerView.measure(0, 0);
        activity.recyclerView.layout(0, 0, 320, 400);
        // With two photos left the removal is refused: a toast is shown and the list keeps both
        // entries.
        holder(activity, 0).cancelButton.performClick();
        assertEquals("at least two image required", ShadowToast.getTextOfLatestToast());
        assertEquals(2, SwapAndEditActivity.imagePaths.size());
    }

    @Test
    public void tappingAnImageEditsItAndTheEditReplacesIt() {
        SwapAndEditActivity activity = open("/a.jpg", "/b.jpg", "/c.jpg");
        holder(activity, 2).thumbnail.performClick();
        ShadowActivity.IntentForResult edit = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(EditImageActivity.class.getName(), edit.intent.getComponent().getClassName());
        // The editor is started for a result with request code 1 and receives the photo as a file
        // URI.
        assertEquals(1, edit.requestCode);
        assertEquals("file:///c.jpg", edit.intent.getStringExtra("imageUri"));
        // The result intent carries no path. The activity picks up the edited file from the static
        // EditImageActivity.savedImagePath on RESULT_OK, and the assertion shows it replacing the
        // tapped entry at index 2.
        EditImageActivity.savedImagePath = "/edited.jpg";
        shadowOf(activity).receiveResult(edit.intent, Activity.RESULT_OK, null);
        assertEquals(Arrays.asList("/a.jpg", "/b.jpg", "/edited.jpg"), SwapAndEditActivity.imagePaths);
    }

    @Test
    public void doneReturnsResultFiveAndRefusesAnEmptyList() {
        // An empty list makes Done show the nullimg string as a toast and leaves the activity
        // running.
        SwapAndEditActivity empty = open();
        empty.findViewById(R.id.ivDone).performClick();
        assertEquals(empty.getString(R.string.nullimg), ShadowToast.getTextOfLatestToast());
        assertTrue(!empty.isFinishing());

        // With two photos, Done finishes the activity with result code 5.
        SwapAndEditActivity activity = open("/a.jpg", "/b.jpg");
        activity.findViewById(R.id.ivDone).performClick();
        assertTrue(activity.isFinishing());
        assertEquals(5, shadowOf(activity).getResultCode());
    }
}
