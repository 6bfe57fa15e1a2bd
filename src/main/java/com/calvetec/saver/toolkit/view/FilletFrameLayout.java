/*
 * Frame layout that clips its children to a rectangle with 8dp rounded corners. The clip is
 * rebuilt in dispatchDraw on every draw pass from the measured size, so it follows size changes
 * without keeping any state.
 */
package com.calvetec.saver.toolkit.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.AttrRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.blankj.utilcode.util.SizeUtils;

/**
 * @Description : 固定圆角的布局
 */

public class FilletFrameLayout extends FrameLayout {
    public FilletFrameLayout(@NonNull Context context) {
        super(context);
    }

    public FilletFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public FilletFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        // For a measured size of 300 by 200 px, the path spans (0,0) to (300,200), with both
        // corner radii set to 8dp converted to pixels.
        Path path = new Path();
        path.addRoundRect(new RectF(0, 0, getMeasuredWidth(), getMeasuredHeight()),
                SizeUtils.dp2px(8.0F),SizeUtils.dp2px(8.0F),
                Path.Direction.CW);
        // Intersects with any clip the canvas already has, so a parent's clip still holds.
        canvas.clipPath(path);

        // Children are drawn only after the clip is set, so anything outside the rounded corners
        // is cut off.
        super.dispatchDraw(canvas);
    }
}
