/*
 * Ends the app-open ad's turn the same way whether the ad was dismissed or failed to show, since
 * both callbacks log and then run done. That step clears the manager's ad and showing flag, resets
 * MyApplication's foreground flag, lets the listener open the main activity and then asks the
 * manager to load the next ad with the stored activity.
 */
package app;

import android.app.Activity;
import android.util.Log;

import com.google.android.gms.ads.FullScreenContentCallback;

import com.renmelix.photomoviemaker.MyApplication;
import com.renmelix.photomoviemaker.MyApplication.AdListener;
import com.renmelix.photomoviemaker.MyApplication.AppOpenAdManager;

/**
 * Full-screen callback of the app-open ad: once the ad is gone, the app goes on and the next ad is
 * loaded.
 */
public class AdShowListener extends FullScreenContentCallback {
    public final AppOpenAdManager appOpenAdManager;
    public final AdListener listener;
    public final Activity activity;

    public AdShowListener(AppOpenAdManager appOpenAdManager, AdListener listener, Activity activity) {
        this.appOpenAdManager = appOpenAdManager;
        this.listener = listener;
        this.activity = activity;
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        Log.d("AppOpenAdManager", "onAdDismissedFullScreenContent.");
        done();
    }

    @Override
    public void onAdFailedToShowFullScreenContent(String message) {
        Log.d("AppOpenAdManager", "onAdFailedToShowFullScreenContent: " + message);
        done();
    }

    private void done() {
        // Both paths end here, so a failed show leaves the manager and the app in the same state
        // as a dismissed one.
        appOpenAdManager.appOpenAd = null;
        appOpenAdManager.isShowing = false;
        MyApplication.isForeground = false;
        listener.startMainActivity();
        appOpenAdManager.loadAd(activity);
    }
}
