package com.renmelix.photomoviemaker.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;

import app.callback.SplashCountdownTimer;

import com.renmelix.photomoviemaker.R;

/**
 * The launcher: shows the splash for a few seconds, then the timer opens StartActivity, after the
 * app-open ad when one is ready.
 */
public class SplashSceen extends Activity {
    /** Ads are shown; false makes the app ad-free. */
    public static boolean adsEnabled = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_splash);
        new SplashCountdownTimer(this, 3000, 1000).start();
    }
}
