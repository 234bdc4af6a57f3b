package com.google.android.gms.ads;

/**
 * Stand-in for Google Mobile Ads' callback of a full-screen ad (an ad service, not rebuilt).
 */
public abstract class FullScreenContentCallback {
    public void onAdDismissedFullScreenContent() {
    }

    public void onAdFailedToShowFullScreenContent(String message) {
    }
}
