/*
 * Sets up ads and app-wide services when the process starts, and fetches an app-open ad each time
 * the app returns to the foreground. onCreate registers this object both for activity callbacks
 * and as a process lifecycle observer, creates the AdManager singleton, and prepares remote config
 * and the Mobile Ads SDK. onActivityStarted keeps the latest started activity, and
 * onMoveToForeground passes it to AppOpenAdManager.loadAd when SplashSceen.adsEnabled is set. The
 * ad unit id is read from the remote config key "admob_appopen" at each request.
 */
package com.renmelix.photomoviemaker;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import app.AdManager;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import com.renmelix.photomoviemaker.activity.SplashSceen;

import java.util.Date;

public class MyApplication extends Application implements Application.ActivityLifecycleCallbacks, LifecycleObserver {
    public static boolean isForeground;
    public AppOpenAdManager appOpenAdManager;
    /**
     * Set on each activity start except while an ad is showing; null until the first activity
     * starts.
     */
    public Activity currentActivity;
    public FirebaseRemoteConfig remoteConfig;

    /**
     * Caches at most one loaded app-open ad together with the time it arrived. isLoading keeps a
     * second request from starting while one is in flight.
     */
    public class AppOpenAdManager {
        public AppOpenAd appOpenAd = null;
        public boolean isLoading = false;
        public boolean isShowing = false;
        public long loadTime = 0;

        // A loaded ad stays usable for four hours
        public final boolean isAdAvailable() {
            // 14400000 ms is 4 × 60 × 60 × 1000. An ad loaded at time t is usable while now − t is
            // below that, so at exactly four hours it counts as expired and loadAd may fetch a new
            // one.
            return this.appOpenAd != null && new Date().getTime() - this.loadTime < 14400000L;
        }

        public final void loadAd(final Context context) {
            // Because of this check, repeated foreground events add no request while one is
            // pending or a fresh ad is cached.
            if (this.isLoading || isAdAvailable()) {
                return;
            }
            this.isLoading = true;
            AdRequest adRequest = new AdRequest.Builder().build();
            AppOpenAd.load(context, MyApplication.this.remoteConfig.getString("admob_appopen"), adRequest, AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT, new AppOpenAd.AppOpenAdLoadCallback() {
                @Override
                public void onAdFailedToLoad(LoadAdError loadAdError) {
                    // isLoading is cleared before the retry, since loadAd would otherwise return
                    // at once. The retry reuses the same context.
                    AppOpenAdManager.this.isLoading = false;
                    Log.d("AppOpenAdManager", "onAdFailedToLoad: " + loadAdError.getMessage());
                    AppOpenAdManager.this.loadAd(context);
                }

                @Override
                public void onAdLoaded(AppOpenAd appOpenAd) {
                    AppOpenAdManager appOpenAdManager = AppOpenAdManager.this;
                    appOpenAdManager.appOpenAd = appOpenAd;
                    appOpenAdManager.isLoading = false;
                    // Start of the four-hour window that isAdAvailable checks.
                    appOpenAdManager.loadTime = new Date().getTime();
                    Log.d("AppOpenAdManager", "onAdLoaded.");
                }
            });
        }
    }

    public interface AdListener {
        void startMainActivity();
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public void onActivityCreated(Activity activity, Bundle bundle) {
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public void onActivityDestroyed(Activity activity) {
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public void onActivityPaused(Activity activity) {
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public void onActivityResumed(Activity activity) {
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public void onActivityStarted(Activity activity) {
        // Starts that happen while an ad is displayed are ignored, so currentActivity keeps the
        // activity that started before the ad.
        if (this.appOpenAdManager.isShowing) {
            return;
        }
        this.currentActivity = activity;
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public void onActivityStopped(Activity activity) {
    }

    @Override // android.app.Application, android.content.ContextWrapper
    public void onCreate() {
        super.onCreate();
        registerActivityLifecycleCallbacks(this);
        // Locking on the class lets only one AdManager be created, even if another thread checks
        // at the same time.
        synchronized (AdManager.class) {
            if (AdManager.instance == null) {
                AdManager.instance = new AdManager(this);
            }
        }
        this.remoteConfig = FirebaseRemoteConfig.getInstance();
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });
        // Makes onMoveToForeground run on each process ON_START.
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
        // Must exist before any activity starts, because onActivityStarted reads its isShowing
        // flag.
        this.appOpenAdManager = new AppOpenAdManager();
        this.remoteConfig.setDefaultsAsync(R.xml.remote_config_defaults);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onMoveToForeground() {
        if (SplashSceen.adsEnabled) {
            this.appOpenAdManager.loadAd(this.currentActivity);
        }
    }
}
