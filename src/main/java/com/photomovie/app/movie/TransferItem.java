/*
 * A transition menu entry that carries the PhotoMovieType, which MovieController stores and
 * rebuilds the movie with when the entry is chosen.
 */
package com.photomovie.app.movie;

import com.hw.photomovie.PhotoMovieFactory.PhotoMovieType;

/**
 * One entry of the transition menu.
 */
public class TransferItem extends MenuItem {
    public final PhotoMovieType type;

    public TransferItem(int icon, String name, PhotoMovieType type) {
        super(icon, name);
        this.type = type;
    }
}
