package com.photomovie.app.movie;

/**
 * An entry of a menu of the movie screen: its icon and name.
 */
public class MenuItem {
    public final int icon;
    public final String name;

    public MenuItem(int icon, String name) {
        this.icon = icon;
        this.name = name;
    }
}
