/*
 * Connects a PowerModeFragment to its inflated layout. The constructor looks up four mode icons
 * and the banner container, stores them in the fragment's fields, and attaches a click listener to
 * each icon and to each of the four mode rows. All eight listeners pass the clicked view to the
 * same target.onClick, so the fragment must tell the modes apart by view id. The binder keeps its
 * own references to the eight clickable views so that unbind can detach their listeners later.
 * unbind may run only once.
 */
package com.lordelin.t6jx.a0kit.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lordelin.t6jx.a0kit.R;

/**
 * View binder for PowerModeFragment: assigns the four mode icons and the banner slot, and wires
 * the four mode rows and the four icons to PowerModeFragment.onClick.
 */
public class PowerModeFragment_ViewBinding implements Unbinder {
    /**
     * The bound fragment. unbind sets it to null, and that null is how a second unbind call is
     * detected.
     */
    public PowerModeFragment target;

    /**
     * Kept only so unbind can remove the listeners, since the rows have no field on the fragment.
     */
    public View viewLnSmartMode;
    public View viewLnLongMode;
    public View viewLnSleepMode;
    public View viewLnCreateMode;
    public View viewIvSmartMode;
    public View viewIvLongMode;
    public View viewIvSleepMode;
    public View viewIvCreateMode;

    /**
     * Each findRequiredView call throws IllegalStateException, naming the field or method in its
     * message, when the id is absent from source. A layout missing any of these nine ids therefore
     * fails here rather than later in onClick.
     */
    @UiThread
    public PowerModeFragment_ViewBinding(final PowerModeFragment target, View source) {
        this.target = target;

        View view;
        // The icons are both fields and click targets, so each is looked up once and cast.
        view = Utils.findRequiredView(source, R.id.ivSmartMode, "field 'ivSmartMode' and method 'onClick'");
        target.ivSmartMode = Utils.castView(view, R.id.ivSmartMode, "field 'ivSmartMode'", ImageView.class);
        viewIvSmartMode = view;
        // DebouncingOnClickListener drops any click that arrives before the main thread has run
        // the re-enable step posted by the previous click, across all such listeners. A quick
        // double tap on an icon therefore reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.ivLongMode, "field 'ivLongMode' and method 'onClick'");
        target.ivLongMode = Utils.castView(view, R.id.ivLongMode, "field 'ivLongMode'", ImageView.class);
        viewIvLongMode = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.ivSleepMode, "field 'ivSleepMode' and method 'onClick'");
        target.ivSleepMode = Utils.castView(view, R.id.ivSleepMode, "field 'ivSleepMode'", ImageView.class);
        viewIvSleepMode = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.ivCreateMode, "field 'ivCreateMode' and method 'onClick'");
        target.ivCreateMode = Utils.castView(view, R.id.ivCreateMode, "field 'ivCreateMode'", ImageView.class);
        viewIvCreateMode = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        // The banner container is only a field, so it gets a typed lookup and no listener.
        target.flBannerAd = Utils.findRequiredViewAsType(source, R.id.flBannerAd, "field 'flBannerAd'", FrameLayout.class);
        // The rows are bound only by method, so they have no fragment field.
        view = Utils.findRequiredView(source, R.id.lnSmartMode, "method 'onClick'");
        viewLnSmartMode = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.lnLongMode, "method 'onClick'");
        viewLnLongMode = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.lnSleepMode, "method 'onClick'");
        viewLnSleepMode = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.lnCreateMode, "method 'onClick'");
        viewLnCreateMode = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
    }

    /**
     * Undoes the constructor. The fragment's view fields are nulled so it stops holding the views,
     * and each saved view loses its listener so the view no longer references the fragment.
     */
    @Override
    @CallSuper
    public void unbind() {
        PowerModeFragment target = this.target;
        // target is cleared before any other step, so a repeated call throws here instead of
        // reaching the already-nulled view fields below.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivSmartMode = null;
        target.ivLongMode = null;
        target.ivSleepMode = null;
        target.ivCreateMode = null;
        target.flBannerAd = null;

        viewIvSmartMode.setOnClickListener(null);
        viewIvSmartMode = null;
        viewIvLongMode.setOnClickListener(null);
        viewIvLongMode = null;
        viewIvSleepMode.setOnClickListener(null);
        viewIvSleepMode = null;
        viewIvCreateMode.setOnClickListener(null);
        viewIvCreateMode = null;
        viewLnSmartMode.setOnClickListener(null);
        viewLnSmartMode = null;
        viewLnLongMode.setOnClickListener(null);
        viewLnLongMode = null;
        viewLnSleepMode.setOnClickListener(null);
        viewLnSleepMode = null;
        viewLnCreateMode.setOnClickListener(null);
        viewLnCreateMode = null;
    }
}
