/*
 * Shows a Snackbar on behalf of any view. It climbs from the given view to a host: a
 * CoordinatorLayout, else the content frame, else the outermost FrameLayout passed on the way, and
 * it throws when none exists. It then inflates the bar's content and sets the message, the
 * duration, an optional action and an optional callback. Finally it hands the bar to
 * SnackbarManager under that manager's lock, where a bar that is already showing or queued is
 * updated in place instead of being added again.
 */
package com.karumi.dexter.listener;

import android.content.res.TypedArray;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import c.c.b.c.m.SnackbarManager;
import c.c.b.c.m.h_2;

import com.google.android.material.snackbar.BaseTransientBottomBar;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.snackbar.SnackbarContentLayout;
import com.karumi.dexter.R;

import java.util.ArrayList;

public class SnackbarUtils {
    public static void show(View view, String text, int duration, String actionText, View.OnClickListener onClickListener, BaseTransientBottomBar.BaseCallback<Snackbar> baseCallback) {
        View next;
        ViewGroup viewGroup = null;
        // Walk up the hierarchy to a CoordinatorLayout or the content frame
        do {
            // A CoordinatorLayout ends the search at once. A FrameLayout other than the content
            // frame is only a fallback, replaced by any FrameLayout found higher up, so with no
            // better match the outermost one wins.
            if (!(view instanceof CoordinatorLayout)) {
                if (view instanceof FrameLayout) {
                    if (view.getId() == 16908290) {
                        viewGroup = (ViewGroup) view;
                        break;
                    }
                    viewGroup = (ViewGroup) view;
                }
                if (view != null) {
                    ViewParent parent = view.getParent();
                    // The climb stops at the root, whose parent is not a View.
                    next = (parent instanceof View) ? (View) parent : null;
                } else {
                    next = null;
                }
                view = next;
            } else {
                viewGroup = (ViewGroup) view;
                break;
            }
        } while (view != null);
        // A view tree with neither a CoordinatorLayout nor any FrameLayout leaves this null and
        // reaches the exception below.
        if (viewGroup != null) {
            LayoutInflater from = LayoutInflater.from(viewGroup.getContext());
            TypedArray obtainStyledAttributes = viewGroup.getContext().obtainStyledAttributes(Snackbar.m);
            // The theme attribute picks the layout: a resource id that is set selects the mtrl
            // variant, and the default -1 selects the design variant. The array is recycled before
            // inflating because nothing reads it afterwards.
            int resourceId = obtainStyledAttributes.getResourceId(0, -1);
            obtainStyledAttributes.recycle();
            // Passing the host with attachToRoot false gives the content layout params from the
            // host without adding it to the hierarchy here.
            SnackbarContentLayout snackbarContentLayout = (SnackbarContentLayout) from.inflate(resourceId != -1 ? R.layout.mtrl_layout_snackbar_include : R.layout.design_layout_snackbar_include, viewGroup, false);
            Snackbar snackbar = new Snackbar(viewGroup, snackbarContentLayout, snackbarContentLayout);
            ((SnackbarContentLayout) snackbar.c_51.getChildAt(0)).getMessageView().setText(text);
            snackbar.e = duration;
            // The action view is touched only when both text and listener are given. An empty text
            // then hides the action view (8 is GONE) and removes its listener.
            if (actionText != null && onClickListener != null) {
                TextView actionView = ((SnackbarContentLayout) snackbar.c_51.getChildAt(0)).getActionView();
                if (TextUtils.isEmpty(actionText)) {
                    actionView.setVisibility(8);
                    actionView.setOnClickListener(null);
                    snackbar.l = false;
                } else {
                    snackbar.l = true;
                    actionView.setVisibility(0);
                    actionView.setText(actionText);
                    actionView.setOnClickListener(new h_2(snackbar, onClickListener));
                }
            }
            if (baseCallback != null) {
                // The callback list is created when the first callback arrives.
                if (snackbar.f == null) {
                    snackbar.f = new ArrayList();
                }
                snackbar.f.add(baseCallback);
            }
            SnackbarManager manager = SnackbarManager.b();
            int h = snackbar.h();
            SnackbarManager.Callback callback = snackbar.h;
            // All reads and writes of the manager's records happen inside this lock. If this bar
            // is already the current record, only its duration is updated, its pending handler
            // messages are dropped and the method returns. If it is the queued next record, its
            // duration is updated; otherwise it becomes the new next record.
            synchronized (manager.a) {
                if (manager.c(callback)) {
                    SnackbarManager.SnackbarRecord snackbarRecord = manager.c;
                    snackbarRecord.b = h;
                    manager.b.removeCallbacksAndMessages(snackbarRecord);
                    manager.g(manager.c);
                    return;
                }
                if (manager.d(callback)) {
                    manager.d.b = h;
                } else {
                    manager.d = new SnackbarManager.SnackbarRecord(h, callback);
                }
                SnackbarManager.SnackbarRecord snackbarRecord2 = manager.c;
                if (snackbarRecord2 == null || !manager.a(snackbarRecord2, 4)) {
                    manager.c = null;
                    manager.h();
                }
            }
        } else {
            throw new IllegalArgumentException("No suitable parent found from the given view. Please provide a valid view.");
        }
    }
}
