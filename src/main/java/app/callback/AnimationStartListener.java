/*
 * Animation callback that makes the view activity's play/pause button visible as soon as an
 * animation starts. The end and repeat callbacks do nothing.
 */
package app.callback;

import android.annotation.SuppressLint;
import android.view.View;
import android.view.animation.Animation;

import com.renmelix.photomoviemaker.activity.ViewActivity;

public class AnimationStartListener implements Animation.AnimationListener {
    public final ViewActivity activity;

    public AnimationStartListener(ViewActivity activity) {
        this.activity = activity;
    }

    @SuppressLint("WrongConstant")
    @Override
    public void onAnimationStart(Animation animation) {
        // Visibility is switched on at start, so the button is on screen for the whole run of the
        // animation.
        activity.playPauseButton.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationEnd(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
