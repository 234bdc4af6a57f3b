package app.callback;

import com.renmelix.photomoviemaker.activity.EditImageActivity;

import app.save.ImageSaveTask;

/**
 * Ties an ImageSaveTask callback to the given activity and the saver it reports on.
 */
public class EditImageSaveListener implements ImageSaveTask.ImageSaveCallback {
    public final EditImageActivity activity;
    public final ImageSaveTask saver;

    public EditImageSaveListener(EditImageActivity activity, ImageSaveTask saver) {
        this.activity = activity;
        this.saver = saver;
    }
}
