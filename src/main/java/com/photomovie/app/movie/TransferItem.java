package com.photomovie.app.movie;

import c.d.a.b_2;

/**
 * One entry of the transition menu.
 */
public class TransferItem extends MenuItem {
    public final b_2 type;

    public TransferItem(int icon, String name, b_2 type) {
        super(icon, name);
        this.type = type;
    }
}
