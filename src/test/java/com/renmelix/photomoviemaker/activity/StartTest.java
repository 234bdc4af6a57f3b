/*
 * Robolectric tests of the splash and start screens: the splash's timer, the start screen's two
 * buttons, its storage-permission flow and its exit dialog. The permission flow follows one path.
 * A request with code 100 is made on start when permission is missing, and a refused result shows
 * a settings dialog. The dialog starts the app details settings for result, and a return with code
 * 101 asks again while permission is still refused. Permissions are granted through the
 * application shadow, before or during a test, to take the other branches.
 */
package com.renmelix.photomoviemaker.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;

import com.renmelix.photomoviemaker.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Test
    public void splashTimerOpensTheStartScreen() {
        SplashSceen splash = Robolectric.buildActivity(SplashSceen.class).setup().get();
        // At two seconds the splash is still open, and by four it has started StartActivity and is
        // finishing, so its timer fires in between.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertFalse(splash.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(StartActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void buttonsOpenTheirScreens() {
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        // Each click's intent is read right away, since getNextStartedActivity removes it from the
        // queue.
        start.findViewById(R.id.btnMakeMovie).performClick();
        assertEquals(SlideShowActivity.class.getName(), shadowOf(start).getNextStartedActivity().getComponent().getClassName());
        start.findViewById(R.id.btnMyVideos).performClick();
        assertEquals(MyVideoActivity.class.getName(), shadowOf(start).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void refusedStoragePermissionOffersTheAppSettings() {
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        // Robolectric grants no permission by default, so setup has already requested it with code
        // 100.
        assertEquals(100, shadowOf(start).getLastRequestedPermission().requestCode);
        // Both grant results are denied, which brings up the settings dialog.
        start.onRequestPermissionsResult(100, StartActivity.STORAGE_PERMISSIONS,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The dialog's button click is delivered through the main looper, so the looper is idled
        // before the settings intent is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent settings = shadowOf(start).getNextStartedActivityForResult().intent;
        assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS", settings.getAction());
        // The settings screen is opened for this app's package, and the dialog is dismissed.
        assertEquals("package:com.renmelix.photomoviemaker", settings.getDataString());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void returningFromTheSettingsAsksAgainOnlyWhileStillRefused() {
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        ShadowActivity.PermissionsRequest first = shadowOf(start).getLastRequestedPermission();
        // Request 101 is the return from settings; with permission still refused, a new request
        // with code 100 is recorded.
        start.onActivityResult(101, 0, null);
        ShadowActivity.PermissionsRequest again = shadowOf(start).getLastRequestedPermission();
        assertNotSame(first, again);
        assertEquals(100, again.requestCode);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(StartActivity.STORAGE_PERMISSIONS);
        start.onActivityResult(101, 0, null);
        // Once permission is granted, the same return records no new request.
        assertSame(again, shadowOf(start).getLastRequestedPermission());
    }

    @Test
    public void grantedStoragePermissionIsNotAskedFor() {
        shadowOf(RuntimeEnvironment.getApplication())
                .grantPermissions(StartActivity.STORAGE_PERMISSIONS);
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        // With permission granted beforehand, setup requests nothing.
        assertEquals(null, shadowOf(start).getLastRequestedPermission());
    }

    @Test
    public void backAsksBeforeLeaving() {
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        start.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // No dismisses the dialog and keeps the screen open; a second back press shows a new
        // dialog, whose Yes finishes the screen.
        dialog.findViewById(R.id.btnNo).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(start.isFinishing());
        start.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnYes).performClick();
        assertTrue(start.isFinishing());
    }
}
