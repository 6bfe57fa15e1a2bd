// Stand-in for AnyLayer's listener types (not served): the animation creator, the visibility and show listeners, the data binder and the click listener used by DialogLayer.
package per.goweii.anylayer;

import android.animation.Animator;
import android.view.View;

public class Layer {

    /** Creates the animators that run on the layer's content when it shows and when it dismisses. */
    public interface AnimatorCreator {
        Animator inAnim(View target);

        Animator outAnim(View target);
    }

    /** Hears the layer become visible and go away. */
    public interface OnVisibleChangeListener {
        void onShow(DialogLayer layer);

        void onDismiss(DialogLayer layer);
    }

    /** Hears the layer start showing and finish its show animation. */
    public interface OnShowListener {
        void onShowing(DialogLayer layer);

        void onShown(DialogLayer layer);
    }

    /** Binds the content's views once the layer is shown. */
    public interface DataBinder {
        void bindData(DialogLayer layer);
    }

    /** A click on one of the content's views. */
    public interface OnClickListener {
        void onClick(DialogLayer layer, View view);
    }
}
