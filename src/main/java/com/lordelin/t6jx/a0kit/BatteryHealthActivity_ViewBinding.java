/*
 * Looks up each id in the inflated source view, stores the text views in the activity's public
 * fields and attaches a tap listener to the back arrow; unbind reverses both so the activity's
 * views can be released. The constructor runs once before unbind, and unbind may run only once.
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
 * Binds the value texts of BatteryHealthActivity and wires the back button to onClick.
 */
public class BatteryHealthActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, and that null is what makes a second unbind throw.
     */
    public BatteryHealthActivity target;

    /**
     * Kept only so unbind can detach the listener it set.
     */
    public View viewPageBack;

    @UiThread
    public BatteryHealthActivity_ViewBinding(final BatteryHealthActivity target, View source) {
        this.target = target;

        View view;
        // A missing id, or a view of another class, makes findRequiredViewAsType throw with the
        // field named in the message.
        target.tvHealth = Utils.findRequiredViewAsType(source, R.id.tvHealth, "field 'tvHealth'", TextView.class);
        target.tvTemperature = Utils.findRequiredViewAsType(source, R.id.tvTemperature, "field 'tvTemperature'", TextView.class);
        target.tvVoltage = Utils.findRequiredViewAsType(source, R.id.tvVoltage, "field 'tvVoltage'", TextView.class);
        target.tvTechnology = Utils.findRequiredViewAsType(source, R.id.tvTechnology, "field 'tvTechnology'", TextView.class);
        target.tvBatteryLevel = Utils.findRequiredViewAsType(source, R.id.tvBatteryLevel, "field 'tvBatteryLevel'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ivPageBack, "method 'onClick'");
        viewPageBack = view;
        // DebouncingOnClickListener drops taps that come before the previous one has been handled,
        // so a quick double tap reaches onClick once.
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
        BatteryHealthActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvHealth = null;
        target.tvTemperature = null;
        target.tvVoltage = null;
        target.tvTechnology = null;
        target.tvBatteryLevel = null;

        // The anonymous listener holds the activity, so clearing it stops the arrow from keeping
        // the activity reachable.
        viewPageBack.setOnClickListener(null);
        viewPageBack = null;
    }
}
