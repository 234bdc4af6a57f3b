package com.google.android.gms.ads.appopen;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;

/**
 * Stand-in for Google Mobile Ads' app-open ad (an ad service, not rebuilt). A load is answered on
 * the main thread after a short delay: "no fill" unless a test made the service deliver ads.
 * Showing the ad dismisses it a moment later; a second show fails.
 */
public class AppOpenAd {
    public static final int APP_OPEN_AD_ORIENTATION_PORTRAIT = 1;

    public FullScreenContentCallback callback;
    public boolean shown;

    public abstract static class AppOpenAdLoadCallback {
        public abstract void onAdFailedToLoad(LoadAdError error);

        public abstract void onAdLoaded(AppOpenAd ad);
    }

    public static void load(Context context, String adUnitId, AdRequest request, int orientation, final AppOpenAdLoadCallback loadCallback) {
        MobileAds.answer(new Runnable() {
            @Override
            public void run() {
                if (MobileAds.fill) {
                    loadCallback.onAdLoaded(new AppOpenAd());
                } else {
                    loadCallback.onAdFailedToLoad(new LoadAdError("No fill."));
                }
            }
        });
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        this.callback = callback;
    }

    /** Shows the ad over the activity. */
    public void show(Activity activity) {
        if (shown) {
            if (callback != null) {
                callback.onAdFailedToShowFullScreenContent("The ad has already been shown.");
            }
            return;
        }
        shown = true;
        MobileAds.answer(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onAdDismissedFullScreenContent();
                }
            }
        });
    }
}
