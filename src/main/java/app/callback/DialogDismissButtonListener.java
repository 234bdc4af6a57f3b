/*
 * Click listener that dismisses the dialog it was built with; the activity passed to the
 * constructor is not kept.
 */
package app.callback;

import android.app.Dialog;
import android.view.View;

import com.renmelix.photomoviemaker.activity.StartActivity;

public class DialogDismissButtonListener implements View.OnClickListener {
    public final Dialog dialog;

    public DialogDismissButtonListener(StartActivity activity, Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
