/*
 * Shows the saved videos as a RecyclerView list, each row with a title, thumbnail, duration and
 * open, delete and share buttons. onBindViewHolder reads the VideoItem at the position and builds
 * the thumbnail and duration from the file at its path. It then attaches VideoOpenListener,
 * VideoDeleteListener and VideoShareListener, which all read videos and activity back from this
 * adapter.
 */
package app.gallery.ui;

import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renmelix.photomoviemaker.R;
import com.renmelix.photomoviemaker.activity.MyVideoActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import app.gallery.main.model.VideoItem;

public class VideoListAdapter extends RecyclerView.Adapter {
    public ArrayList<VideoItem> videos;
    public MyVideoActivity activity;

    public class VideoViewHolder extends RecyclerView.ViewHolder {
        public TextView duration;
        public ImageView thumbnail;
        public TextView title;
        public ImageView deleteButton;
        public ImageView shareButton;

        public VideoViewHolder(View view) {
            super(view);
            this.thumbnail = (ImageView) view.findViewById(R.id.preview_video);
            this.title = (TextView) view.findViewById(R.id.titlevideo);
            this.duration = (TextView) view.findViewById(R.id.counttime);
            this.deleteButton = (ImageView) view.findViewById(R.id.iv_delete);
            this.shareButton = (ImageView) view.findViewById(R.id.lv_share);
        }
    }

    public VideoListAdapter(MyVideoActivity activity, ArrayList<VideoItem> videos) {
        this.videos = videos;
        this.activity = activity;
    }

    @Override
    public int getItemCount() {
        return this.videos.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        VideoViewHolder videoViewHolder = (VideoViewHolder) viewHolder;
        videoViewHolder.title.setText(this.videos.get(position).title);

        // The thumbnail is decoded from the video file synchronously during each bind.
        // ThumbnailUtils returns null when it cannot read the file, which leaves the view empty.
        Bitmap thumbnail = ThumbnailUtils.createVideoThumbnail(this.videos.get(position).path, MediaStore.Images.Thumbnails.MINI_KIND);
        int duration = 0;
        try {
            // MediaPlayer.create returns null when the file cannot be opened, so getDuration then
            // throws and the catch leaves duration at 0, shown as 00:00:00. The player is released
            // right after reading so no row keeps one open.
            MediaPlayer player = MediaPlayer.create(activity,Uri.fromFile(new File(this.videos.get(position).path)));
            duration = player.getDuration();
            player.release();
        }catch (Exception e){
            e.printStackTrace();
        }

        videoViewHolder.thumbnail.setImageBitmap(thumbnail);



        // Splits milliseconds into hours, minutes within the hour and seconds within the minute.
        // For 3725000 ms: hours is 1, minutes is 62 - 60 = 2 and seconds is 3725 - 3720 = 5,
        // giving 01:02:05.
        String hms = String.format("%02d:%02d:%02d", TimeUnit.MILLISECONDS.toHours(duration),
                TimeUnit.MILLISECONDS.toMinutes(duration) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(duration)),
                TimeUnit.MILLISECONDS.toSeconds(duration) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(duration)));
        videoViewHolder.duration.setText(hms);
        // The listeners are recreated on each bind so each captures the row's current position.
        videoViewHolder.thumbnail.setOnClickListener(new VideoOpenListener(this, position));
        videoViewHolder.deleteButton.setOnClickListener(new VideoDeleteListener(this,position));
        videoViewHolder.shareButton.setOnClickListener(new VideoShareListener(this, position));

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup vG, int viewType) {
        return new VideoViewHolder(LayoutInflater.from(vG.getContext()).inflate(R.layout.item_video, vG, false));
    }
}
