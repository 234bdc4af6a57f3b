/*
 * Keeps one interstitial ad for the whole app behind a lazily created singleton. It builds the ad
 * from AdManager's stored context, so AdManager.instance must be set before the first getInstance
 * call. refresh loads an ad only when none is loaded or loading, and both show methods show the
 * shared ad.
 */
package app;

import android.app.Activity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.renmelix.photomoviemaker.R;

/**
 * Loads the app's interstitial ad and shows it once loaded.
 */
public class AdHelper {
    private static AdHelper instance;
    public final InterstitialAd interstitialAd;

    private AdHelper() {
        // The context is AdManager's application context, so the ad is not tied to any one
        // activity.
        interstitialAd = new InterstitialAd(AdManager.getInstance().context);
        interstitialAd.setAdUnitId(AdManager.getInstance().context.getString(R.string.admob_inter));
    }

    public static synchronized AdHelper getInstance() {
        if (instance == null) {
            instance = new AdHelper();
        }
        return instance;
    }

    /** Starts loading an ad unless one is loaded or loading. */
    public void refresh() {
        if (!interstitialAd.isLoaded() && !interstitialAd.isLoading()) {
            interstitialAd.loadAd(new AdRequest.Builder().build());
        }
    }

    public void showFullAd(Activity activity) {
        interstitialAd.show();
    }

    public void showVideoFullAd(Activity activity) {
        interstitialAd.show();
    }
}
