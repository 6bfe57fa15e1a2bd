/*
 * Connects a CreateModeActivity to the views under a root view. The constructor finds seven
 * required widgets by id and stores them in the activity's fields. It puts debounced click
 * listeners on three more views, and all three forward to the activity's one onClick. It also
 * copies the sleep_time string array from resources into the activity. unbind undoes this: it
 * clears the widget fields, detaches the three listeners and drops its own references, and it
 * works only once per binding.
 */
package com.lordelin.t6jx.a0kit;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class CreateModeActivity_ViewBinding implements Unbinder {
    /**
     * Set until unbind and null after it; unbind checks this to detect a second call.
     */
    public CreateModeActivity target;
    /**
     * The three click views are kept here only, not on the activity, so that unbind can detach
     * their listeners.
     */
    public View sleepTimeView;
    public View saveView;
    public View pageBackView;

    @UiThread
    public CreateModeActivity_ViewBinding(CreateModeActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType fails if the id is missing or the view has another type, and the
        // quoted text names the field in that failure.
        target.seekBar = Utils.findRequiredViewAsType(source, R.id.seekBar, "field 'seekBar'", SeekBar.class);
        target.tvBrightnessPercent = Utils.findRequiredViewAsType(source, R.id.tvBrightnessPercent, "field 'tvBrightnessPercent'", TextView.class);
        target.tvSleepTime = Utils.findRequiredViewAsType(source, R.id.tvSleepTime, "field 'tvSleepTime'", TextView.class);
        target.bluetoothSwitch = Utils.findRequiredViewAsType(source, R.id.bluetoothSwitch, "field 'bluetoothSwitch'", Switch.class);
        target.voiceSwitch = Utils.findRequiredViewAsType(source, R.id.voiceSwitch, "field 'voiceSwitch'", Switch.class);
        target.touchSwitch = Utils.findRequiredViewAsType(source, R.id.touchSwitch, "field 'touchSwitch'", Switch.class);
        target.vibrateSwitch = Utils.findRequiredViewAsType(source, R.id.vibrateSwitch, "field 'vibrateSwitch'", Switch.class);
        sleepTimeView = Utils.findRequiredView(source, R.id.flSleepTime, "method 'onClick'");
        // Debouncing drops a click that comes too soon after the previous one. All three views
        // share target.onClick, which gets the clicked view as its argument.
        sleepTimeView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        saveView = Utils.findRequiredView(source, R.id.tvSave, "method 'onClick'");
        saveView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        pageBackView = Utils.findRequiredView(source, R.id.ivPageBack, "method 'onClick'");
        pageBackView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        // The string array is read through the root view's context. It is a resource value, not a
        // view, and unbind leaves it on the activity.
        Context context = source.getContext();
        Resources res = context.getResources();
        target.sleepTime = res.getStringArray(R.array.sleep_time);
    }

    @Override
    @CallSuper
    public void unbind() {
        CreateModeActivity target = this.target;
        // The first unbind sets target to null, so a second call throws here instead of clearing
        // fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.seekBar = null;
        target.tvBrightnessPercent = null;
        target.tvSleepTime = null;
        target.bluetoothSwitch = null;
        target.voiceSwitch = null;
        target.touchSwitch = null;
        target.vibrateSwitch = null;

        // Each listener is removed before its reference is dropped, so the view stops calling into
        // the activity after unbind.
        sleepTimeView.setOnClickListener(null);
        sleepTimeView = null;
        saveView.setOnClickListener(null);
        saveView = null;
        pageBackView.setOnClickListener(null);
        pageBackView = null;
    }
}
