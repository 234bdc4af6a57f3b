package com.photomovie.app.movie;

/**
 * One entry of the filter menu.
 */
public class FilterItem {
    public final int icon;
    public final String name;
    public final FilterType type;

    public FilterItem(int icon, String name, FilterType type) {
        this.icon = icon;
        this.name = name;
        this.type = type;
    }
}
