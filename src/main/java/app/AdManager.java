package app;

import android.content.Context;

import com.renmelix.photomoviemaker.activity.SplashSceen;

/**
 * Tells whether a full-screen ad can be shown and whether ads are off.
 */
public class AdManager {
    /** Created once by MyApplication. */
    public static AdManager instance;
    public final Context context;

    public AdManager(Context context) {
        this.context = context.getApplicationContext();
    }

    public static AdManager getInstance() {
        return instance;
    }

    /** A full-screen ad is loaded and can be shown. */
    public boolean isReady() {
        return AdHelper.getInstance().interstitialAd.isLoaded();
    }

    /** Ads are off. */
    public boolean isAdFree() {
        return !SplashSceen.adsEnabled;
    }
}
