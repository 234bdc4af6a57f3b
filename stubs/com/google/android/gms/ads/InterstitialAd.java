package com.google.android.gms.ads;

import android.content.Context;

/**
 * Stand-in for Google Mobile Ads' interstitial ad (an ad service, not rebuilt). A load is answered
 * on the main thread after a short delay: "no fill" unless a test made the service deliver ads.
 * Showing a loaded ad opens it and closes it again a moment later.
 */
public class InterstitialAd {
    public String adUnitId;
    public AdListener listener;
    public boolean loaded;
    public boolean loading;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public boolean isLoading() {
        return loading;
    }

    public void loadAd(AdRequest request) {
        loading = true;
        MobileAds.answer(new Runnable() {
            @Override
            public void run() {
                loading = false;
                loaded = MobileAds.fill;
            }
        });
    }

    public void show() {
        if (!loaded) {
            return;
        }
        loaded = false;
        MobileAds.answer(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onAdClosed();
                }
            }
        });
    }
}
