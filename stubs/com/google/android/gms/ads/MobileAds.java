package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

/**
 * Stand-in for Google Mobile Ads' entry point (an ad service, not rebuilt). It has no ad to give:
 * every load is answered "no fill" after ANSWER_DELAY_MS on the main thread, unless a test calls
 * setFill(true).
 */
public class MobileAds {
    public static final long ANSWER_DELAY_MS = 1000;

    public static boolean fill;

    /** Initializes the service and reports it to the listener. */
    public static void initialize(Context context, final OnInitializationCompleteListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onInitializationComplete(new InitializationStatus());
                }
            }
        });
    }

    /** For tests only: makes later loads deliver an ad (true) or answer "no fill" (false). */
    public static void setFill(boolean fill) {
        MobileAds.fill = fill;
    }

    public static void answer(Runnable answer) {
        new Handler(Looper.getMainLooper()).postDelayed(answer, ANSWER_DELAY_MS);
    }
}
