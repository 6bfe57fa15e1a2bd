/*
 * Connects an EveryDayImageContentActivity to its views. The constructor stores the two image
 * views and two text views found under a root view in the activity's fields. It routes debounced
 * clicks on the back view to the activity's onViewClicked. unbind clears those fields, detaches
 * the listener and may run only once.
 */
package com.lordelin.t6jx.a0kit;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class EveryDayImageContentActivity_ViewBinding implements Unbinder {
    public EveryDayImageContentActivity target;
    /**
     * Kept only so that unbind can detach the back view's click listener.
     */
    public View backView;

    @UiThread
    public EveryDayImageContentActivity_ViewBinding(EveryDayImageContentActivity target, View source) {
        this.target = target;

        target.iv_screen = Utils.findRequiredViewAsType(source, R.id.iv_screen, "field 'iv_screen'", ImageView.class);
        target.iv_src = Utils.findRequiredViewAsType(source, R.id.iv_src, "field 'iv_src'", ImageView.class);
        target.tv_text = Utils.findRequiredViewAsType(source, R.id.tv_text, "field 'tv_text'", TextView.class);
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
        // The back view is fetched as a plain View because only its click is bound. A missing id
        // throws, and the message names onViewClicked.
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
        EveryDayImageContentActivity target = this.target;
        // The first unbind sets target to null, so calling unbind again throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.iv_screen = null;
        target.iv_src = null;
        target.tv_text = null;
        target.tv_title = null;

        backView.setOnClickListener(null);
        backView = null;
    }
}
