package c.c.b.b.a.v;

import android.app.Activity;
import android.content.Context;

import c.c.b.b.a.FullScreenContentCallback;
import c.c.b.b.a.LoadAdError;
import c.c.b.b.a.a0.a.o2;

import com.google.android.gms.ads.AdRequest;

/**
 * Stand-in for Google Mobile Ads' app-open ad (an ad service, not rebuilt). A load is answered on
 * the main thread after a short delay: "no fill" unless a test made the service deliver ads.
 * Showing the ad dismisses it a moment later; a second show fails.
 */
public class AppOpenAd {
    public FullScreenContentCallback callback;
    public boolean shown;

    public abstract static class AppOpenAdLoadCallback {
        /** The load failed. */
        public abstract void a(LoadAdError error);

        /** The ad was loaded. */
        public abstract void b(AppOpenAd ad);
    }

    /** Loads an app-open ad. */
    public static void b(Context context, String adUnitId, AdRequest request, int orientation, final AppOpenAdLoadCallback loadCallback) {
        o2.b().answer(new Runnable() {
            @Override
            public void run() {
                if (o2.b().fill) {
                    loadCallback.b(new AppOpenAd());
                } else {
                    loadCallback.a(new LoadAdError("No fill."));
                }
            }
        });
    }

    /** Sets the full-screen callback. */
    public void c(FullScreenContentCallback callback) {
        this.callback = callback;
    }

    /** Shows the ad over the activity. */
    public void d(Activity activity) {
        if (shown) {
            if (callback != null) {
                callback.onAdFailedToShowFullScreenContent("The ad has already been shown.");
            }
            return;
        }
        shown = true;
        o2.b().answer(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onAdDismissedFullScreenContent();
                }
            }
        });
    }
}
