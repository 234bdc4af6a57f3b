/*
 * Plays one video file whose path comes in the "VD_POS" extra, with a play/pause button, elapsed
 * and total time labels, and a seek bar. progressRunnable posts itself again every 100 ms on the
 * shared handler while paused is false, copying the player position into the labels and the seek
 * bar. MyVideoView's play and pause callbacks either restart that loop or set paused, and in both
 * cases fade the button. Dragging the seek bar stops the loop, and releasing it restarts the loop
 * only if the video is playing. onDestroy stops playback and removes the runnable.
 */
package com.renmelix.photomoviemaker.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import app.callback.AnimationStartListener;
import app.callback.VideoCompletionListener;
import app.callback.VideoPreparedListener;
import app.callback.ViewAnimationListener;
import app.util.TimeFormatter;

import com.renmelix.photomoviemaker.R;
import com.renmelix.photomoviemaker.videoplayer.MyVideoView;

import java.io.File;

public class ViewActivity extends Activity implements View.OnClickListener, SeekBar.OnSeekBarChangeListener, MyVideoView.OnPlayPauseListener {

    public TextView currentTimeText, durationText;
    public ImageView playPauseButton, overlayImage;
    public SeekBar seekBar;
    public MyVideoView videoView;
    public int currentPosition;
    public boolean paused;
    public Handler handler = new Handler();
    public String videoPath;
    /**
     * The loop ends itself: once paused is true, nothing is posted again, so play must call
     * restartProgress. Progress is set in milliseconds; at 12,300 ms, for example, the bar gets
     * 12300.
     */
    public Runnable progressRunnable = new Runnable() {
        @Override
        public void run() {
            if (!paused) {
                currentPosition = videoView.getCurrentPosition();
                // Counts loop ticks (100 per tick), not player time; the labels do not use it.
                elapsedTime = elapsedTime + 100;
                currentTimeText.setText(TimeFormatter.format(videoView.getCurrentPosition()));
                durationText.setText(TimeFormatter.format(videoView.getDuration()));
                seekBar.setProgress(currentPosition);
                handler.postDelayed(this, 100);
            }
        }
    };

    /**
     * Removing the runnable before posting keeps a single loop running. Two loops would each post
     * again, and the labels would update twice per 100 ms.
     */
    public void restartProgress() {
        try {
            handler.removeCallbacks(progressRunnable);
        } catch (Exception e) {
            e.printStackTrace();
        }
        handler.postDelayed(progressRunnable, 100);
    }

    @Override
    public void onBackPressed() {
        setResult(RESULT_OK);
        finish();
    }

    /**
     * All three views toggle playback and hide the overlay image. paused is cleared here on start;
     * setting it on pause is left to onVideoPause.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.videoView:
            case R.id.ivPlayPause:
            case R.id.list_item_video_clicker:
                overlayImage.setVisibility(View.GONE);
                if (videoView.isPlaying()) {
                    videoView.pause();
                    return;
                } else {
                    videoView.start();
                    paused = false;
                    return;
                }
        }
    }

    public Long elapsedTime = 0L;

    @Override
    public void onCreate(Bundle bundle) {
        // Window features are set before the content view, as requestWindowFeature requires.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(bundle);
        setContentView(R.layout.activity_view);

        String string = getIntent().getStringExtra("VD_POS");

        findViewById(R.id.ivBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        videoView = (MyVideoView) findViewById(R.id.videoView);
        currentTimeText = (TextView) findViewById(R.id.tvDuration1);
        durationText = (TextView) findViewById(R.id.tvDuration);
        playPauseButton = (ImageView) findViewById(R.id.ivPlayPause);
        seekBar = (SeekBar) findViewById(R.id.sbVideo);
        overlayImage = (ImageView) findViewById(R.id.imagedisplay);

        videoPath = getIntent().getStringExtra("VD_POS");
        Log.d("JB", "========" + videoPath);

        File file = new File(videoPath);
        videoView.setVideoPath(videoPath);

        videoView.setOnPlayPauseListner(this);
        videoView.start();
        videoView.setOnPreparedListener(new VideoPreparedListener(this));
        findViewById(R.id.list_item_video_clicker).setOnClickListener(this);
        videoView.setOnClickListener(this);
        playPauseButton.setOnClickListener(this);
        seekBar.setOnSeekBarChangeListener(this);
        videoView.setOnCompletionListener(new VideoCompletionListener(this));

    }

    @Override
    public void onVideoPlay() {
        restartProgress();
        // Fades the button out while playing; the listener gets the animation events.
        fadePlayPauseButton(1.0f, 0.0f, new ViewAnimationListener(this));
    }

    @Override
    public void onVideoPause() {
        // Stops the progress loop at its next tick.
        paused = true;
        fadePlayPauseButton(0.0f, 1.0f, new AnimationStartListener(this));
    }

    /**
     * Takes 500 ms. fillAfter keeps the end alpha, so after a fade to 0 the button stays invisible
     * but still takes clicks, because the animation does not change its hit area.
     */
    public void fadePlayPauseButton(float from, float to, Animation.AnimationListener listener) {
        Animation animation = new AlphaAnimation(from, to);
        animation.setDuration(500);
        animation.setFillAfter(true);
        animation.setAnimationListener(listener);
        playPauseButton.startAnimation(animation);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // Stops the loop so it cannot move the thumb while the user drags it.
        handler.removeCallbacks(progressRunnable);
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        handler.removeCallbacks(progressRunnable);
        // This formula treats progress as a percent of whole seconds: progress 50 with a duration
        // of 90,500 ms gives 50/100.0*90 = 45.0, which becomes 45000. seekTo on the next line
        // instead passes the raw progress as milliseconds.
        currentPosition = (int) (seekBar.getProgress() / 100.0 * (videoView.getDuration() / 1000)) * 1000;
        videoView.seekTo(seekBar.getProgress());
        // A paused video leaves the bar where it was released until onVideoPlay restarts the loop.
        if (videoView.isPlaying()) {
            restartProgress();
        }
    }


    @Override
    public void onDestroy() {
        // Playback is stopped and the runnable removed before super, so the loop never touches a
        // released player.
        videoView.stopPlayback();
        handler.removeCallbacks(progressRunnable);
        super.onDestroy();
    }


    @Override
    public void onPause() {
        super.onPause();
        // onResume does not restart playback; the user resumes with a tap.
        videoView.pause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }


}
