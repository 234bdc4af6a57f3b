/*
 * Robolectric tests for the app's ads: the splash's app-open ad, the interstitial polling each
 * screen does while no ad fills, and whether a loaded interstitial is shown. @Before replaces the
 * AdManager and AdHelper singletons and clears MyApplication.isForeground. @After turns fill off
 * and re-enables ads, because these statics outlive a single test. Time moves only through the
 * paused main looper, so each assertion is tied to a simulated delay. loadsWithin counts loads by
 * sampling the interstitial's loading flag.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import androidx.lifecycle.ProcessLifecycleOwnerInitializer;

import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.renmelix.photomoviemaker.MyApplication;
import com.renmelix.photomoviemaker.activity.MyVideoActivity;
import com.renmelix.photomoviemaker.activity.SlideShowActivity;
import com.renmelix.photomoviemaker.activity.SplashSceen;
import com.renmelix.photomoviemaker.activity.StartActivity;
import com.renmelix.photomoviemaker.activity.SwapAndEditActivity;
import com.renmelix.photomoviemaker.multiphotopicker.MultiplePhotoPicker;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {
    @Before
    public void freshAdState() {
        // AdManager.instance is written directly, while AdHelper's field is cleared reflectively;
        // either way each test starts with ad state no earlier test has touched.
        AdManager.instance = new AdManager(RuntimeEnvironment.getApplication());
        ReflectionHelpers.setStaticField(AdHelper.class, "instance", null);
        MyApplication.isForeground = false;
    }

    @After
    public void noFill() {
        // Fill stays off between tests, because loadsWithin relies on failing loads, each lasting
        // a second, to see separate load starts.
        MobileAds.setFill(false);
        SplashSceen.adsEnabled = true;
    }

    /**
     * Advances the paused main looper's clock by ms and runs every task that falls due in that
     * time, delayed ones included.
     */
    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** How many loads of the app's interstitial start within ms; with no fill each ends after a second. */
    private static int loadsWithin(long ms) {
        InterstitialAd ad = AdHelper.getInstance().interstitialAd;
        int loads = 0;
        // Samples in 100 ms steps and counts only false-to-true changes of isLoading, so a load
        // already running when sampling starts is not counted; polling every five seconds over
        // 10000 ms shows two starts.
        for (long t = 0; t < ms; t += 100) {
            boolean loading = ad.isLoading();
            idle(100);
            if (ad.isLoading() && !loading) {
                loads++;
            }
        }
        return loads;
    }

    @Test
    public void splashShowsTheAppOpenAdAndOpensTheStartScreenWhenItIsDismissed() {
        MobileAds.setFill(true);
        // Starts ProcessLifecycleOwner so the process lifecycle follows activity starts and stops,
        // which the foreground assertions below depend on.
        Robolectric.setupContentProvider(ProcessLifecycleOwnerInitializer.class);
        MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
        assertEquals("ca-app-pub-0000000000000000/0000000001", app.remoteConfig.getString("admob_appopen"));
        ActivityController<SplashSceen> controller = Robolectric.buildActivity(SplashSceen.class).setup();
        SplashSceen splash = controller.get();
        // By 3.5 s the splash timer has run: the app-open ad is up and the splash has started
        // nothing yet, so opening StartActivity waits for the ad.
        idle(3500);
        assertTrue(app.appOpenAdManager.isShowing);
        assertTrue(MyApplication.isForeground);
        assertNull(shadowOf(splash).getNextStartedActivity());
        // Within one more second the ad is dismissed, StartActivity is started, isForeground is
        // false again and the ad reference is cleared.
        idle(1000);
        assertEquals(StartActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertFalse(app.appOpenAdManager.isShowing);
        assertFalse(MyApplication.isForeground);
        assertNull(app.appOpenAdManager.appOpenAd);
        // Back to no started activity, so that the process lifecycle shared by later tests is stopped.
        controller.pause().stop().destroy();
        // ProcessLifecycleOwner sends its stop event only after a delay following the last
        // activity stop, so the clock is moved past that delay.
        idle(1000);
    }

    @Test
    public void withNoAdEachScreenPollsEveryFiveSecondsUntilItStops() {
        // SwapAndEditActivity is given three image paths under IMGPATH; the other screens start
        // from an empty intent.
        Intent swap = new Intent().putStringArrayListExtra("IMGPATH", new ArrayList<>(Arrays.asList("/a.jpg", "/b.jpg", "/c.jpg")));
        Object[][] screens = {{StartActivity.class, new Intent()}, {SlideShowActivity.class, new Intent()},
                {MyVideoActivity.class, new Intent()}, {SwapAndEditActivity.class, swap}, {MultiplePhotoPicker.class, new Intent()}};
        for (Object[] screen : screens) {
            ActivityController<? extends Activity> controller =
                    Robolectric.buildActivity(((Class<?>) screen[0]).asSubclass(Activity.class), (Intent) screen[1]).setup();
            // Two load starts in ten seconds matches a five-second poll. The controllers are only
            // paused and stopped, not destroyed, so the second count shows that stopping alone
            // ends the polling.
            assertEquals(screen[0] + " polls", 2, loadsWithin(10000));
            controller.pause().stop();
            assertEquals(screen[0] + " stopped polling", 0, loadsWithin(10000));
        }
    }

    @Test
    public void aLoadedInterstitialIsShownOnlyWhenAdsAreEnabled() {
        MobileAds.setFill(true);
        // With fill on and ads disabled, the six seconds let an interstitial finish loading while
        // nothing is allowed to show it.
        SplashSceen.adsEnabled = false;
        ActivityController<StartActivity> start = Robolectric.buildActivity(StartActivity.class).setup();
        idle(6000);
        assertTrue(AdManager.getInstance().isReady());
        SplashSceen.adsEnabled = true;
        // Pause and resume again with ads now enabled; idle(0) runs the tasks this posts, and
        // isReady turning false is how the test sees the loaded ad being used.
        start.pause().resume();
        idle(0);
        assertFalse(AdManager.getInstance().isReady());
    }
}
