/*
 * When the player is prepared, seeks to 100 ms, sizes the seek bar to the duration and fills the
 * current-time and duration labels.
 */
package app.callback;

import android.media.MediaPlayer;

import com.renmelix.photomoviemaker.activity.ViewActivity;

import app.util.TimeFormatter;

public class VideoPreparedListener implements MediaPlayer.OnPreparedListener {
    public final ViewActivity activity;

    public VideoPreparedListener(ViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        try {
            mp.seekTo(100);
            // The max is the duration in milliseconds, so seek bar progress maps directly onto
            // player positions.
            activity.seekBar.setMax(mp.getDuration());

            mp.getDuration();
            int videoDuration = mp.getDuration();
            int seconds = videoDuration / 1000;

            activity.currentTimeText.setText(TimeFormatter.format(mp.getCurrentPosition()));
            activity.durationText.setText(TimeFormatter.format(mp.getDuration()));
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }
}
