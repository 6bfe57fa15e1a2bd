/*
 * Binds UsableTimeActivity's level and remaining-time text views and the back arrow's tap handler
 * at construction; unbind undoes this once and throws on a second call.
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
 * Binds the level and time texts of UsableTimeActivity and wires the back button to onClick.
 */
public class UsableTimeActivity_ViewBinding implements Unbinder {
    public UsableTimeActivity target;

    public View viewPageBack;

    @UiThread
    public UsableTimeActivity_ViewBinding(final UsableTimeActivity target, View source) {
        this.target = target;

        View view;
        // The tvBatteryLevel id is also used in BatteryHealthActivity's layout, but the lookup is
        // confined to this source view, so it finds this layout's view.
        target.tvBatteryLevel = Utils.findRequiredViewAsType(source, R.id.tvBatteryLevel, "field 'tvBatteryLevel'", TextView.class);
        target.tvUseTime = Utils.findRequiredViewAsType(source, R.id.tvUseTime, "field 'tvUseTime'", TextView.class);
        // The description names onClick, so a missing back arrow is reported against that method.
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
        UsableTimeActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulling target first means a second unbind hits the check above and throws instead of
        // clearing the views twice.
        this.target = null;

        target.tvBatteryLevel = null;
        target.tvUseTime = null;

        viewPageBack.setOnClickListener(null);
        viewPageBack = null;
    }
}
