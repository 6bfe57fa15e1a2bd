/*
 * Finds the e-mail text view and the back arrow in the inflated layout, sets
 * CallUsActivity.tvEmail and routes arrow taps to its onClick; unbind clears both, and a second
 * unbind throws.
 */
package com.lordelin.t6jx.a0kit;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * Binds the e-mail text of CallUsActivity and wires the back button to onClick.
 */
public class CallUsActivity_ViewBinding implements Unbinder {
    public CallUsActivity target;

    public View viewPageBack;

    @UiThread
    public CallUsActivity_ViewBinding(final CallUsActivity target, View source) {
        this.target = target;

        View view;
        // Throws at bind time if the layout lacks tvEmail or holds something other than a TextView
        // there.
        target.tvEmail = Utils.findRequiredViewAsType(source, R.id.tvEmail, "field 'tvEmail'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ivPageBack, "method 'onClick'");
        viewPageBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        CallUsActivity target = this.target;
        // target is nulled before the fields are cleared, so this check is what makes a repeated
        // unbind fail at once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvEmail = null;

        // Detaching the listener drops its captured reference to the activity.
        viewPageBack.setOnClickListener(null);
        viewPageBack = null;
    }
}
