/*
 * Serves as the home screen, opening SlideShowActivity or MyVideoActivity from its two buttons and
 * asking for storage access. onCreate requests the storage permissions when reading is not
 * granted. A refusal of request 100 brings a dialog whose Settings button goes to
 * StartPermissionDialogListener, and any result for request 101 checks again. Back opens an exit
 * dialog instead of leaving, and each resume posts a StartAdPoller on the handler, whose queue is
 * cleared in onStop.
 */
package com.renmelix.photomoviemaker.activity;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import app.callback.DialogDismissButtonListener;
import app.callback.DialogDismissListener;
import app.callback.StartAdPoller;
import app.callback.StartFinishClickListener;
import app.callback.StartPermissionDialogListener;

import com.renmelix.photomoviemaker.R;

/**
 * The main screen: make a movie or see the saved videos.
 */
public class StartActivity extends Activity {
    /**
     * Both storage permissions are asked for together, though only reading is checked before
     * asking.
     */
    public static final String[] STORAGE_PERMISSIONS = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    /**
     * The handler is created with the activity on the main thread, so posted runnables run there.
     */
    public Handler handler = new Handler();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_start);
        findViewById(R.id.btnMakeMovie).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(StartActivity.this, SlideShowActivity.class));
            }
        });
        findViewById(R.id.btnMyVideos).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(StartActivity.this, MyVideoActivity.class));
            }
        });
        askForStorageIfRefused();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first result, reading, decides; an empty result array, as when the request is
        // interrupted, counts as refused.
        if (requestCode == 100 && (grantResults.length == 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED)) {
            new AlertDialog.Builder(this)
                    .setTitle("Permission needed")
                    .setMessage(R.string.permission_write_storage_rationale)
                    .setPositiveButton("Settings", new StartPermissionDialogListener(this))
                    .setNegativeButton("Cancel", new DialogDismissListener(this))
                    .show();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result for request 101 triggers a fresh check, whatever the result code.
        if (requestCode == 101) {
            askForStorageIfRefused();
        }
    }

    /** Asks for the storage permissions unless reading storage is granted. */
    private void askForStorageIfRefused() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, STORAGE_PERMISSIONS, 100);
        }
    }

    @Override
    public void onBackPressed() {
        // Back does not call super, so the activity stays until a button of this dialog acts.
        Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_exit);
        dialog.findViewById(R.id.btnYes).setOnClickListener(new StartFinishClickListener(this));
        dialog.findViewById(R.id.btnNo).setOnClickListener(new DialogDismissButtonListener(this, dialog));
        dialog.show();
    }

    @Override
    public void onResume() {
        super.onResume();
        // A poller is posted on each resume.
        handler.post(new StartAdPoller(this));
    }

    @Override
    public void onStop() {
        super.onStop();
        // A null token removes every pending callback and message of this handler, including
        // queued StartAdPoller runs.
        handler.removeCallbacksAndMessages(null);
    }
}
