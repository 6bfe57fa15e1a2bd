/*
 * Connects an EveryDayLongActivity to its views. The constructor stores the screen and source
 * image views in the activity's fields and sends debounced back-button clicks to onViewClicked.
 * unbind clears both fields, removes the listener and throws if it is called a second time.
 */
package com.lordelin.t6jx.a0kit;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class EveryDayLongActivity_ViewBinding implements Unbinder {
    public EveryDayLongActivity target;
    /**
     * Kept only so that unbind can remove the back view's listener.
     */
    public View backView;

    @UiThread
    public EveryDayLongActivity_ViewBinding(EveryDayLongActivity target, View source) {
        this.target = target;

        target.iv_screen = Utils.findRequiredViewAsType(source, R.id.iv_screen, "field 'iv_screen'", ImageView.class);
        target.iv_src = Utils.findRequiredViewAsType(source, R.id.iv_src, "field 'iv_src'", ImageView.class);
        // Fails if the id is missing, and the message names the bound method.
        backView = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
        backView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

    }

    @Override
    @CallSuper
    public void unbind() {
        EveryDayLongActivity target = this.target;
        // target is set to null by the first unbind, so calling it again throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.iv_screen = null;
        target.iv_src = null;

        backView.setOnClickListener(null);
        backView = null;
    }
}
