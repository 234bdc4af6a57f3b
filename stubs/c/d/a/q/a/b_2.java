package c.d.a.q.a;

import android.content.res.Resources;

/**
 * Stand-in for the PhotoMovie library's holder of the app's Resources.
 */
public class b_2 {
    public static class a {
        public static Resources a_4;
    }
}
