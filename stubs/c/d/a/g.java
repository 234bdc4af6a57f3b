package c.d.a;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import c.d.a.i.b_2;

/**
 * Stand-in for the PhotoMovie library's player. It prepares a movie by loading each photo from
 * its path, plays it on a timer (looping when h is set), pauses, resumes and stops, and plays the
 * music Uri with a MediaPlayer. No frame is drawn.
 */
public class g {
    /** Time between two steps of the playback timer, in ms. */
    public static final int TICK_MS = 100;

    public interface OnPreparedListener {
        void onPrepared(g player, int loaded, int total);
    }

    public interface MovieListener {
        void onMovieStarted();

        void onMovieEnd();
    }

    /** The renderer. */
    public c.d.a.n.d_2 c_51;
    /** The movie. */
    public a b;
    public MovieListener e;
    /** Loop the movie. */
    public boolean h;
    public OnPreparedListener g;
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
            if (elapsed >= b.getDuration()) {
                if (!h) {
                    playing = false;
                    if (e != null) {
                        e.onMovieEnd();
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

    public g(Context context) {
    }

    /** Sets the movie to play. */
    public void a(a movie) {
        b = movie;
        prepared = false;
        elapsed = 0;
        if (c_51 != null) {
            c_51.a(movie);
        }
    }

    /** Sets the music played with the movie. */
    public void a(Context ctx, Uri uri) {
        releaseMusic();
        MediaPlayer player = new MediaPlayer();
        try {
            player.setDataSource(ctx, uri);
            player.setLooping(h);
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
    public void f() {
        int loaded = 0;
        for (b_2 photo : b.source.photos) {
            if (photo.load()) {
                loaded++;
            }
        }
        prepared = true;
        final int done = loaded;
        final int total = b.source.photos.size();
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (g != null) {
                    g.onPrepared(g.this, done, total);
                }
            }
        });
    }

    /** Starts or resumes playback. */
    public void h() {
        if (!prepared || playing) {
            return;
        }
        playing = true;
        if (music != null) {
            music.start();
        }
        if (elapsed == 0 && e != null) {
            e.onMovieStarted();
        }
        handler.postDelayed(tick, TICK_MS);
    }

    /** Pauses playback. */
    public void e() {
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
    public void i() {
        e();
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
