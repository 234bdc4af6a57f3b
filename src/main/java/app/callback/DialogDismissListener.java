/*
 * Dialog button listener that cancels whichever dialog delivered the click; the activity argument
 * is ignored.
 */
package app.callback;

import android.content.DialogInterface;

import com.renmelix.photomoviemaker.activity.StartActivity;

public class DialogDismissListener implements DialogInterface.OnClickListener {

    public DialogDismissListener(StartActivity activity) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
