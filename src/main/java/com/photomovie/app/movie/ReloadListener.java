package com.photomovie.app.movie;

/**
 * The player's prepared listener after the movie was rebuilt: starts playback once the photos are
 * loaded.
 */
public class ReloadListener extends FilterCallback {
    public ReloadListener(MovieController controller) {
        super(controller);
    }
}
