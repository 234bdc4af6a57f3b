/*
 * Base of the movie screen's filter, transition and duration menus: a horizontal scroller holding
 * one row that setItemList fills with a cell per item, icon above name. A tap on a cell passes its
 * item to onItemClick, which each subclass forwards to its own callback. hide slides the view down
 * while fading it, and makes it GONE when the animation ends.
 */
package com.renmelix.photomoviemaker.utils;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.photomovie.app.movie.MenuItem;
import com.renmelix.photomoviemaker.R;

import java.util.List;

/**
 * A menu of the movie screen: a row of items, each its icon above its name; a tap reports the item.
 */
public abstract class MenuView<T extends MenuItem> extends HorizontalScrollView {
    /**
     * This row is the scroller's only child; every cell goes into it.
     */
    public final LinearLayout itemsLayout;

    public MenuView(Context context, AttributeSet attrs) {
        super(context, attrs);
        itemsLayout = new LinearLayout(context);
        addView(itemsLayout);
    }

    public void setItemList(List<T> items) {
        // Old cells are removed first, so a second call replaces the menu rather than adding to
        // it.
        itemsLayout.removeAllViews();
        int size = getResources().getDimensionPixelSize(R.dimen.demo_menu_icon);
        for (final T item : items) {
            LinearLayout cell = new LinearLayout(getContext());
            cell.setOrientation(LinearLayout.VERTICAL);
            cell.setGravity(Gravity.CENTER);
            // Icons are squares of the dimension's size, with a quarter of that as side padding;
            // for example, 48 px icons get 12 px on each side.
            cell.setPadding(size / 4, 0, size / 4, 0);
            ImageView icon = new ImageView(getContext());
            icon.setImageResource(item.icon);
            cell.addView(icon, new LinearLayout.LayoutParams(size, size));
            TextView name = new TextView(getContext());
            name.setText(item.name);
            name.setTextSize(12);
            name.setTextColor(getResources().getColor(R.color.white));
            cell.addView(name);
            cell.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The item is captured as a final loop variable, so each cell reports its own
                    // entry.
                    onItemClick(item);
                }
            });
            itemsLayout.addView(cell);
        }
    }

    /** Slides the menu down and away. */
    public void hide() {
        // Over 400 ms the view fades to transparent and moves down by its own height, and it is
        // made GONE only at the end.
        animate().setDuration(400).alpha(0).translationY(getHeight()).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                setVisibility(View.GONE);
            }
        }).start();
    }

    protected abstract void onItemClick(T item);
}
