/*
 * Attaches debounced click listeners from OnlyWatchActivity's layout to its onClick: one on the
 * back button and one on each of the four tip rows. Each listener passes the clicked view so
 * onClick can switch on its id. No view is stored in the activity; the binder keeps the five views
 * itself only to clear their listeners in unbind. Creating the binder needs all five ids present
 * in source, and unbind can run once.
 */
package com.lordelin.t6jx.a0kit.only_watch;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lordelin.t6jx.a0kit.R;

/**
 * Wires the back button and the four tip rows of OnlyWatchActivity to onClick.
 */
public class OnlyWatchActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind, so a null value marks a binding already released.
     */
    public OnlyWatchActivity target;

    public View viewPageBack;
    public View viewTipCharge;
    public View viewTipHeat;
    public View viewTipScreen;
    public View viewTipLong;

    /**
     * Every lookup throws IllegalStateException naming onClick when its id is missing from source,
     * so a layout change that drops one of these ids fails as soon as the activity binds.
     */
    @UiThread
    public OnlyWatchActivity_ViewBinding(final OnlyWatchActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.ivPageBack, "method 'onClick'");
        viewPageBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.tvTipCharge, "method 'onClick'");
        viewTipCharge = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.tvTipHeat, "method 'onClick'");
        viewTipHeat = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.tvTipScreen, "method 'onClick'");
        viewTipScreen = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.tvTipLong, "method 'onClick'");
        viewTipLong = view;
        // All five listeners lead to the same onClick and share one debounce state. A second tap
        // that arrives before the main thread re-enables clicks is therefore dropped, even if it
        // hits a different row.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
    }

    /**
     * Clears the target first so that a repeated call throws, then detaches each listener so the
     * views stop referencing the activity.
     */
    @Override
    @CallSuper
    public void unbind() {
        OnlyWatchActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        viewPageBack.setOnClickListener(null);
        viewPageBack = null;
        viewTipCharge.setOnClickListener(null);
        viewTipCharge = null;
        viewTipHeat.setOnClickListener(null);
        viewTipHeat = null;
        viewTipScreen.setOnClickListener(null);
        viewTipScreen = null;
        viewTipLong.setOnClickListener(null);
        viewTipLong = null;
    }
}
