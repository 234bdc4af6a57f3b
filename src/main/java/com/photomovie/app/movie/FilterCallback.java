package com.photomovie.app.movie;

import com.hw.photomovie.PhotoMoviePlayer;

/**
 * The player's prepared listener: starts playback once the photos are loaded.
 */
public class FilterCallback implements PhotoMoviePlayer.OnPreparedListener {
    public final MovieController controller;

    public FilterCallback(MovieController controller) {
        this.controller = controller;
    }

    @Override
    public void onPrepared(PhotoMoviePlayer player, int loaded, int total) {
        controller.player.start();
    }
}
