/*
 * Polls on the activity's handler every 5 seconds, refreshing the ad helper, until the ad manager
 * is ready. It then calls the activity's showFullAd unless the user is ad-free, without checking
 * the foreground flag.
 */
package app.callback;

import com.renmelix.photomoviemaker.activity.ShareActivity;

import app.AdHelper;
import app.AdManager;

public class ShareAdPoller implements Runnable {
    public final ShareActivity activity;

    public ShareAdPoller(ShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (!AdManager.getInstance().isReady()) {
            AdHelper.getInstance().refresh();
            activity.handler.postDelayed(this, 5000);
        } else {
            AdHelper.getInstance().refresh();
            if (!AdManager.getInstance().isAdFree()) {
                activity.showFullAd();
            }
        }
    }
}
