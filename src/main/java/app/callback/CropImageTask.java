/*
 * Runnable that reads the cropped bitmap from the crop task's activity view and stores it in
 * CropActivity's static field.
 */
package app.callback;

import com.renmelix.photomoviemaker.activity.CropActivity;
import com.renmelix.photomoviemaker.activity.CropActivity.CropTask;

public class CropImageTask implements Runnable {
    public final CropTask task;

    public CropImageTask(CropTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        CropActivity.croppedBitmap = task.activity.cropImageView.getCroppedImage();
    }
}
