/*
 * Animator update listener that moves the given layout horizontally to each animated value; the
 * activity argument is not stored.
 */
package app.callback;

import android.animation.ValueAnimator;
import android.widget.LinearLayout;

import com.renmelix.photomoviemaker.activity.SlideShowActivity;

public class SlideShowTranslateListener implements ValueAnimator.AnimatorUpdateListener {
    public final LinearLayout layout;

    public SlideShowTranslateListener(SlideShowActivity activity, LinearLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The cast needs an animator that produces Float values, for example one from
        // ValueAnimator.ofFloat; other value types throw ClassCastException.
        layout.setTranslationX((Float) animation.getAnimatedValue());
    }
}
