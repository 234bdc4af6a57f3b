package com.photomovie.app.movie;

import c.d.a.b_2;

/**
 * One entry of the transition menu.
 */
public class TransferItem {
    public final int icon;
    public final String name;
    public final b_2 type;

    public TransferItem(int icon, String name, b_2 type) {
        this.icon = icon;
        this.name = name;
        this.type = type;
    }
}
