package com.photomovie.app.activity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.renmelix.photomoviemaker.activity.SlideShowActivity;

/**
 * Listener of the movie screen's interstitial: once it is closed, the next one is loaded.
 */
public class InterstitialAdListener extends AdListener {
    public final SlideShowActivity activity;

    public InterstitialAdListener(SlideShowActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdClosed() {
        activity.interstitialAd.loadAd(new AdRequest.Builder().build());
    }
}
