/*
 * Runs the slideshow editing screen. A GL texture renderer and a looping photo movie player are
 * wired into one shared MovieController, which receives this activity as its view. Photos flow
 * from the picker (request 233) to SwapAndEditActivity (request 5), and the movie is then rebuilt
 * from that activity's static path list. The add button's visibility is the shared "no photos yet"
 * flag: every bottom bar action and the next button check it first. The filter, transition and
 * duration menus are inflated from stubs on first use and close on back press or on a tap above
 * them. Lifecycle callbacks pause and resume the player and GL thread, and post or cancel an ad
 * poller on the handler.
 */
package com.renmelix.photomoviemaker.activity;

import android.Manifest;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewStub;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.hw.photomovie.PhotoMovie;
import com.hw.photomovie.PhotoMovieFactory;
import com.hw.photomovie.PhotoMovieFactory.PhotoMovieType;
import com.hw.photomovie.PhotoMoviePlayer;
import com.hw.photomovie.model.PhotoData;
import com.hw.photomovie.model.PhotoSource;
import com.hw.photomovie.model.SimplePhotoData;
import com.hw.photomovie.render.GLTextureMovieRender;
import com.hw.photomovie.render.GLTextureView;
import com.hw.photomovie.render.MovieRenderer;
import com.hw.photomovie.util.AppResources;
import com.photomovie.app.activity.InterstitialAdListener;
import com.photomovie.app.movie.DurationItem;
import com.photomovie.app.movie.FilterCallback;
import com.photomovie.app.movie.FilterItem;
import com.photomovie.app.movie.FilterType;
import com.photomovie.app.movie.MovieController;
import com.photomovie.app.movie.ReloadListener;
import com.photomovie.app.movie.SlideShowView;
import com.photomovie.app.movie.TransferItem;
import com.renmelix.photomoviemaker.R;
import com.renmelix.photomoviemaker.multiphotopicker.MultiplePhotoPicker;
import com.renmelix.photomoviemaker.utils.AnimationView;
import com.renmelix.photomoviemaker.utils.BottomView;
import com.renmelix.photomoviemaker.utils.DurationView;
import com.renmelix.photomoviemaker.utils.FilterView;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import app.callback.SlideShowAdPoller;
import app.callback.SlideShowTranslateListener;

public class SlideShowActivity extends Activity implements SlideShowView, BottomView.Callback {

    public GLTextureView glTexture;
    /**
     * One controller per screen, holding the player, renderer, current movie, music URI and chosen
     * type and duration; menus report their selections to it.
     */
    public MovieController controller = new MovieController();
    public ViewStub filterStub;
    public ViewStub transferStub;
    public FilterView filterMenu;
    public AnimationView transferMenu;
    public View addButton;
    public View addFloatButton;

    static {
        // Runs once at class load, before any instance inflates layouts, so AppCompat can resolve
        // vector drawables from resources.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    public List<FilterItem> filterItems;
    public List<TransferItem> transferItems;
    public InterstitialAd interstitialAd;

    public BottomView bottomView;

    public ImageView backButton;
    public ImageView nextButton;
    public ViewStub durationStub;
    public DurationView durationMenu;
    public List<DurationItem> durationItems;
    /**
     * Used only for the ad poller posted in onResume; onStop clears everything queued on it.
     */
    public Handler handler = new Handler();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before setContentView adds content, so this and the
        // fullscreen flags come first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Fills the photo movie library's static resources field before the renderer and player
        // below are created.
        AppResources.resources = getResources();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_slideshow);

        // The interstitial is configured and its first load requested before any view lookup, so
        // loading can proceed while the screen is built.
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getResources().getString(R.string.admob_inter));
        interstitialAd.setAdListener(new InterstitialAdListener(this));
        requestNewInterstitial();
        bottomView = (BottomView) findViewById(R.id.movie_bottom_layout);
        final LinearLayout linearlay = (LinearLayout) findViewById(R.id.llanim);

        // Animates a value from -150 to 0 over 1100 ms and hands each frame's value, with the
        // llanim layout, to the listener.
        ValueAnimator heightAnimatior = ValueAnimator.ofFloat(-150f, 0);
        heightAnimatior.setDuration(1100);
        heightAnimatior
                .addUpdateListener(new SlideShowTranslateListener(this,
                        linearlay));
        heightAnimatior.start();

        glTexture = (GLTextureView) findViewById(R.id.gl_texture);
        addButton = findViewById(R.id.movie_add);
        addFloatButton = findViewById(R.id.movie_add_float);
        nextButton = (ImageView) findViewById(R.id.movie_next);
        // Must be set before the controller.view calls below; each of them simply lands back on
        // this activity's setters or getters.
        controller.view = this;
        // Order here is the order shown in the filter menu: ten entries, with the "None" entry
        // first.
        List<FilterItem> list = new LinkedList<FilterItem>();
        list.add(new FilterItem(R.drawable.filter_default, "None",
                FilterType.NONE));
        list.add(new FilterItem(R.drawable.gray, "BlackWhite", FilterType.GRAY));
        list.add(new FilterItem(R.drawable.kuwahara, "Vignette",
                FilterType.KUWAHARA));
        list.add(new FilterItem(R.drawable.snow, "Snow", FilterType.SNOW));
        list.add(new FilterItem(R.drawable.l1, "Pink", FilterType.LUT1));
        list.add(new FilterItem(R.drawable.cameo, "Emboos", FilterType.CAMEO));
        list.add(new FilterItem(R.drawable.l2, "Calm", FilterType.LUT2));
        list.add(new FilterItem(R.drawable.l3, "Shine", FilterType.LUT3));
        list.add(new FilterItem(R.drawable.l4, "Once", FilterType.LUT4));
        list.add(new FilterItem(R.drawable.l5, "Warm", FilterType.LUT5));
        controller.view.setFilterItems(list);

        // Seven transition entries, each mapping a label to a library movie type.
        List<TransferItem> menu = new LinkedList<TransferItem>();
        menu.add(new TransferItem(R.drawable.ic_leftright, "LeftRight",
                PhotoMovieType.HORIZONTAL_TRANS));
        menu.add(new TransferItem(R.drawable.ic_updown, "UpDown",
                PhotoMovieType.VERTICAL_TRANS));
        menu.add(new TransferItem(R.drawable.ic_window, "Window",
                PhotoMovieType.WINDOW));
        menu.add(new TransferItem(R.drawable.ic_gradient, "Gradient",
                PhotoMovieType.GRADIENT));
        menu.add(new TransferItem(R.drawable.ic_translation, "Tranlation",
                PhotoMovieType.SCALE_TRANS));
        menu.add(new TransferItem(R.drawable.ic_thaw, "Thaw",
                PhotoMovieType.THAW));
        menu.add(new TransferItem(R.drawable.ic_scal, "Scale",
                PhotoMovieType.SCALE));
        controller.view.setTransferItems(menu);

        // Returns glTexture, so the lookup at the top of this method must already have run.
        GLTextureView texture = controller.view.getGlTexture();
        controller.renderer = new GLTextureMovieRender(texture);
        PhotoMoviePlayer player = new PhotoMoviePlayer(controller.view.getActivity().getApplicationContext());
        controller.player = player;
        // Attach the renderer to the player and to a movie already loaded in it
        MovieRenderer renderer = controller.renderer;
        player.movieRenderer = renderer;
        if (renderer != null) {
            PhotoMovie movie = player.photoMovie;
            if (movie != null) {
                movie.movieRenderer = renderer;
                renderer.setPhotoMovie(movie);
            }
        }

        // The controller receives movie events, and playback loops. FilterCallback handles only
        // this first preparation; a rebuild swaps in ReloadListener.
        controller.player.movieListener = controller;
        controller.player.loop = true;
        controller.player.onPreparedListener = new FilterCallback(controller);
        //duration
        List<DurationItem> s = new LinkedList<DurationItem>();
        s.add(new DurationItem(R.drawable.ic_time, "1 sec", 1 * 1000));
        s.add(new DurationItem(R.drawable.ic_time, "2 sec", 2 * 1000));
        s.add(new DurationItem(R.drawable.ic_time, "3 sec", 3 * 1000));
        s.add(new DurationItem(R.drawable.ic_time, "4 sec", 4 * 1000));
        s.add(new DurationItem(R.drawable.ic_time, "5 sec", 5 * 1000));
        controller.view.setDurationItems(s);


        bottomView.setCallback(this);


        // The inline and floating add buttons share one listener and go straight to the picker
        // without the photo gate that the bottom bar's add action uses.
        View.OnClickListener onAddClickLis = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                openPhotoPicker();
            }
        };
        addButton.setOnClickListener(onAddClickLis);
        addFloatButton.setOnClickListener(onAddClickLis);
        backButton = (ImageView) findViewById(R.id.ivBack);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This is the same check as warnIfNoPhotos, done inline: rendering starts only
                // once the add button has been hidden by a returned selection.
                if (addButton.getVisibility() != View.VISIBLE) {
                    controller.render();
                } else {
                    Toast.makeText(getBaseContext(), "please select photos", Toast.LENGTH_LONG).show();
                }
            }
        });

    }

    /**
     * Returns true, after showing a toast, while the add button is still visible, meaning no
     * selection has come back yet; callers return early on true.
     */
    public final boolean warnIfNoPhotos() {
        if (addButton.getVisibility() == View.VISIBLE) {
            Toast.makeText(getBaseContext(), "please select photos", Toast.LENGTH_LONG).show();
            return true;
        }
        return false;
    }

    public final void openPhotoPicker() {
        Bundle b = new Bundle();
        Intent i = new Intent();
        // The picker is limited to 20 photos, with camera, GIFs and preview turned off.
        b.putInt("KEY_MAX_PHOTO", 20);
        b.putBoolean("SHOW_CAMERA", false);
        b.putBoolean("SHOW_GIF", false);
        b.putBoolean("PREVIEW_ENABLED", false);
        int permission = ContextCompat.checkSelfPermission(SlideShowActivity.this,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        // Without storage permission this call only asks for it, with request code 2. The picker
        // opens only on a later call made once permission is granted.
        if (permission != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(SlideShowActivity.this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                    2);
        }
        if (permission == PackageManager.PERMISSION_GRANTED) {
            i.setClass(SlideShowActivity.this, MultiplePhotoPicker.class);
            i.putExtras(b);
            // Request code 233 is matched in onActivityResult to forward the chosen paths to the
            // edit screen.
            startActivityForResult(i, 233);
        }
    }

    /**
     * Kept distinct from the photo (233) and edit (5) request codes so onActivityResult can tell
     * the results apart.
     */
    private static final int PICK_AUDIO_RESULT_CODE = 234;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The picked URI is kept in controller.musicUri as well as applied now, so a later movie
        // rebuild can reapply it.
        if (resultCode == Activity.RESULT_OK && requestCode == PICK_AUDIO_RESULT_CODE) {
            Uri uri = data.getData();
            controller.musicUri = uri;
            controller.player.setMusic(controller.view.getActivity(), uri);
        } else if (resultCode == Activity.RESULT_OK && requestCode == 233) {
            if (data != null) {
                final ArrayList<String> selectedPhotos = data.getStringArrayListExtra("KEY_DATA_RESULT");
                // Hiding the add button here marks that photos exist, which unlocks the bottom bar
                // actions and the next button.
                addButton.setVisibility(View.GONE);

                Intent swapIntent = new Intent(this, SwapAndEditActivity.class);
                swapIntent.putStringArrayListExtra("IMGPATH", selectedPhotos);
                startActivityForResult(swapIntent, 5);
            }
        }

        // Handled for any result code, so backing out of the edit screen still rebuilds from
        // whatever SwapAndEditActivity.imagePaths holds.
        if (requestCode == 5) {
            if (addButton.getVisibility() == View.VISIBLE) {
                // Also hides the add button on this path, keeping the "photos present" flag set
                // once editing has returned.
                addButton.setVisibility(View.GONE);
            }
            // Rebuild the movie from the edited photo list
            ArrayList<String> paths = SwapAndEditActivity.imagePaths;
            ArrayList<PhotoData> photos = new ArrayList<>(paths.size());
            for (String path : paths) {
                // Each path becomes one photo entry in list order, so the edited order is the
                // playback order.
                photos.add(new SimplePhotoData(controller.view.getActivity(), path, 2));
            }
            PhotoSource source = new PhotoSource(photos);
            PhotoMoviePlayer player = controller.player;
            if (player == null) {
                PhotoMovie movie = controller.movie = PhotoMovieFactory.generatePhotoMovie(source, controller.movieType, controller.duration);
                controller.player.setDataSource(movie);
                controller.player.prepare();
            } else {
                // The old movie is stopped before its data source is replaced. The new one uses
                // the horizontal transition and the controller's current duration.
                player.stop();
                PhotoMovie movie = controller.movie = PhotoMovieFactory.generatePhotoMovie(source, PhotoMovieType.HORIZONTAL_TRANS, controller.duration);
                controller.player.setDataSource(movie);
                if (controller.musicUri != null) {
                    controller.player.setMusic(controller.view.getActivity(), controller.musicUri);
                }
                // Replaces the first-load FilterCallback, so this and every later preparation is
                // handled by the reload listener.
                controller.player.onPreparedListener = new ReloadListener(controller);
                controller.player.prepare();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back closes whichever menu is open, checked in the order filter, transfer, duration, and
        // restores the bottom bar. The screen is left only when none is open.
        if (filterMenu != null && filterMenu.getVisibility() == View.VISIBLE) {
            filterMenu.hide();
            bottomView.setVisibility(View.VISIBLE);
        } else if (transferMenu != null && transferMenu.getVisibility() == View.VISIBLE) {
            transferMenu.hide();
            bottomView.setVisibility(View.VISIBLE);
        } else if (durationMenu != null && durationMenu.getVisibility() == View.VISIBLE) {
            durationMenu.hide();
            bottomView.setVisibility(View.VISIBLE);
        } else {
            super.onBackPressed();
            finish();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // The player and the GL thread are paused together so no frames are drawn while the
        // activity is hidden.
        controller.player.pause();
        glTexture.glThread.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        controller.player.start();
        glTexture.glThread.onResume();
        // Posts the ad poller once per resume. Its pending runs are dropped in onStop.
        handler.post(new SlideShowAdPoller(this));
    }

    @Override
    public void onStop() {
        super.onStop();
        // Passing null removes every pending callback and message on this handler, not just one
        // runnable.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public void onAddPhotos() {
        // Requires photos already present, so the first selection must come from the add buttons
        // wired in onCreate.
        if (warnIfNoPhotos()) return;
        openPhotoPicker();
    }

    @Override
    public void pickAudio() {
        if (warnIfNoPhotos()) return;
        Intent intent = new Intent();

        // Select an audio file from storage.
        intent.setType("audio/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);

        startActivityForResult(intent, PICK_AUDIO_RESULT_CODE);
    }

    @Override
    public void showFilterMenu() {
        if (warnIfNoPhotos()) return;
        // A ViewStub can be inflated only once, so the menu is built on first use and reused
        // afterwards. It takes the filter list stored during onCreate.
        if (filterMenu == null) {
            filterStub = (ViewStub) findViewById(R.id.movie_menu_filter_stub);
            filterMenu = (FilterView) filterStub.inflate();
            filterMenu.setVisibility(View.GONE);
            filterMenu.setItemList(filterItems);
            filterMenu.setFilterCallback(controller);
        }
        bottomView.setVisibility(View.GONE);
        // The menu starts one menu-height below its place and fully transparent, then slides up
        // and fades in over 400 ms.
        int height = filterMenu.getResources()
                .getDimensionPixelSize(R.dimen.demo_menu_height);
        filterMenu.setTranslationY(height);
        filterMenu.setAlpha(0);
        filterMenu.setVisibility(View.VISIBLE);
        // The null listener clears any listener left on the view's animator, so nothing fires when
        // this show animation ends.
        filterMenu.animate().setDuration(400).alpha(1).translationY(0)
                .setListener(null).start();
    }

    @Override
    public void setFilterItems(List<FilterItem> list) {
        this.filterItems = list;
    }

    @Override
    public void showTransferMenu() {
        if (warnIfNoPhotos()) return;
        // Same lazy one-time inflation as the filter menu, here with the transition list and the
        // controller as its callback.
        if (transferMenu == null) {
            transferStub = (ViewStub) findViewById(R.id.movie_menu_transfer_stub);
            transferMenu = (AnimationView) transferStub.inflate();
            transferMenu.setVisibility(View.GONE);
            transferMenu.setItemList(transferItems);
            transferMenu.setTransferCallback(controller);

        }
        bottomView.setVisibility(View.GONE);
        int height = transferMenu.getResources()
                .getDimensionPixelSize(R.dimen.demo_menu_height);
        transferMenu.setTranslationY(height);
        transferMenu.setAlpha(0);
        transferMenu.setVisibility(View.VISIBLE);
        transferMenu.animate().setDuration(400).alpha(1).translationY(0)
                .setListener(null).start();
    }

    @Override
    public void setTransferItems(List<TransferItem> menu) {
        this.transferItems = menu;
    }

    @Override
    public void startRender() {
        // The same rendering path as the next button, reached from the bottom bar.
        if (warnIfNoPhotos()) return;
        controller.render();
    }

    @Override
    public void showDurationMenu() {
        if (warnIfNoPhotos()) return;
        // Same lazy one-time inflation, here with the five duration choices from onCreate.
        if (durationMenu == null) {
            durationStub = (ViewStub) findViewById(R.id.movie_menu_duration_stub);
            durationMenu = (DurationView) durationStub.inflate();
            durationMenu.setVisibility(View.GONE);
            durationMenu.setItemList(durationItems);
            durationMenu.setDurationCallback(controller);
        }
        bottomView.setVisibility(View.GONE);
        int height = durationMenu.getResources()
                .getDimensionPixelSize(R.dimen.demo_menu_height);
        durationMenu.setTranslationY(height);
        durationMenu.setAlpha(0);
        durationMenu.setVisibility(View.VISIBLE);
        durationMenu.animate().setDuration(400).alpha(1).translationY(0)
                .setListener(null).start();
    }

    @Override
    public void setDurationItems(List<DurationItem> list) {
        this.durationItems = list;
    }

    @Override
    public GLTextureView getGlTexture() {
        return glTexture;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only ACTION_DOWN is checked. A tap at or above the top edge of a visible menu closes it
        // and is consumed, so it never reaches the views behind it. Taps inside the menu pass
        // through.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            if (filterMenu != null
                    && filterMenu.getVisibility() == View.VISIBLE
                    && !isTouchOutside(filterMenu, ev)) {
                filterMenu.hide();
                bottomView.setVisibility(View.VISIBLE);
                return true;
            } else if (transferMenu != null
                    && transferMenu.getVisibility() == View.VISIBLE
                    && !isTouchOutside(transferMenu, ev)) {
                transferMenu.hide();
                bottomView.setVisibility(View.VISIBLE);
                return true;
            } else if (durationMenu != null
                    && durationMenu.getVisibility() == View.VISIBLE
                    && !isTouchOutside(durationMenu, ev)) {
                durationMenu.hide();
                bottomView.setVisibility(View.VISIBLE);
                return true;
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    // True when the touch lies below the top edge of the view.
    public final boolean isTouchOutside(View v, MotionEvent ev) {
        // Compares the raw touch Y with the view's top in the window. For example, with the top at
        // 1500, a tap at 800 returns false (closing the menu) and a tap at 1600 returns true.
        int[] location = new int[2];
        v.getLocationInWindow(location);
        if (ev.getRawY() > location[1]) {
            return true;
        }
        return false;
    }

    private void requestNewInterstitial() {
        // Builds a default request with no extra targeting; the load result goes to the listener
        // set in onCreate.
        AdRequest adRequest = new AdRequest.Builder()
                .build();

        if (interstitialAd != null) {
            interstitialAd.loadAd(adRequest);
        }
    }
}
