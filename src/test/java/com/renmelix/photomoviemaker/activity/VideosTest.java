/*
 * Robolectric tests of the saved-videos list (MyVideoActivity) and the video player
 * (ViewActivity). Test videos are empty files created under the "Movies/Photo Movie Maker" folder
 * of external storage. Each one is registered with ShadowMediaPlayer under its file URI with a
 * duration, so the activities read lengths without real media. AsyncTasks run inline and the
 * paused main looper moves forward only through idle(), so every assertion about timed behaviour
 * comes after an explicit idle. Delete, share and play are checked through the dialogs and intents
 * that a row's buttons produce.
 */
package com.renmelix.photomoviemaker.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipData;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.renmelix.photomoviemaker.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowVideoView;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.time.Duration;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class VideosTest {
    private final File folder = new File(Environment.getExternalStorageDirectory(), "Movies/Photo Movie Maker");

    @Before
    public void runTasksAtOnce() {
        // Runs each AsyncTask on the thread that starts it, so background loading is already done
        // when the call returns. resetTasks undoes this after every test.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // FileProvider keeps the folders of its first use, and each test has folders of its own.
        ((java.util.Map<?, ?>) org.robolectric.util.ReflectionHelpers.getStaticField(androidx.core.content.FileProvider.class, "sCache")).clear();
    }

    @After
    public void resetTasks() {
        // Puts back the default AsyncTask executor so the inline override does not carry over to
        // other test classes.
        ShadowPausedAsyncTask.reset();
    }

    private static void idle(long ms) {
        // Moves the main looper's clock forward by ms and runs everything due by then. idle(0)
        // runs only what is already queued.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /**
     * Creates an empty file at a path relative to the folder, making subfolders as needed, and
     * registers its media info with durationMs. A file created without this call, such as
     * broken.mp4, has no registered info.
     */
    private File video(String path, int durationMs) throws Exception {
        File file = new File(folder, path);
        file.getParentFile().mkdirs();
        file.createNewFile();
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(RuntimeEnvironment.getApplication(), Uri.fromFile(file)),
                new ShadowMediaPlayer.MediaInfo(durationMs, 0));
        return file;
    }

    private MyVideoActivity openList() {
        MyVideoActivity list = Robolectric.buildActivity(MyVideoActivity.class).setup().get();
        // The tests read the list only after 1600 ms of main-thread time has passed since setup.
        idle(1600);
        return list;
    }

    /**
     * Searches only the attached children, so a row that is not laid out is not found and the
     * lookup fails with an AssertionError that names the title.
     */
    private static View row(MyVideoActivity list, String title) {
        for (int i = 0; i < list.recyclerView.getChildCount(); i++) {
            View row = list.recyclerView.getChildAt(i);
            if (((TextView) row.findViewById(R.id.titlevideo)).getText().toString().equals(title)) {
                return row;
            }
        }
        throw new AssertionError("no row " + title);
    }

    @Test
    public void theListShowsTheVideosOfTheFolderAndItsSubfolders() throws Exception {
        // 90500 ms shows as "00:01:30": 90 s is 1 minute 30 seconds, and the extra 500 ms is
        // dropped.
        video("a.mp4", 90500);
        video("b.MP4", 1000);
        video("2025/c.mp4", 1000);
        // notes.txt must be left out, while broken.mp4 is listed with "00:00:00". The upper-case
        // b.MP4 and c.mp4 in the 2025 subfolder are both expected as well.
        new File(folder, "notes.txt").createNewFile();
        new File(folder, "broken.mp4").createNewFile();
        MyVideoActivity list = openList();
        Set<String> titles = new HashSet<>();
        for (int i = 0; i < list.videos.size(); i++) {
            titles.add(list.videos.get(i).title);
        }
        assertEquals(new HashSet<>(Arrays.asList("a.mp4", "b.MP4", "c.mp4", "broken.mp4")), titles);
        assertEquals(4, list.recyclerView.getChildCount());
        assertEquals("00:01:30", ((TextView) row(list, "a.mp4").findViewById(R.id.counttime)).getText().toString());
        assertEquals("00:00:00", ((TextView) row(list, "broken.mp4").findViewById(R.id.counttime)).getText().toString());
        // The loading dialog must be closed once the list is shown.
        assertFalse(list.progressDialog.isShowing());

        row(list, "c.mp4").findViewById(R.id.preview_video).performClick();
        Intent play = shadowOf(list).getNextStartedActivity();
        assertEquals(ViewActivity.class.getName(), play.getComponent().getClassName());
        // The player receives the full file path in the "VD_POS" extra.
        assertEquals(new File(folder, "2025/c.mp4").getPath(), play.getStringExtra("VD_POS"));
    }

    @Test
    public void deleteAsksThenRemovesTheFileAndReopensTheList() throws Exception {
        File a = video("a.mp4", 1000);
        MyVideoActivity list = openList();
        row(list, "a.mp4").findViewById(R.id.iv_delete).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Cancelling only dismisses the dialog and keeps the file.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Runs the dismissal that was queued on the main looper before checking isShowing.
        idle(0);
        assertFalse(dialog.isShowing());
        assertTrue(a.exists());
        row(list, "a.mp4").findViewById(R.id.iv_delete).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(0);
        assertFalse(a.exists());
        assertTrue(list.isFinishing());
        assertEquals(MyVideoActivity.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void shareOffersTheVideoThroughTheFileProvider() throws Exception {
        video("a.mp4", 1000);
        MyVideoActivity list = openList();
        row(list, "a.mp4").findViewById(R.id.lv_share).performClick();
        Intent chooser = shadowOf(list).getNextStartedActivity();
        // Sharing goes through a chooser that wraps an ACTION_SEND of type video/mp4.
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("video/mp4", send.getType());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The expected URI maps the folder to the provider's "movies" path, so a.mp4 appears by
        // name directly under it.
        assertEquals("content://com.example.photomoviemaker.provider/movies/a.mp4", stream.toString());
        ClipData clip = send.getClipData();
        // The same URI is also set as clip data, and the read grant flag lets the receiving app
        // open it.
        assertEquals(stream, clip.getItemAt(0).getUri());
        assertTrue((send.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
    }

    @Test
    public void theViewerPlaysPausesSeeksAndEnds() throws Exception {
        File a = video("a.mp4", 90000);
        // The player gets the path through "VD_POS" and must already be playing once setup
        // returns.
        ViewActivity viewer = Robolectric.buildActivity(ViewActivity.class, new Intent().putExtra("VD_POS", a.getPath())).setup().get();
        ShadowVideoView video = shadowOf(viewer.videoView);
        assertEquals(a.getPath(), video.getVideoPath());
        assertTrue(viewer.videoView.isPlaying());
        // The shadow reports no duration until it is set. Calling the prepared listener by hand
        // with a MediaPlayer for the same file then stands for preparation, which must set the
        // seek bar max to 90000 and show "01:30" as mm:ss.
        video.setDuration(90000);
        MediaPlayer player = MediaPlayer.create(viewer, Uri.fromFile(a));
        video.getOnPreparedListener().onPrepared(player);
        assertEquals(90000, viewer.seekBar.getMax());
        assertEquals("01:30", viewer.durationText.getText().toString());

        viewer.videoView.seekTo(12000);
        // Within 300 ms of the seek, the periodic update must show "00:12" and move the seek bar
        // to 12000.
        idle(300);
        assertEquals("00:12", viewer.currentTimeText.getText().toString());
        assertEquals(12000, viewer.seekBar.getProgress());
        // 800 ms after the seek, while the video plays, the play/pause button has hidden itself.
        idle(500);
        assertEquals(View.INVISIBLE, viewer.playPauseButton.getVisibility());

        // Tapping the video area pauses it, sets paused, and shows the button again within 100 ms.
        viewer.findViewById(R.id.list_item_video_clicker).performClick();
        assertFalse(viewer.videoView.isPlaying());
        assertTrue(viewer.paused);
        idle(100);
        assertEquals(View.VISIBLE, viewer.playPauseButton.getVisibility());
        // A seek to 20000 made while paused does not change the time text, which stays at "00:12".
        // It shows as "00:20" only 300 ms after play is pressed.
        viewer.onStartTrackingTouch(viewer.seekBar);
        viewer.seekBar.setProgress(20000);
        viewer.onStopTrackingTouch(viewer.seekBar);
        idle(300);
        assertEquals("a paused video stays", "00:12", viewer.currentTimeText.getText().toString());
        viewer.playPauseButton.performClick();
        idle(300);
        assertEquals("00:20", viewer.currentTimeText.getText().toString());

        // While playing, releasing the seek bar at 45000 moves the video there at once, and the
        // text follows within 300 ms.
        viewer.seekBar.setProgress(45000);
        viewer.onStopTrackingTouch(viewer.seekBar);
        idle(300);
        assertEquals(45000, viewer.videoView.getCurrentPosition());
        assertEquals("00:45", viewer.currentTimeText.getText().toString());

        // At completion both the current time and the duration read the full "01:30".
        video.getOnCompletionListener().onCompletion(player);
        idle(300);
        assertEquals("01:30", viewer.currentTimeText.getText().toString());
        assertEquals("01:30", viewer.durationText.getText().toString());
    }
}
