package c.c.b.b.a.a0.a;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import c.c.b.b.a.z.InitializationStatus;
import c.c.b.b.a.z.OnInitializationCompleteListener;

/**
 * Stand-in for Google Mobile Ads' core (an ad service, not rebuilt). It has no ad to give: every
 * load is answered "no fill" after ANSWER_DELAY_MS on the main thread, unless a test calls
 * setFill(true).
 */
public class o2 {
    public static final long ANSWER_DELAY_MS = 1000;
    private static final o2 INSTANCE = new o2();

    public boolean fill;

    public static o2 b() {
        return INSTANCE;
    }

    /** Initializes the service and reports it to the listener. */
    public void c(Context context, String applicationCode, final OnInitializationCompleteListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.a(new InitializationStatus());
                }
            }
        });
    }

    /** For tests only: makes later loads deliver an ad (true) or answer "no fill" (false). */
    public void setFill(boolean fill) {
        this.fill = fill;
    }

    public void answer(Runnable answer) {
        new Handler(Looper.getMainLooper()).postDelayed(answer, ANSWER_DELAY_MS);
    }
}
