package com.calvetec.saver.toolkit.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

/**
 * A sine wave filled up to the battery percent; while started, the wave moves sideways.
 */
public class WaveLoadingView extends View {
    /**
     * Blue unless setWaveColor changes it.
     */
    public Paint wavePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public Path wavePath = new Path();
    /** Fill level, 0 to 100. */
    public int progressValue;
    /** Horizontal shift of the wave, in radians. */
    public float phase;
    public ValueAnimator waveAnimator;

    public WaveLoadingView(Context context) {
        super(context);
        wavePaint.setColor(Color.BLUE);
    }

    public WaveLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        wavePaint.setColor(Color.BLUE);
    }

    public void setProgressValue(int progressValue) {
        // Values are not clamped. Outside 0 to 100, the level falls below the bottom or rises
        // above the top.
        this.progressValue = progressValue;
        invalidate();
    }

    public void setWaveColor(int color) {
        wavePaint.setColor(color);
        invalidate();
    }

    /**
     * Starts moving the wave, one wavelength every 1.5 s; a running wave keeps its animator.
     */
    public void startWave() {
        // A running wave is left alone, so repeated calls do not stack animators or reset the
        // phase.
        if (waveAnimator != null && waveAnimator.isRunning()) {
            return;
        }
        // One full sine period, so each repeat starts where the last one ended with no jump.
        waveAnimator = ValueAnimator.ofFloat(0f, (float) (2 * Math.PI));
        waveAnimator.setDuration(1500);
        waveAnimator.setInterpolator(new LinearInterpolator());
        waveAnimator.setRepeatCount(ValueAnimator.INFINITE);
        waveAnimator.addUpdateListener(animation -> {
            phase = (float) animation.getAnimatedValue();
            invalidate();
        });
        waveAnimator.start();
    }

    public void stopWave() {
        if (waveAnimator != null) {
            waveAnimator.cancel();
            // Cleared so that the next startWave builds a fresh animator.
            waveAnimator = null;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        int height = getHeight();
        // Nothing is drawn before layout, and this also avoids dividing by a zero width.
        if (width == 0 || height == 0) {
            return;
        }
        // The wave's middle sits at the fill level; its height is a twentieth of the view.
        float level = height * (1 - progressValue / 100f);
        float amplitude = height / 20f;
        wavePath.reset();
        // The path starts at the bottom-left corner, so closing it fills everything under the
        // wave.
        wavePath.moveTo(0, height);
        // Points are 4 px apart. For width 402 the loop stops at x = 400.
        for (int x = 0; x <= width; x += 4) {
            float y = level + amplitude * (float) Math.sin(2 * Math.PI * x / width + phase);
            wavePath.lineTo(x, y);
        }
        // This adds the right edge when the width is not a multiple of 4; sin(2π + phase) equals
        // the value at x = width.
        wavePath.lineTo(width, level + amplitude * (float) Math.sin(2 * Math.PI + phase));
        wavePath.lineTo(width, height);
        wavePath.close();
        canvas.drawPath(wavePath, wavePaint);
    }
}
