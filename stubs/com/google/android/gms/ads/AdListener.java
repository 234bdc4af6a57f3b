package com.google.android.gms.ads;

import c.c.b.b.a.LoadAdError;

/**
 * Stand-in for Google Mobile Ads' listener of an interstitial ad (an ad service, not rebuilt).
 */
public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(LoadAdError error) {
    }

    public void onAdOpened() {
    }

    public void onAdClosed() {
    }
}
