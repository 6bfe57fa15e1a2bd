package com.lordelin.t6jx.a0kit;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * Binds the two text views of PrecautionsActivity and wires the back button to onClick.
 */
public class PrecautionsActivity_ViewBinding implements Unbinder {
    /**
     * Null after unbind; the guard in unbind tests it.
     */
    public PrecautionsActivity target;

    public View viewPageBack;

    @UiThread
    public PrecautionsActivity_ViewBinding(final PrecautionsActivity target, View source) {
        this.target = target;

        View view;
        // Both lookups throw at bind time if an id is absent or holds a view other than a
        // TextView, so a layout change shows up at once rather than on first use.
        target.tvCopyright = Utils.findRequiredViewAsType(source, R.id.tvCopyright, "field 'tvCopyright'", TextView.class);
        target.tvPrecaution = Utils.findRequiredViewAsType(source, R.id.tvPrecaution, "field 'tvPrecaution'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ivPageBack, "method 'onClick'");
        viewPageBack = view;
        // The listener calls the captured activity, not this.target, so it keeps working until
        // unbind removes it.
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
        PrecautionsActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvCopyright = null;
        target.tvPrecaution = null;

        viewPageBack.setOnClickListener(null);
        viewPageBack = null;
    }
}
