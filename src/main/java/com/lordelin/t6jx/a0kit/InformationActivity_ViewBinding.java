/*
 * Runs once per inflated InformationActivity layout: looks up twenty-five views by id, casts each
 * to the declared class of its field and stores it in the activity, then hooks the back arrow to
 * onClick. unbind clears the same fields and the listener, so afterwards the activity's view
 * fields are null and must not be touched; a second call throws because target is already null.
 */
package com.lordelin.t6jx.a0kit;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;

/**
 * Binds the device-information fields of InformationActivity and wires the back button to
 * onClick; every id is required, so the layout must hold them all.
 */
public class InformationActivity_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind; until then it keeps the activity reachable from this binding.
     */
    public InformationActivity target;

    /**
     * The back arrow, kept so unbind can remove its listener.
     */
    public View viewPageBack;

    @UiThread
    public InformationActivity_ViewBinding(final InformationActivity target, View source) {
        // Stored first so unbind can reach the activity whose fields it has to clear.
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the id is absent or the view is not of the given class,
        // so each of these lines also checks that the layout matches the field types.
        target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.appBarLayout, "field 'appBarLayout'", AppBarLayout.class);
        // Toolbar here is the AndroidX class; a framework Toolbar in the layout would fail the
        // type check.
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.tvPageTitle = Utils.findRequiredViewAsType(source, R.id.tvPageTitle, "field 'tvPageTitle'", TextView.class);
        // NestedScrollView comes from androidx.core, so the layout must use that class for the
        // cast to pass.
        target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", NestedScrollView.class);
        // The text fields from here on all bind as plain TextViews; their order has no effect,
        // since each lookup stands alone.
        target.tvPhoneModel = Utils.findRequiredViewAsType(source, R.id.tvPhoneModel, "field 'tvPhoneModel'", TextView.class);
        target.tvSystemVersion = Utils.findRequiredViewAsType(source, R.id.tvSystemVersion, "field 'tvSystemVersion'", TextView.class);
        target.tvScreenPixel = Utils.findRequiredViewAsType(source, R.id.tvScreenPixel, "field 'tvScreenPixel'", TextView.class);
        target.tvUsePercent = Utils.findRequiredViewAsType(source, R.id.tvUsePercent, "field 'tvUsePercent'", TextView.class);
        target.tvFreeSpace = Utils.findRequiredViewAsType(source, R.id.tvFreeSpace, "field 'tvFreeSpace'", TextView.class);
        target.tvLastBoot = Utils.findRequiredViewAsType(source, R.id.tvLastBoot, "field 'tvLastBoot'", TextView.class);
        target.tvRunningTime = Utils.findRequiredViewAsType(source, R.id.tvRunningTime, "field 'tvRunningTime'", TextView.class);
        target.tvIpAddress = Utils.findRequiredViewAsType(source, R.id.tvIpAddress, "field 'tvIpAddress'", TextView.class);
        target.tvCores = Utils.findRequiredViewAsType(source, R.id.tvCores, "field 'tvCores'", TextView.class);
        target.tvNetworkType = Utils.findRequiredViewAsType(source, R.id.tvNetworkType, "field 'tvNetworkType'", TextView.class);
        target.tvCpu = Utils.findRequiredViewAsType(source, R.id.tvCpu, "field 'tvCpu'", TextView.class);
        target.tvRam = Utils.findRequiredViewAsType(source, R.id.tvRam, "field 'tvRam'", TextView.class);
        target.tvInternalStorage = Utils.findRequiredViewAsType(source, R.id.tvInternalStorage, "field 'tvInternalStorage'", TextView.class);
        target.tvSubnetMask = Utils.findRequiredViewAsType(source, R.id.tvSubnetMask, "field 'tvSubnetMask'", TextView.class);
        target.tvBrand = Utils.findRequiredViewAsType(source, R.id.tvBrand, "field 'tvBrand'", TextView.class);
        // tvBatteryLevel, tvVoltage and tvTemperature share ids with BatteryHealthActivity's
        // layout; each binding searches only its own source view, so the ids do not clash.
        target.tvBatteryLevel = Utils.findRequiredViewAsType(source, R.id.tvBatteryLevel, "field 'tvBatteryLevel'", TextView.class);
        target.tvBatteryStatus = Utils.findRequiredViewAsType(source, R.id.tvBatteryStatus, "field 'tvBatteryStatus'", TextView.class);
        target.tvVoltage = Utils.findRequiredViewAsType(source, R.id.tvVoltage, "field 'tvVoltage'", TextView.class);
        target.tvTemperature = Utils.findRequiredViewAsType(source, R.id.tvTemperature, "field 'tvTemperature'", TextView.class);
        target.tvCamera = Utils.findRequiredViewAsType(source, R.id.tvCamera, "field 'tvCamera'", TextView.class);
        target.tvScreenSize = Utils.findRequiredViewAsType(source, R.id.tvScreenSize, "field 'tvScreenSize'", TextView.class);
        // An untyped lookup is enough, because only setOnClickListener is called on this view.
        view = Utils.findRequiredView(source, R.id.ivPageBack, "method 'onClick'");
        viewPageBack = view;
        // Taps are debounced, so a burst of quick taps calls onClick once.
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
        InformationActivity target = this.target;
        // Without this check a second unbind would hit a NullPointerException on the first field
        // below; this turns it into a clear error.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Every field set in the constructor is cleared here, so a field added to one list must be
        // added to the other.
        target.appBarLayout = null;
        target.toolbar = null;
        target.tvPageTitle = null;
        target.scrollView = null;
        target.tvPhoneModel = null;
        target.tvSystemVersion = null;
        target.tvScreenPixel = null;
        target.tvUsePercent = null;
        target.tvFreeSpace = null;
        target.tvLastBoot = null;
        target.tvRunningTime = null;
        target.tvIpAddress = null;
        target.tvCores = null;
        target.tvNetworkType = null;
        target.tvCpu = null;
        target.tvRam = null;
        target.tvInternalStorage = null;
        target.tvSubnetMask = null;
        target.tvBrand = null;
        target.tvBatteryLevel = null;
        target.tvBatteryStatus = null;
        target.tvVoltage = null;
        target.tvTemperature = null;
        target.tvCamera = null;
        target.tvScreenSize = null;

        // Removing the listener releases the activity captured by the anonymous class.
        viewPageBack.setOnClickListener(null);
        viewPageBack = null;
    }
}
