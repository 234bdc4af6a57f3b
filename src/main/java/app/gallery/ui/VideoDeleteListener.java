/*
 * Asks for confirmation before deleting a listed video file, then reloads the video list screen.
 * On YES it deletes the file at the adapter's position, starts a fresh MyVideoActivity and
 * finishes the current one. The list is therefore rebuilt from scratch rather than updated through
 * the adapter.
 */
package app.gallery.ui;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.renmelix.photomoviemaker.R;
import com.renmelix.photomoviemaker.activity.MyVideoActivity;

import java.io.File;

public class VideoDeleteListener implements View.OnClickListener {

    public final VideoListAdapter adapter;
    public final int position;

    public VideoDeleteListener(VideoListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        final ProgressDialog progressDialog;
        // Created up front so the YES handler can show and dismiss it around the deletion.
        progressDialog=new ProgressDialog(adapter.activity,R.style.AppCompatAlertDialogStyle);
        progressDialog.setMessage("Delete video...");
        AlertDialog.Builder builder = new AlertDialog.Builder(adapter.activity, R.style.AppCompatAlertDialogStyle);
        builder.setTitle("Delete video");
        builder.setMessage("Are you sure you want to delete this video?");
        builder.setPositiveButton("YES", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                progressDialog.show();
                File file = new File(adapter.videos.get(position).path);
                // Deletion is attempted only for an existing, writable regular file. The result of
                // delete is ignored, and the screen reloads in every case.
                if (file.exists() && file.isFile() && file.canWrite()) {
                    file.delete();
                }
                progressDialog.dismiss();
                adapter.activity.startActivity(new Intent(adapter.activity, MyVideoActivity.class));
                adapter.activity.finish();
            }
        });
        builder.setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // CANCEL only closes the dialog; nothing is deleted.
                dialog.cancel();
            }
        });
        builder.create().show();
    }
}
