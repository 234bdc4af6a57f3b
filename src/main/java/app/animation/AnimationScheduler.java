/*
 * Specializes d_2 for Activity targets: c and d do nothing, and a passes its total argument
 * unchanged to b.
 */
package app.animation;

import android.app.Activity;

import c.d.a.n.d_2;
import c.d.a.o.j;

import java.util.List;

public class AnimationScheduler extends d_2<Activity> {
    @Override
    public void c() {

    }

    @Override
    public void d(List<j<Activity>> animations) {

    }

    @Override
    public void a(int total) {
        b(total);
    }
}
