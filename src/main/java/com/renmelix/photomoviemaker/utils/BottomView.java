/*
 * Bottom bar of the movie screen, with one equally wide button per label. Each button reports its
 * index to onAction, which maps it to one Callback method. Clicks are ignored until setCallback
 * gives a target.
 */
package com.renmelix.photomoviemaker.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

/**
 * The movie screen's bottom bar: one button for each action.
 */
public class BottomView extends LinearLayout {
    /**
     * The label order must match the cases in onAction, since a button's index selects the action;
     * for example, index 3, Transition, calls showTransferMenu.
     */
    public static final String[] LABELS = {"Photos", "Music", "Filter", "Transition", "Duration", "Save"};

    public interface Callback {
        void onAddPhotos();

        void pickAudio();

        void showFilterMenu();

        void showTransferMenu();

        void showDurationMenu();

        void startRender();
    }

    public Callback callback;

    public BottomView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        for (int i = 0; i < LABELS.length; i++) {
            // The index is copied into a final local so each anonymous listener keeps its own
            // value.
            final int action = i;
            Button button = new Button(context);
            button.setText(LABELS[i]);
            button.setAllCaps(false);
            button.setTextSize(11);
            // Both minimum widths are cleared so the six buttons can shrink to share the bar.
            button.setMinWidth(0);
            button.setMinimumWidth(0);
            button.setPadding(0, 0, 0, 0);
            button.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    onAction(action);
                }
            });
            // Width 0 with weight 1 gives every button an equal share of the row.
            addView(button, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public void onAction(int action) {
        if (callback == null) {
            return;
        }
        switch (action) {
            case 0:
                callback.onAddPhotos();
                break;
            case 1:
                callback.pickAudio();
                break;
            case 2:
                callback.showFilterMenu();
                break;
            case 3:
                callback.showTransferMenu();
                break;
            case 4:
                callback.showDurationMenu();
                break;
            // Index 5, Save, and any other index start rendering.
            default:
                callback.startRender();
                break;
        }
    }
}
