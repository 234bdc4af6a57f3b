package com.photomovie.app.movie;

/**
 * One entry of the duration menu: how long each photo shows, in ms.
 */
public class DurationItem extends MenuItem {
    public final int duration;

    public DurationItem(int icon, String name, int duration) {
        super(icon, name);
        this.duration = duration;
    }
}
