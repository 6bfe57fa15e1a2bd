// Stand-in for sectorprogressview's ColorfulRingProgressView (not served): a ring whose arc shows a percent.
package com.timqi.sectorprogressview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.view.View;

import com.lordelin.t6jx.a0kit.R;

public class ColorfulRingProgressView extends View {
    public float percent;
    public float startAngle;
    public float strokeWidth;
    public int bgColor;
    public int fgColorStart;
    public int fgColorEnd;
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final RectF oval = new RectF();

    public ColorfulRingProgressView(Context context) {
        this(context, null);
    }

    public ColorfulRingProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ColorfulRingProgressView);
        percent = a.getFloat(R.styleable.ColorfulRingProgressView_percent, 0f);
        startAngle = a.getFloat(R.styleable.ColorfulRingProgressView_startAngle, 0f);
        strokeWidth = a.getDimension(R.styleable.ColorfulRingProgressView_strokeWidth,
                21 * getResources().getDisplayMetrics().density);
        bgColor = a.getColor(R.styleable.ColorfulRingProgressView_bgColor, 0xffe1e1e1);
        fgColorStart = a.getColor(R.styleable.ColorfulRingProgressView_fgColorStart, 0xffffe400);
        fgColorEnd = a.getColor(R.styleable.ColorfulRingProgressView_fgColorEnd, 0xffff4800);
        a.recycle();
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
    }

    public float getPercent() {
        return percent;
    }

    public void setPercent(float percent) {
        this.percent = percent;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float half = strokeWidth / 2;
        oval.set(getPaddingLeft() + half, getPaddingTop() + half,
                getWidth() - getPaddingRight() - half, getHeight() - getPaddingBottom() - half);
        paint.setStrokeWidth(strokeWidth);
        paint.setShader(null);
        paint.setColor(bgColor);
        canvas.drawArc(oval, 0, 360, false, paint);
        // The arc starts at the top (plus startAngle) and runs clockwise, from the start to the end colour.
        paint.setShader(new SweepGradient(oval.centerX(), oval.centerY(), fgColorStart, fgColorEnd));
        canvas.save();
        canvas.rotate(startAngle - 90, oval.centerX(), oval.centerY());
        canvas.drawArc(oval, 0, percent * 360 / 100, false, paint);
        canvas.restore();
    }
}
