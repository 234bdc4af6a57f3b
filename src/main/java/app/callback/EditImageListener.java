package app.callback;

import com.renmelix.photomoviemaker.activity.EditImageActivity;

import app.widget.StickerView;

/**
 * Ties a StickerView callback to the given activity and controller for later use.
 */
public class EditImageListener implements StickerView.OperationListener {
    public final EditImageActivity activity;
    public final StickerView presenter;

    public EditImageListener(EditImageActivity activity, StickerView presenter) {
        this.activity = activity;
        this.presenter = presenter;
    }

}
