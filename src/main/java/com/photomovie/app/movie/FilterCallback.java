package com.photomovie.app.movie;

import c.d.a.g;

/**
 * The player's prepared listener: starts playback once the photos are loaded.
 */
public class FilterCallback implements g.OnPreparedListener {
    public final MovieController controller;

    public FilterCallback(MovieController controller) {
        this.controller = controller;
    }

    @Override
    public void onPrepared(g player, int loaded, int total) {
        controller.player.h();
    }
}
