package com.hw.photomovie;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.hw.photomovie.model.PhotoData;
import com.hw.photomovie.render.MovieRenderer;

/**
 * Stand-in for the PhotoMovie library's player. It prepares a movie by loading each photo from
 * its path, plays it on a timer (looping when loop is set), pauses, resumes and stops, and plays the
 * music Uri with a MediaPlayer. No frame is drawn.
 */
public class PhotoMoviePlayer {
    /** Time between two steps of the playback timer, in ms. */
    public static final int TICK_MS = 100;

    public interface OnPreparedListener {
        void onPrepared(PhotoMoviePlayer player, int loaded, int total);
    }

    public interface MovieListener {
        void onMovieStarted();

        void onMovieEnd();
    }

    public MovieRenderer movieRenderer;
    public PhotoMovie photoMovie;
    public MovieListener movieListener;
    public boolean loop;
    public OnPreparedListener onPreparedListener;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public MediaPlayer music;
    public boolean prepared;
    public boolean playing;
    /** Position in the movie, in ms. */
    public int elapsed;

    public final Runnable tick = new Runnable() {
        @Override
        public void run() {
            elapsed += TICK_MS;
            if (elapsed >= photoMovie.getDuration()) {
                if (!loop) {
                    playing = false;
                    if (movieListener != null) {
                        movieListener.onMovieEnd();
                    }
                    return;
                }
                elapsed = 0;
                if (music != null) {
                    music.seekTo(0);
                }
            }
            handler.postDelayed(this, TICK_MS);
        }
    };

    public PhotoMoviePlayer(Context context) {
    }

    /** Sets the movie to play. */
    public void setDataSource(PhotoMovie movie) {
        photoMovie = movie;
        prepared = false;
        elapsed = 0;
        if (movieRenderer != null) {
            movieRenderer.setPhotoMovie(movie);
        }
    }

    /** Sets the music played with the movie. */
    public void setMusic(Context ctx, Uri uri) {
        releaseMusic();
        MediaPlayer player = new MediaPlayer();
        try {
            player.setDataSource(ctx, uri);
            player.setLooping(loop);
            player.prepare();
            music = player;
            if (playing) {
                music.start();
            }
        } catch (Exception ex) {
            Log.e("MoviePlayer", "cannot play " + uri, ex);
            player.release();
        }
    }

    /** Prepares the movie: loads its photos, then reports to the prepared listener. */
    public void prepare() {
        int loaded = 0;
        for (PhotoData photo : photoMovie.source.photos) {
            if (photo.load()) {
                loaded++;
            }
        }
        prepared = true;
        final int done = loaded;
        final int total = photoMovie.source.photos.size();
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (onPreparedListener != null) {
                    onPreparedListener.onPrepared(PhotoMoviePlayer.this, done, total);
                }
            }
        });
    }

    /** Starts or resumes playback. */
    public void start() {
        if (!prepared || playing) {
            return;
        }
        playing = true;
        if (music != null) {
            music.start();
        }
        if (elapsed == 0 && movieListener != null) {
            movieListener.onMovieStarted();
        }
        handler.postDelayed(tick, TICK_MS);
    }

    /** Pauses playback. */
    public void pause() {
        if (!playing) {
            return;
        }
        playing = false;
        handler.removeCallbacks(tick);
        if (music != null) {
            music.pause();
        }
    }

    /** Stops playback and releases the music. */
    public void stop() {
        pause();
        elapsed = 0;
        releaseMusic();
    }

    private void releaseMusic() {
        if (music != null) {
            music.release();
            music = null;
        }
    }
}
