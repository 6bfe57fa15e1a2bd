// Stand-in for ParticleSmasher's smash animator (not served): the view shrinks and fades away, then the listener hears the end.
package g.f.a;

import android.view.View;

import com.fadai.particlesmasher.OnAnimatorListener;

public class a {
    public final View view;
    public OnAnimatorListener listener;

    public a(View view) {
        this.view = view;
    }

    /** The particle style; the stand-in draws no particles, every style shrinks and fades. */
    public a j(int style) {
        return this;
    }

    public a c(OnAnimatorListener listener) {
        this.listener = listener;
        return this;
    }

    /** Starts: the view shrinks to nothing while fading out. */
    public void l() {
        view.animate().scaleX(0f).scaleY(0f).alpha(0f).setDuration(800).withEndAction(() -> {
            if (listener != null) {
                listener.onAnimatorEnd();
            }
        }).start();
    }
}
