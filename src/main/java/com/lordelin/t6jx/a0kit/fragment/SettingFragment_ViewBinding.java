/*
 * Binds SettingFragment to its layout. The switch is stored in the fragment's field, and the About
 * row gets a debounced listener that the binder keeps so unbind can remove it; unbind may be
 * called only once.
 */
package com.lordelin.t6jx.a0kit.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lordelin.t6jx.a0kit.R;

/**
 * Binds the notification-bar switch of SettingFragment and wires the About row to onClick.
 */
public class SettingFragment_ViewBinding implements Unbinder {
    public SettingFragment target;

    public View viewAbout;

    @UiThread
    public SettingFragment_ViewBinding(final SettingFragment target, View source) {
        this.target = target;

        View view;
        // Throws IllegalStateException if the layout lacks this id or the view is not a
        // SwitchCompat.
        target.switchNotifyBar = Utils.findRequiredViewAsType(source, R.id.switchNotifyBar, "field 'switchNotifyBar'", SwitchCompat.class);
        view = Utils.findRequiredView(source, R.id.flAbout, "method 'onClick'");
        viewAbout = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                // SettingFragment.onClick takes no view, so the clicked view is dropped here.
                target.onClick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        SettingFragment target = this.target;
        // A second unbind finds target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.switchNotifyBar = null;

        viewAbout.setOnClickListener(null);
        viewAbout = null;
    }
}
