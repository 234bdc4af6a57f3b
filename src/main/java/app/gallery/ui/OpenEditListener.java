/*
 * Tapping a thumbnail opens EditImageActivity with request code 1 for the image at the row's
 * bind-time position. The path list is published to the static imagePaths, the chosen file becomes
 * a file Uri sent as the "imageUri" extra, and the position is recorded as selectedIndex before
 * the list redraws.
 */
package app.gallery.ui;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.renmelix.photomoviemaker.activity.EditImageActivity;
import com.renmelix.photomoviemaker.activity.SwapAndEditActivity;

import java.io.File;

public class OpenEditListener implements View.OnClickListener{
    public final SwapImageAdapter host;
    public final int position;

    public OpenEditListener(SwapImageAdapter host, int position){
        this.host = host;
        this.position = position;
    }
    @Override
    public void onClick(View view) {
        // host.listener must be the SwapAndEditActivity, or this cast throws.
        SwapAndEditActivity activity = (SwapAndEditActivity) host.listener;
        SwapAndEditActivity.imagePaths = activity.imageAdapter.paths;
        activity.mediaUri = Uri.fromFile(new File(SwapAndEditActivity.imagePaths.get(position)));
        Intent intent = new Intent(activity, EditImageActivity.class);
        intent.putExtra("imageUri", activity.mediaUri.toString());
        activity.startActivityForResult(intent, 1);
        activity.selectedIndex = position;
        activity.imageAdapter.notifyDataSetChanged();
    }
}
