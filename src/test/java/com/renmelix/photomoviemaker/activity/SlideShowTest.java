/*
 * Robolectric tests for SlideShowActivity: picking and arranging photos, loop playback, the
 * filter, transition and duration menus, music and saving. @Before runs AsyncTasks inline, grants
 * storage read permission and builds the screen, so every test starts with no photos. pickPhotos
 * feeds the picker's result and then the arrange screen's result. The other helpers press
 * bottom-bar buttons by label, read menu labels and tap the screen. After each rebuild, the tests
 * check through movie.controller that the new PhotoMovie keeps the photos, transition and music.
 */
package com.renmelix.photomoviemaker.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hw.photomovie.PhotoMovie;
import com.hw.photomovie.PhotoMovieFactory.PhotoMovieType;
import com.hw.photomovie.model.PhotoData;
import com.renmelix.photomoviemaker.utils.MenuView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SlideShowTest {
    private SlideShowActivity movie;
    /**
     * Paths of the files pickPhotos writes, in the order the movie is given them.
     */
    private final ArrayList<String> photos = new ArrayList<>();

    @Before
    public void openTheMovieScreen() {
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // Read permission is granted before setup so the screen starts without asking for it.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        movie = Robolectric.buildActivity(SlideShowActivity.class).setup().get();
    }

    @After
    public void resetTasks() {
        ShadowPausedAsyncTask.reset();
    }

    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private void press(String label) {
        for (int i = 0; i < movie.bottomView.getChildCount(); i++) {
            // Every child of the bottom bar is treated as a TextView, and a label with no button
            // fails the test; the 500 ms idle lets whatever the press posts or animates complete.
            TextView button = (TextView) movie.bottomView.getChildAt(i);
            if (button.getText().toString().equals(label)) {
                button.performClick();
                idle(500);
                return;
            }
        }
        throw new AssertionError("no button " + label);
    }

    /** Picks three photos, arranges them, and comes back to the movie screen. */
    private void pickPhotos() throws Exception {
        for (String name : new String[]{"one", "two", "three"}) {
            File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name + ".jpg");
            try (FileOutputStream out = new FileOutputStream(file)) {
                // Each photo is a one-byte file; the tests compare paths, not image content.
                out.write(new byte[]{1});
            }
            photos.add(file.getPath());
        }
        movie.addButton.performClick();
        Intent pick = shadowOf(movie).getNextStartedActivityForResult().intent;
        // The picker hands back its paths under KEY_DATA_RESULT, and the screen then starts the
        // arrange screen for result.
        shadowOf(movie).receiveResult(pick, Activity.RESULT_OK, new Intent().putStringArrayListExtra("KEY_DATA_RESULT", photos));
        Intent arrange = shadowOf(movie).getNextStartedActivityForResult().intent;
        // The arranged order is read from the static SwapAndEditActivity.imagePaths, so it is set
        // before the arrange screen's result code 5 arrives with no data.
        SwapAndEditActivity.imagePaths = new ArrayList<>(photos);
        shadowOf(movie).receiveResult(arrange, 5, null);
        idle(0);
        // getNextStartedActivity removes the intent it returns, so this drains the queue and later
        // null checks see only activities a test itself starts.
        while (shadowOf(movie).getNextStartedActivity() != null) {
            // the picker and the arrange screen
        }
    }

    private static List<String> paths(PhotoMovie film) {
        List<String> paths = new ArrayList<>();
        for (PhotoData photo : film.source.photos) {
            paths.add(photo.path);
        }
        return paths;
    }

    private static List<String> names(MenuView<?> menu) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < menu.itemsLayout.getChildCount(); i++) {
            // Each menu item is a LinearLayout whose second child is its label TextView.
            names.add(((TextView) ((LinearLayout) menu.itemsLayout.getChildAt(i)).getChildAt(1)).getText().toString());
        }
        return names;
    }

    private void tapAt(float y) {
        long now = SystemClock.uptimeMillis();
        // Only a DOWN is sent, at x = 10, straight to the activity; that alone is enough for the
        // menus to react.
        MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, y, 0);
        movie.dispatchTouchEvent(down);
        down.recycle();
        idle(500);
    }

    @Test
    public void withoutPhotosEveryActionAsksForThem() {
        // Each of the six buttons must add exactly one toast, and every one asks for photos.
        for (String label : new String[]{"Photos", "Music", "Filter", "Transition", "Duration", "Save"}) {
            int toasts = ShadowToast.shownToastCount();
            press(label);
            assertEquals(label, toasts + 1, ShadowToast.shownToastCount());
            assertEquals("please select photos", ShadowToast.getTextOfLatestToast());
        }
        movie.nextButton.performClick();
        assertEquals("please select photos", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(movie).getNextStartedActivity());
        // The filter menu is still null after Filter was pressed, so without photos no menu is
        // built.
        assertNull(movie.filterMenu);
    }

    @Test
    public void arrangedPhotosArePreparedAndPlayedInALoop() throws Exception {
        pickPhotos();
        assertEquals(View.GONE, movie.addButton.getVisibility());
        PhotoMovie film = movie.controller.movie;
        assertEquals(photos, paths(film));
        // HORIZONTAL_TRANS is the type a movie has before any transition is chosen.
        assertEquals(PhotoMovieType.HORIZONTAL_TRANS, film.type);
        assertTrue(movie.controller.player.prepared);
        assertTrue(movie.controller.player.playing);
        // Idling past the full duration still finds the movie playing, so it restarts at its end.
        idle(film.getDuration() + 500);
        assertTrue("loops", movie.controller.player.playing);
        // onPause and onResume are called directly, and both the player and the GL thread follow
        // them.
        movie.onPause();
        assertTrue(!movie.controller.player.playing && movie.glTexture.glThread.paused);
        movie.onResume();
        assertTrue(movie.controller.player.playing && !movie.glTexture.glThread.paused);
    }

    @Test
    public void menusListTheirChoicesAndAChoiceChangesTheMovie() throws Exception {
        pickPhotos();
        press("Filter");
        assertEquals(View.GONE, movie.bottomView.getVisibility());
        assertEquals(Arrays.asList("None", "BlackWhite", "Vignette", "Snow", "Pink", "Emboos", "Calm", "Shine", "Once", "Warm"), names(movie.filterMenu));
        movie.filterMenu.itemsLayout.getChildAt(1).performClick();
        // Item 1, labelled BlackWhite, sets the renderer's filter to GRAY.
        assertEquals("GRAY", movie.controller.renderer.filter);
        movie.onBackPressed();
        idle(500);
        assertEquals(View.GONE, movie.filterMenu.getVisibility());
        assertEquals(View.VISIBLE, movie.bottomView.getVisibility());

        press("Transition");
        assertEquals(7, names(movie.transferMenu).size());
        PhotoMovie before = movie.controller.movie;
        // Choosing transition item 1 builds a new PhotoMovie of VERTICAL_TRANS over the same
        // photos, and playback carries on.
        movie.transferMenu.itemsLayout.getChildAt(1).performClick();
        idle(0);
        assertNotSame(before, movie.controller.movie);
        assertEquals(PhotoMovieType.VERTICAL_TRANS, movie.controller.movie.type);
        assertEquals(photos, paths(movie.controller.movie));
        assertTrue(movie.controller.player.playing);
        int[] top = new int[2];
        movie.transferMenu.getLocationInWindow(top);
        // 10 px below the menu's top edge lands on the menu and keeps it open; 10 px above lands
        // outside and closes it.
        tapAt(top[1] + 10);
        assertEquals("a tap on the menu keeps it", View.VISIBLE, movie.transferMenu.getVisibility());
        tapAt(top[1] - 10);
        assertEquals(View.GONE, movie.transferMenu.getVisibility());

        press("Duration");
        assertEquals(Arrays.asList("1 sec", "2 sec", "3 sec", "4 sec", "5 sec"), names(movie.durationMenu));
        // Item 4, "5 sec", sets photoDuration to 5000 ms, and the rebuilt movie keeps the vertical
        // transition chosen before.
        movie.durationMenu.itemsLayout.getChildAt(4).performClick();
        idle(0);
        assertEquals(5000, movie.controller.movie.photoDuration);
        assertEquals(PhotoMovieType.VERTICAL_TRANS, movie.controller.movie.type);
        assertTrue(movie.controller.player.playing);
    }

    @Test
    public void pickedMusicPlaysWithTheMovieAndSurvivesARebuild() throws Exception {
        pickPhotos();
        press("Music");
        ShadowActivity.IntentForResult audio = shadowOf(movie).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, audio.intent.getAction());
        assertEquals("audio/*", audio.intent.getType());
        Uri song = Uri.parse("content://media/external/audio/media/7");
        // ShadowMediaPlayer needs info about a data source before it can play it; this registers a
        // 60 s clip with no preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(RuntimeEnvironment.getApplication(), song), new ShadowMediaPlayer.MediaInfo(60000, 0));
        shadowOf(movie).receiveResult(audio.intent, Activity.RESULT_OK, new Intent().setData(song));
        assertEquals(song, movie.controller.musicUri);
        assertTrue(movie.controller.player.music.isPlaying());

        press("Duration");
        // Rebuilding the movie for a new duration leaves the chosen music playing.
        movie.durationMenu.itemsLayout.getChildAt(0).performClick();
        idle(0);
        assertTrue(movie.controller.player.music.isPlaying());
    }

    @Test
    public void aVideoThatCannotBeWrittenIsReportedAndNotListed() throws Exception {
        pickPhotos();
        File movies = new File(Environment.getExternalStorageDirectory(), "Movies");
        // A plain file named Movies sits where the video directory goes, so saving cannot write;
        // the screen shows a toast and does not open MyVideoActivity.
        movies.getParentFile().mkdirs();
        assertTrue(movies.createNewFile());
        press("Save");
        assertEquals("cannot save the video", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(movie).getNextStartedActivity());
    }

    @Test
    public void savingWritesTheVideoThatMyVideosLists() throws Exception {
        pickPhotos();
        // The music uri is set on the controller directly and appears in the saved file below.
        movie.controller.musicUri = Uri.parse("content://media/external/audio/media/7");
        press("Filter");
        // Item 3 is Snow, which is saved as filter SNOW.
        movie.filterMenu.itemsLayout.getChildAt(3).performClick();
        // The next button saves the video and then opens MyVideoActivity.
        movie.nextButton.performClick();
        idle(0);
        Intent videos = shadowOf(movie).getNextStartedActivity();
        assertEquals(MyVideoActivity.class.getName(), videos.getComponent().getClassName());
        File[] saved = new File(Environment.getExternalStorageDirectory(), "Movies/Photo Movie Maker").listFiles();
        assertEquals(1, saved.length);
        assertTrue(saved[0].getName().endsWith(".mp4"));
        String content = new String(Files.readAllBytes(saved[0].toPath()), StandardCharsets.UTF_8);
        // The expected text lists the default 3000 ms per photo, the default transition, the
        // filter, the music uri and each photo path in order.
        assertEquals("duration 3000\ntransition HORIZONTAL_TRANS\nfilter SNOW\nmusic content://media/external/audio/media/7\n"
                + "photo " + photos.get(0) + "\nphoto " + photos.get(1) + "\nphoto " + photos.get(2) + "\n", content);

        MyVideoActivity list = Robolectric.buildActivity(MyVideoActivity.class, videos).setup().get();
        // 600 ms lets MyVideoActivity load its list, which must hold just the saved file, titled
        // with its name.
        idle(600);
        assertEquals(1, list.videos.size());
        assertEquals(saved[0].getName(), list.videos.get(0).title);
    }
}
