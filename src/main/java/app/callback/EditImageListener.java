package app.callback;

import com.renmelix.photomoviemaker.activity.EditImageActivity;

import app.editor.ImageEditorController;

/**
 * Ties an ImageEditorController callback to the given activity and controller for later use.
 */
public class EditImageListener implements ImageEditorController.ImageEditorCallback {
    public final EditImageActivity activity;
    public final ImageEditorController presenter;

    public EditImageListener(EditImageActivity activity, ImageEditorController presenter) {
        this.activity = activity;
        this.presenter = presenter;
    }

}
