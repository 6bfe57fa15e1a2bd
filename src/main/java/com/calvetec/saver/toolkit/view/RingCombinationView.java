/*
 * Container that fills itself from the view_ring_combination layout as soon as any of its three
 * constructors runs.
 */
package com.calvetec.saver.toolkit.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.lordelin.t6jx.a0kit.R;

/**
 * 加载环形组合布局的视图
 */
public class RingCombinationView extends ConstraintLayout {
    public RingCombinationView(Context context) {
        super(context);
        inflateRingLayout();
    }

    /**
     * Inflates with attachToRoot false and then adds the view itself, so the inflated root becomes
     * one child of this layout. Because the method is final, subclasses cannot override it while a
     * constructor is running.
     */
    public final void inflateRingLayout() {
        View view = LayoutInflater.from(getContext())
                .inflate(R.layout.view_ring_combination, this, false);
        addView(view);
    }

    public RingCombinationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflateRingLayout();
    }

    public RingCombinationView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflateRingLayout();
    }
}
