package com.renmelix.photomoviemaker.activity;

import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import b.b.c.j;
import b.i.j.g_2;
import b.s.c.n;

import com.media.app.AdHelper;
import com.media.app.AdManager;

import app.callback.SwapAdPoller;
import app.gallery.ui.SwapImageAdapter;
import app.touch.ItemTouchCallback;
import com.media.app.touch.ItemTouchListener;

import com.renmelix.photomoviemaker.MyApplication;
import com.renmelix.photomoviemaker.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the chosen images in a three-column grid for reordering by drag and for re-editing. Done
 * returns result code 5 only when at least one image remains.
 */
public class SwapAndEditActivity extends j implements View.OnClickListener, ItemTouchListener, SwapImageAdapter.SwapHost {

    public ImageView backButton, doneButton;
    public int selectedIndex;
    public Uri mediaUri;

    /**
     * Static, so it is shared by all instances. onCreate replaces it with the intent's "IMGPATH"
     * list, which is null when that extra is absent.
     */
    public static ArrayList<String> imagePaths;
    public RecyclerView recyclerView;
    public SwapImageAdapter imageAdapter;
    public n itemTouchHelper;


    @Override
    public void onActivityResult(int i, int i2, Intent intent) {
        super.onActivityResult(i, i2, intent);
        // -1 is RESULT_OK and 1 is the edit request code. The image at selectedIndex is replaced
        // with the path EditImageActivity saved.
        if (i2 == -1 && 1 == i) {
            imagePaths.set(selectedIndex, EditImageActivity.savedImagePath);
            // Notify the adapter's observers that the data set changed
            imageAdapter.a.a();
        }
    }


    @Override
    public void onBackPressed() {
        p.a();
    }

    public Handler handler = new Handler();

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ivBack:
                finish();
                break;
            case R.id.ivDone:
                // Closing with no images is refused and a toast is shown instead.
                if (imagePaths.size() != 0) {
                    setResult(5);
                    finish();
                    return;
                }
                // 0 is Toast.LENGTH_SHORT.
                Toast.makeText(this, getResources().getString(R.string.nullimg), 0).show();
                break;
            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // 1 is Window.FEATURE_NO_TITLE. It must be requested before setContentView.
        requestWindowFeature(1);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_swap_and_edit);

        backButton = (ImageView) findViewById(R.id.ivBack);
        doneButton = (ImageView) findViewById(R.id.ivDone);
        imagePaths = new ArrayList<>();

        imagePaths = getIntent().getStringArrayListExtra("IMGPATH");

        recyclerView = (RecyclerView) findViewById(R.id.rv_image);
        boolean recyclerFlag = recyclerView.D;
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));

        imageAdapter = new SwapImageAdapter(this, this, imagePaths, this);
        recyclerView.setAdapter(imageAdapter);

        ItemTouchCallback callback = new ItemTouchCallback(imageAdapter);
        itemTouchHelper = new n(callback);

        // Attach the item touch helper to the image list, detaching it from any previous list first
        RecyclerView target = recyclerView;
        RecyclerView attached = itemTouchHelper.r;
        // If the helper is already attached to this view, nothing is done. A newly built helper
        // has no view yet, so the detach branch is skipped.
        if (attached != target) {
            if (attached != null) {
                attached.d0(itemTouchHelper);
                RecyclerView oldView = itemTouchHelper.r;
                RecyclerView.q touchListener = itemTouchHelper.A;
                oldView.A.remove(touchListener);
                if (oldView.B == touchListener) {
                    oldView.B = null;
                }
                List<RecyclerView.o> attachListeners = itemTouchHelper.r.N;
                if (attachListeners != null) {
                    attachListeners.remove(itemTouchHelper);
                }
                for (int i = itemTouchHelper.p.size() - 1; i >= 0; i--) {
                    n.f_2 recoverAnimation = itemTouchHelper.p.get(0);
                    recoverAnimation.g.cancel();
                    itemTouchHelper.m.a(itemTouchHelper.r, recoverAnimation.e);
                }
                // Any running recover animations were cancelled above; their list is now emptied.
                itemTouchHelper.p.clear();
                itemTouchHelper.w = null;
                itemTouchHelper.x = -1;
                VelocityTracker velocityTracker = itemTouchHelper.t;
                if (velocityTracker != null) {
                    velocityTracker.recycle();
                    itemTouchHelper.t = null;
                }
                n.e_2 gestureListener = itemTouchHelper.z;
                if (gestureListener != null) {
                    gestureListener.a = false;
                    itemTouchHelper.z = null;
                }
                if (itemTouchHelper.y_2 != null) {
                    itemTouchHelper.y_2 = null;
                }
            }
            // Set before the lines below, because they read the view back through
            // itemTouchHelper.r.
            itemTouchHelper.r = target;
            if (target != null) {
                Resources resources = target.getResources();
                // Swipe escape velocities come from dimension resources, so they scale with screen
                // density.
                itemTouchHelper.f = resources.getDimension(R.dimen.item_touch_helper_swipe_escape_velocity);
                itemTouchHelper.g = resources.getDimension(R.dimen.item_touch_helper_swipe_escape_max_velocity);
                // Touch slop is the distance a finger may move before it counts as a drag. The
                // scaled value follows the device density.
                itemTouchHelper.q = ViewConfiguration.get(itemTouchHelper.r.getContext()).getScaledTouchSlop();
                itemTouchHelper.r.h(itemTouchHelper);
                RecyclerView newView = itemTouchHelper.r;
                RecyclerView.q touchListener = itemTouchHelper.A;
                // The helper sits among the view's item touch listeners, so it sees touches before
                // the grid cells do.
                newView.A.add(touchListener);
                RecyclerView listenerView = itemTouchHelper.r;
                if (listenerView.N == null) {
                    listenerView.N = new ArrayList<>();
                }
                // The attach-state list is created lazily on the view, so it may be null until the
                // first listener is added.
                listenerView.N.add(itemTouchHelper);
                itemTouchHelper.z = itemTouchHelper.new e_2();
                itemTouchHelper.y_2 = new g_2(itemTouchHelper.r.getContext(), itemTouchHelper.z);
            }
        }

        backButton.setOnClickListener(this);
        doneButton.setOnClickListener(this);

    }

    @Override
    public void onResume() {
        super.onResume();
        if (!AdManager.getInstance().shouldShowAds()) {
            SwapAdPoller adPoller = new SwapAdPoller(this);
            handler.post(adPoller);
        } else {
            AdHelper.getInstance().loadAds();
            if (!AdManager.getInstance().isAdLoaded() && !MyApplication.isForeground)
                AdHelper.getInstance().showAd(this);
        }
    }


    @Override
    public void onStop() {
        super.onStop();
        // Removes the pending ad poller so it does not run while stopped.
        handler.removeCallbacksAndMessages(null);
    }
}
