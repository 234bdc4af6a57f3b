/*
 * Dialog button listener that cancels the dialog and then opens the system app-details settings
 * screen for this app's package.
 */
package app.callback;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.renmelix.photomoviemaker.activity.StartActivity;

public class StartPermissionDialogListener implements DialogInterface.OnClickListener {
    public final StartActivity activity;

    public StartPermissionDialogListener(StartActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
        Activity settingsActivity = activity;
        Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
        // The URI has the form package:<name>, which points the settings screen at this app.
        intent.setData(Uri.fromParts("package", settingsActivity.getPackageName(), null));
        // Request code 101 lets the activity recognise the return from settings in its result
        // callback.
        settingsActivity.startActivityForResult(intent, 101);
    }
}
