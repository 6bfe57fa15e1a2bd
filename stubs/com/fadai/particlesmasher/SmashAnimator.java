// Stand-in for ParticleSmasher's smash animator (not served): the view shrinks and fades away, then the listener hears the end.
package com.fadai.particlesmasher;

import android.view.View;

public class SmashAnimator {
    public final View view;
    public OnAnimatorListener listener;

    public SmashAnimator(View view) {
        this.view = view;
    }

    /** The particle style; the stand-in draws no particles, every style shrinks and fades. */
    public SmashAnimator setStyle(int style) {
        return this;
    }

    public SmashAnimator addAnimatorListener(OnAnimatorListener listener) {
        this.listener = listener;
        return this;
    }

    /** Starts: the view shrinks to nothing while fading out. */
    public void start() {
        view.animate().scaleX(0f).scaleY(0f).alpha(0f).setDuration(800).withEndAction(() -> {
            if (listener != null) {
                listener.onAnimatorEnd();
            }
        }).start();
    }
}
