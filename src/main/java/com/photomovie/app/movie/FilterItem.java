package com.photomovie.app.movie;

/**
 * One entry of the filter menu.
 */
public class FilterItem extends MenuItem {
    public final FilterType type;

    public FilterItem(int icon, String name, FilterType type) {
        super(icon, name);
        this.type = type;
    }
}
