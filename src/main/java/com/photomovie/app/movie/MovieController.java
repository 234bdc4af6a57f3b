/*
 * Receives choices from the filter, transition and duration menus, turns them into changes of the
 * playing photo movie and saves the movie as an mp4. A filter choice only sets the renderer's
 * filter by the enum constant's name. A transition or duration choice stores the value and calls
 * reload, which rebuilds the movie from the same photo source and prepares the player again.
 * render runs a RenderTask that records the current movie and music off the main thread and opens
 * MyVideoActivity on success.
 */
package com.photomovie.app.movie;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.util.Log;
import android.widget.Toast;

import com.hw.photomovie.PhotoMovie;
import com.hw.photomovie.PhotoMovieFactory;
import com.hw.photomovie.PhotoMovieFactory.PhotoMovieType;
import com.hw.photomovie.PhotoMoviePlayer;
import com.hw.photomovie.record.MovieRecorder;
import com.hw.photomovie.render.MovieRenderer;
import com.renmelix.photomoviemaker.activity.MyVideoActivity;
import com.renmelix.photomoviemaker.utils.AnimationView;
import com.renmelix.photomoviemaker.utils.DurationView;
import com.renmelix.photomoviemaker.utils.FilterView;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Drives the movie of the slideshow screen: the menus' choices, playback and saving as a video.
 */
public class MovieController implements PhotoMoviePlayer.MovieListener, FilterView.Callback, AnimationView.Callback, DurationView.Callback {
    public SlideShowView view;
    public MovieRenderer renderer;
    public PhotoMoviePlayer player;
    public Uri musicUri;
    public PhotoMovie movie;
    /**
     * The transition and per-photo duration stay stored across rebuilds, so changing one keeps the
     * other.
     */
    public PhotoMovieType movieType = PhotoMovieType.HORIZONTAL_TRANS;
    /** How long each photo shows, in ms. */
    public int duration = 3000;

    @Override
    public void onFilterSelect(FilterItem item) {
        // The renderer receives the FilterType constant's name, for example GRAY.
        renderer.setFilter(item.type.name());
    }

    @Override
    public void onTransferSelect(TransferItem item) {
        movieType = item.type;
        reload();
    }

    @Override
    public void onDurationSelect(DurationItem item) {
        duration = item.duration;
        reload();
    }

    /** Rebuilds the movie from its photos with the chosen transition and duration, and plays it. */
    public void reload() {
        // There is nothing to rebuild before a movie exists, but the new type or duration is
        // already stored.
        if (movie == null) {
            return;
        }
        // Playback stops before the data source is swapped.
        player.stop();
        movie = PhotoMovieFactory.generatePhotoMovie(movie.source, movieType, duration);
        player.setDataSource(movie);
        // The music is set again on each rebuild, once a track has been picked.
        if (musicUri != null) {
            player.setMusic(view.getActivity(), musicUri);
        }
        // A fresh ReloadListener starts playback once prepare has loaded the photos.
        player.onPreparedListener = new ReloadListener(this);
        player.prepare();
    }

    /** Saves the movie as a video under Movies/Photo Movie Maker, then opens the saved videos. */
    public void render() {
        new RenderTask(view.getActivity()).execute();
    }

    @Override
    public void onMovieStarted() {
        Log.d("MovieController", "movie started");
    }

    @Override
    public void onMovieEnd() {
        Log.d("MovieController", "movie ended");
    }

    public class RenderTask extends AsyncTask<Void, Void, File> {
        public final Activity activity;
        public ProgressDialog progressDialog;

        public RenderTask(Activity activity) {
            this.activity = activity;
        }

        @Override
        public void onPreExecute() {
            // The dialog cannot be cancelled, so the user waits until onPostExecute dismisses it.
            progressDialog = new ProgressDialog(activity);
            progressDialog.setCancelable(false);
            progressDialog.setMessage("Saving video...");
            progressDialog.show();
        }

        @Override
        public File doInBackground(Void... voids) {
            File dir = new File(Environment.getExternalStorageDirectory() + File.separator + "/Movies/Photo Movie Maker");
            // The file is named after the current time, to the second.
            File file = new File(dir, new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date()) + ".mp4");
            try {
                new MovieRecorder().record(movie, musicUri, file);
                return file;
            } catch (IOException e) {
                Log.e("MovieController", "cannot save " + file, e);
                return null;
            }
        }

        @Override
        public void onPostExecute(File file) {
            progressDialog.dismiss();
            if (file == null) {
                Toast.makeText(activity, "cannot save the video", Toast.LENGTH_LONG).show();
                return;
            }
            activity.startActivity(new Intent(activity, MyVideoActivity.class));
        }
    }
}
