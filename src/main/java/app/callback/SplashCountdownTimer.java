/*
 * Splash countdown whose finish moves from the splash screen to the start activity, showing an app
 * open ad first when one is loaded. The ad manager's isShowing flag blocks a second show while one
 * is on screen. When no ad is available, the app navigates at once and asks the manager to load
 * one. When an ad is shown, the navigation listener is handed to AdShowListener instead of running
 * here.
 */
package app.callback;

import android.app.Application;
import android.content.Intent;
import android.os.CountDownTimer;
import android.util.Log;

import com.renmelix.photomoviemaker.MyApplication;
import com.renmelix.photomoviemaker.MyApplication.AdListener;
import com.renmelix.photomoviemaker.MyApplication.AppOpenAdManager;
import com.renmelix.photomoviemaker.activity.SplashSceen;
import com.renmelix.photomoviemaker.activity.StartActivity;

import app.AdShowListener;

public class SplashCountdownTimer extends CountDownTimer {
    public final SplashSceen splashScreen;

    public SplashCountdownTimer(SplashSceen splashScreen, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.splashScreen = splashScreen;
    }
    @Override
    public void onTick(long millisUntilFinished) {
        long secondsRemaining = millisUntilFinished / 1000;
    }

    @Override
    public void onFinish() {
        Application application = splashScreen.getApplication();

        // Without the custom application there is no ad manager, so the splash goes straight to
        // the start activity.
        if (!(application instanceof MyApplication)) {
            splashScreen.startActivity(new Intent(splashScreen, StartActivity.class));
            splashScreen.finish();
            return;
        }

        MyApplication myApplication = (MyApplication) application;
        SplashSceen activity = splashScreen;

        AdListener onShowAdCompleteListener =
                new AdListener() {
                    @Override
                    public void startMainActivity() {
                        splashScreen.startActivity(new Intent(splashScreen, StartActivity.class));
                        splashScreen.finish();
                    }
                };

        AppOpenAdManager appOpenAdManager = myApplication.appOpenAdManager;

        // Returns without navigating while an ad is already on screen.
        if (appOpenAdManager.isShowing) {
            Log.d("AppOpenAdManager", "The app open ad is already showing.");
            return;
        }

        if (!appOpenAdManager.isAdAvailable()) {
            Log.d("AppOpenAdManager", "The app open ad is not ready yet.");
            onShowAdCompleteListener.startMainActivity();
            appOpenAdManager.loadAd(activity);
            return;
        }

        AdListener finalOnShowAdCompleteListener = onShowAdCompleteListener;
        // Set before the ad is shown; the ad pollers skip their full-screen ads while this flag is
        // true.
        MyApplication.isForeground = true;
        Log.d("AppOpenAdManager", "Will show ad.");
        appOpenAdManager.appOpenAd.setFullScreenContentCallback(new AdShowListener(appOpenAdManager, finalOnShowAdCompleteListener,activity));

        // Marked as showing before show(), so any later onFinish hits the isShowing guard above.
        appOpenAdManager.isShowing = true;
        appOpenAdManager.appOpenAd.show(activity);
    }
}
