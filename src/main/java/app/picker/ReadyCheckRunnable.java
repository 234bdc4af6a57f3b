/*
 * Checks AdManager readiness on the picker's handler and reposts itself until readiness is
 * reached, calling AdHelper refresh in both branches. Once ready, it shows a full ad on the picker
 * only when the app is not ad-free and MyApplication.isForeground is false.
 */
package app.picker;

import app.AdHelper;
import app.AdManager;

import com.renmelix.photomoviemaker.MyApplication;
import com.renmelix.photomoviemaker.multiphotopicker.MultiplePhotoPicker;

public class ReadyCheckRunnable implements Runnable {
    public final MultiplePhotoPicker picker;
    
    public ReadyCheckRunnable(MultiplePhotoPicker picker){
        this.picker = picker;
    }
    
    @Override
    public void run() {
        // retry every five seconds until ready
        if (!AdManager.getInstance().isReady()) {
            AdHelper.getInstance().refresh();
            picker.handler.postDelayed(this, 5000);
        } else {
            AdHelper.getInstance().refresh();
            if (!AdManager.getInstance().isAdFree()) {
                if (!MyApplication.isForeground) {
                    AdHelper.getInstance().showFullAd(picker);
                }
            }
        }
    }
}
