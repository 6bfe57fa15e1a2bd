package com.calvetec.saver.toolkit.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

/**
 * A slanted light band that sweeps once across the view from left to right.
 */
public class LightningView extends View {
    public Paint lightPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Stays null until the first layout, because the band width depends on the view width.
     */
    public LinearGradient lightGradient;
    public Matrix gradientMatrix = new Matrix();
    /** Sweep position, 0 (band left of the view) to 1 (band right of the view). */
    public float sweep;
    /** False until startLightning, so the band is not drawn at rest. */
    public boolean lightning;
    /**
     * Only the latest sweep is kept; startLightning cancels any earlier one.
     */
    public ValueAnimator lightAnimator;

    public LightningView(Context context) {
        super(context);
    }

    public LightningView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // A band a third of the width wide: clear, half-white in the middle, clear, tilted by the
        // height so it runs diagonally.
        float band = w / 3f;
        // The colour stops run along the vector (band, h). CLAMP repeats the clear end colours
        // beyond it, so only the band itself shows.
        lightGradient = new LinearGradient(0, 0, band, h,
                new int[]{Color.TRANSPARENT, 0x80FFFFFF, Color.TRANSPARENT}, null, Shader.TileMode.CLAMP);
        lightPaint.setShader(lightGradient);
    }

    public void startLightning() {
        if (lightAnimator != null) {
            // This stops a running sweep from also writing sweep, so two animators cannot move the
            // band at once.
            lightAnimator.cancel();
        }
        // The flag stays true after the sweep ends, and the band is left at its last position.
        lightning = true;
        lightAnimator = ValueAnimator.ofFloat(0f, 1f);
        lightAnimator.setDuration(1000);
        lightAnimator.setInterpolator(new LinearInterpolator());
        lightAnimator.addUpdateListener(animation -> {
            sweep = (float) animation.getAnimatedValue();
            invalidate();
        });
        lightAnimator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // onDraw can run before onSizeChanged has built the gradient.
        if (!lightning || lightGradient == null) {
            return;
        }
        // The band moves from one band-width left of the view to the right edge.
        float band = getWidth() / 3f;
        // Example: for w = 300 the band is 100 wide, and the shift runs from -100 at sweep 0 to
        // 300 at sweep 1.
        gradientMatrix.setTranslate(-band + sweep * (getWidth() + band), 0);
        lightGradient.setLocalMatrix(gradientMatrix);
        canvas.drawRect(0, 0, getWidth(), getHeight(), lightPaint);
    }
}
