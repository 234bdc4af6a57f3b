/*
 * Opens a tapped video in ViewActivity, passing the file path of the video at the captured
 * position under the VD_POS extra.
 */
package app.gallery.ui;

import android.content.Intent;
import android.view.View;

import com.renmelix.photomoviemaker.activity.ViewActivity;

public class VideoOpenListener implements View.OnClickListener {
    public final VideoListAdapter adapter;
    public final int position;
    public VideoOpenListener(VideoListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }
    @Override
    public void onClick(View view) {
        Intent intent = new Intent(this.adapter.activity, ViewActivity.class);
        intent.putExtra("VD_POS", this.adapter.videos.get(this.position).path);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        this.adapter.activity.startActivity(intent);
    }
}
