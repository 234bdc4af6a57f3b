/*
 * Shows a list of image paths from the "IMGPATH" extra in a three-column grid, where the user can
 * drag items to reorder them or open one for editing. Dragging goes through an ItemTouchHelper
 * built on an ItemTouchCallback that wraps the adapter. An edit comes back through
 * onActivityResult with request code 1, and the entry at selectedIndex becomes
 * EditImageActivity.savedImagePath. Done finishes with result code 5 only when the list is not
 * empty. imagePaths is public and static, so other classes can still read the edited list after
 * the activity finishes. Ads follow the same ready-or-poll logic as the video list screen.
 */
package com.renmelix.photomoviemaker.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import app.AdHelper;
import app.AdManager;

import app.callback.SwapAdPoller;
import app.gallery.ui.SwapImageAdapter;
import app.touch.ItemTouchCallback;
import app.touch.TouchHelper;

import com.renmelix.photomoviemaker.MyApplication;
import com.renmelix.photomoviemaker.R;

import java.util.ArrayList;

public class SwapAndEditActivity extends AppCompatActivity implements View.OnClickListener, TouchHelper, SwapImageAdapter.SwapHost {

    public ImageView backButton, doneButton;
    /**
     * Read in onActivityResult, so it must already hold the position of the image sent for
     * editing. List.set throws IndexOutOfBoundsException if it is out of range.
     */
    public int selectedIndex;
    public Uri mediaUri;

    /**
     * Static, so one list is shared across instances; each onCreate points it at the list from the
     * intent.
     */
    public static ArrayList<String> imagePaths;
    public RecyclerView recyclerView;
    public SwapImageAdapter imageAdapter;
    public ItemTouchHelper itemTouchHelper;


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // 1 is the edit request code. The image at selectedIndex is replaced
        // with the path EditImageActivity saved.
        if (resultCode == RESULT_OK && 1 == requestCode) {
            imagePaths.set(selectedIndex, EditImageActivity.savedImagePath);
            // Notify the adapter's observers that the data set changed
            imageAdapter.notifyDataSetChanged();
        }
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    public Handler handler = new Handler();

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ivBack:
                finish();
                break;
            case R.id.ivDone:
                // With an empty list, the nullimg toast is shown and the screen stays open. With a
                // non-empty list, the caller gets result code 5 and reads the order from the
                // static field.
                if (imagePaths.size() != 0) {
                    setResult(5);
                    finish();
                    return;
                }
                Toast.makeText(this, getResources().getString(R.string.nullimg), Toast.LENGTH_SHORT).show();
                break;
            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The no-title feature must be requested before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_swap_and_edit);

        backButton = (ImageView) findViewById(R.id.ivBack);
        doneButton = (ImageView) findViewById(R.id.ivDone);
        imagePaths = new ArrayList<>();

        imagePaths = getIntent().getStringArrayListExtra("IMGPATH");

        recyclerView = (RecyclerView) findViewById(R.id.rv_image);
        // Three columns; a drag then moves an image to another row and column.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));

        // The activity is passed three times, once for each role it fills: context, TouchHelper
        // and SwapHost.
        imageAdapter = new SwapImageAdapter(this, this, imagePaths, this);
        recyclerView.setAdapter(imageAdapter);

        // The callback wraps the adapter that is already set on the list, so drag events act on
        // that adapter.
        ItemTouchCallback callback = new ItemTouchCallback(imageAdapter);
        itemTouchHelper = new ItemTouchHelper(callback);

        // Attach the item touch helper to the image list, detaching it from any previous list first
        itemTouchHelper.attachToRecyclerView(recyclerView);

        backButton.setOnClickListener(this);
        doneButton.setOnClickListener(this);

    }

    @Override
    public void onResume() {
        super.onResume();
        // If the ad manager is not ready, a poller is posted on the activity handler; otherwise a
        // full-screen ad shows only when the user is not ad-free and MyApplication.isForeground is
        // false.
        if (!AdManager.getInstance().isReady()) {
            SwapAdPoller adPoller = new SwapAdPoller(this);
            handler.post(adPoller);
        } else {
            AdHelper.getInstance().refresh();
            if (!AdManager.getInstance().isAdFree() && !MyApplication.isForeground)
                AdHelper.getInstance().showFullAd(this);
        }
    }


    @Override
    public void onStop() {
        super.onStop();
        // Drops any poller still pending, so it does not run while the activity is stopped.
        handler.removeCallbacksAndMessages(null);
    }
}
