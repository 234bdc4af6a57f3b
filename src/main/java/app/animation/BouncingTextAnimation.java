/*
 * Animates the TextView tagged "text" in an Activity's content view. Each h call spins it
 * according to the progress factor and moves it by the current velocity, reversing with a fresh
 * random speed when an offset reaches half of p's width or height. n resets both offsets to the
 * centre, draws new speeds and then calls q.a(true) when q is set. The four public fields carry
 * the motion between h calls, and both velocities start at 0, so the text only spins until n has
 * run.
 */
package app.animation;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import c.d.a.o.j;

public class BouncingTextAnimation extends j {

    public float offsetX;
    public float offsetY;
    public float velocityX;
    public float velocityY;

    @Override
    public int k() {
        return 0;
    }

    @Override
    public void l() {

    }

    @Override
    public boolean g() {
        return false;
    }

    @Override
    public void h(Object view, float factor) {
        Activity activity = (Activity) view;
        View contentView = activity.findViewById(android.R.id.content);
        TextView textView = (TextView) contentView.findViewWithTag("text");
        // Rotation grows linearly with factor: 0.5 gives 3600 degrees (ten full turns), and 1
        // gives twenty turns.
        textView.setRotation(7200 * factor);
        // A p 300 pixels wide allows offsetX to range over about -150 to 150 around the centre.
        int maxOffsetX = (int) (p.width() / 2.0F);
        int maxOffsetY = (int) (p.height() / 2.0F);

        // bounce back with a new random speed once the text leaves the bounds
        if (!(offsetX > -maxOffsetX && offsetX < maxOffsetX)) {
            velocityX = randomSpeed();
            // The new velocity points back toward the centre: an offset of 160 past a bound of 150
            // gets a negative velocity, and -160 gets a positive one.
            velocityX = offsetX > 0 ? -velocityX : velocityX;
        }

        offsetX += velocityX;
        if (!(offsetY > -maxOffsetY && offsetY < maxOffsetY)) {
            velocityY = randomSpeed();
            velocityY = offsetY > 0 ? -velocityY : velocityY;
        }

        offsetY += velocityY;
        textView.setTranslationX(offsetX);
        textView.setTranslationY(offsetY);
    }

    @Override
    public void n() {
        offsetY = 0;
        offsetX = 0;
        velocityX = randomSpeed();
        velocityY = randomSpeed();
        if (this.q != null) {
            this.q.a(true);
        }
    }

    @Override
    public void o() {

    }

    /**
     * Math.random returns a value in [0, 1), so value*40-20 falls in [-20, 20) and its absolute
     * value in [0, 20]. For example, 0.1 gives -16, which is returned as 16. The caller sets the
     * sign.
     */
    public final float randomSpeed() {
        double value = Math.random();
        double eval = value * 40d - 20d;
        return (float) Math.abs(eval);
    }

}
