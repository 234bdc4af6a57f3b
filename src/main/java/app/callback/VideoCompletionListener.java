/*
 * On playback completion, marks the view activity as paused and stops its progress updates. It
 * shows the full duration in both time labels and fades the play/pause button in over 500 ms,
 * making it visible when the fade starts.
 */
package app.callback;

import android.media.MediaPlayer;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

import com.renmelix.photomoviemaker.activity.ViewActivity;

import app.util.TimeFormatter;

public class VideoCompletionListener implements MediaPlayer.OnCompletionListener {
    public final ViewActivity activity;

    public VideoCompletionListener(ViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        activity.paused = true;
        // Removing the progress runnable stops position updates that would otherwise overwrite the
        // labels set below.
        activity.handler.removeCallbacks(activity.progressRunnable);

        // Both labels get the total duration, so the current-time label reads as the end of the
        // video.
        activity.currentTimeText.setText(TimeFormatter.format(mp.getDuration()));
        activity.durationText.setText(TimeFormatter.format(mp.getDuration()));
        if (activity.handler != null && activity.progressRunnable != null) {
            activity.handler.removeCallbacks(activity.progressRunnable);
        }

        // Slowly show the button with animation
        Animation animation = new AlphaAnimation(0.0f, 1.0f);
        animation.setDuration(500); // 500ms for the fade-in
        // Fill-after keeps the button at full opacity after the animation ends instead of
        // returning to its prior state.
        animation.setFillAfter(true);
        activity.playPauseButton.startAnimation(animation);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                activity.playPauseButton.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
    }
}
