/*
 * Turns a sticker tap into a new StickerView on the edit screen. The view gets the drawable at
 * this index from the activity's stickerIds and an EditImageListener, fills relative_sticker, and
 * is added to the activity's stickerViews list before edit mode is moved to it.
 */
package app.gallery.ui;

import android.view.View;
import android.widget.FrameLayout;

import app.callback.EditImageListener;
import app.widget.StickerView;

import com.renmelix.photomoviemaker.activity.EditImageActivity;

public class StickerAddListener implements View.OnClickListener{
    public final StickerAdapter2 host;
    public final int index;

    public StickerAddListener(StickerAdapter2 host, int index){
        this.host = host;
        this.index = index;
    }

    @Override
    public void onClick(View view) {
        // StickerAdapter2.host must hold the EditImageActivity, or this cast throws.
        EditImageActivity activity = (EditImageActivity) host.host;
        StickerView stickerView = new StickerView(activity);
        // index is the bind-time adapter position, which is used here to read the activity's array
        // rather than the adapter's.
        stickerView.setImageResource(activity.stickerIds[index]);
        stickerView.setOperationListener(new EditImageListener(activity, stickerView));
        activity.relative_sticker.addView(stickerView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        activity.stickerViews.add(stickerView);
        // only the newly added sticker stays in edit mode
        StickerView previousSticker = activity.currentStickerView;
        if (previousSticker != null) {
            previousSticker.setInEdit(false);
        }
        activity.currentStickerView = stickerView;
        stickerView.setInEdit(true);
    }
}
