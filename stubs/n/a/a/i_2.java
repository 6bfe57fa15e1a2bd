// Stand-in for AnyLayer's listener types (not served): the animation creator, the visibility and show listeners, the data binder and the click listener used by n.a.a.g_2.
package n.a.a;

import android.animation.Animator;
import android.view.View;

public class i_2 {

    /** Creates the animators that run on the layer's content when it shows and when it dismisses. */
    public interface m_2 {
        Animator inAnim(View target);

        Animator outAnim(View target);
    }

    /** Hears the layer become visible ({@code a}) and go away ({@code b}). */
    public interface p {
        void a(g_2 layer);

        void b(g_2 layer);
    }

    /** Hears the layer start showing ({@code a}) and finish its show animation ({@code b}). */
    public interface r {
        void a(g_2 layer);

        void b(g_2 layer);
    }

    /** Binds the content's views once the layer is shown. */
    public interface k {
        void a(g_2 layer);
    }

    /** A click on one of the content's views. */
    public interface o {
        void a(g_2 layer, View view);
    }
}
