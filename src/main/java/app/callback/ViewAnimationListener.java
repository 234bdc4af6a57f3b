/*
 * Animation callback that shows the play/pause button when an animation starts and hides it when
 * the animation ends. INVISIBLE keeps the button's layout space.
 */
package app.callback;

import android.view.View;
import android.view.animation.Animation;

import com.renmelix.photomoviemaker.activity.ViewActivity;

public class ViewAnimationListener implements Animation.AnimationListener {
    public final ViewActivity activity;

    public ViewAnimationListener(ViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        activity.playPauseButton.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onAnimationStart(Animation animation) {
        activity.playPauseButton.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
