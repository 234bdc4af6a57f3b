package app.callback;

import com.renmelix.photomoviemaker.activity.EditImageActivity;

import app.widget.StickerView;

/**
 * Ties a StickerView callback to the given activity and the saver it reports on.
 */
public class EditImageSaveListener implements StickerView.OperationListener {
    public final EditImageActivity activity;
    public final StickerView saver;

    public EditImageSaveListener(EditImageActivity activity, StickerView saver) {
        this.activity = activity;
        this.saver = saver;
    }
}
