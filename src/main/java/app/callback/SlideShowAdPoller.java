/*
 * Polls on the activity's handler, refreshing the ad helper on every pass and re-posting itself
 * every 5 seconds until the ad manager reports ready. Once it is ready, it shows a full-screen ad,
 * but only if the user is not ad-free and MyApplication.isForeground is false.
 */
package app.callback;

import com.renmelix.photomoviemaker.MyApplication;
import com.renmelix.photomoviemaker.activity.SlideShowActivity;

import app.AdHelper;
import app.AdManager;

public class SlideShowAdPoller implements Runnable {
    public final SlideShowActivity activity;

    public SlideShowAdPoller(SlideShowActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (!AdManager.getInstance().isReady()) {
            AdHelper.getInstance().refresh();
            // Each pass posts the runnable itself again, so polling continues until the manager is
            // ready or the callback is removed from the handler.
            activity.handler.postDelayed(this, 5000);
        } else {
            AdHelper.getInstance().refresh();
            if (!AdManager.getInstance().isAdFree()) {
                if (!MyApplication.isForeground) {
                    AdHelper.getInstance().showFullAd(activity);
                }
            }
        }
    }
}
