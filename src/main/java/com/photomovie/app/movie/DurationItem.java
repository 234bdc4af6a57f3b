package com.photomovie.app.movie;

/**
 * One entry of the duration menu: how long each photo shows, in ms.
 */
public class DurationItem {
    public final int icon;
    public final String name;
    public final int duration;

    public DurationItem(int icon, String name, int duration) {
        this.icon = icon;
        this.name = name;
        this.duration = duration;
    }
}
