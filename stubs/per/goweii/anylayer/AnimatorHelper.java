// Stand-in for AnyLayer's animator helper (not served): zoom+alpha in/out and slide from/to the bottom.
package per.goweii.anylayer;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;

public class AnimatorHelper {

    /** Zooms in from 80 % while fading in. */
    public static Animator createZoomAlphaInAnim(View target) {
        AnimatorSet set = new AnimatorSet();
        set.playTogether(ObjectAnimator.ofFloat(target, View.ALPHA, 0f, 1f),
                ObjectAnimator.ofFloat(target, View.SCALE_X, 0.8f, 1f),
                ObjectAnimator.ofFloat(target, View.SCALE_Y, 0.8f, 1f));
        return set;
    }

    /** Zooms out to 80 % while fading out. */
    public static Animator createZoomAlphaOutAnim(View target) {
        AnimatorSet set = new AnimatorSet();
        set.playTogether(ObjectAnimator.ofFloat(target, View.ALPHA, 1f, 0f),
                ObjectAnimator.ofFloat(target, View.SCALE_X, 1f, 0.8f),
                ObjectAnimator.ofFloat(target, View.SCALE_Y, 1f, 0.8f));
        return set;
    }

    /** Slides in from below its bottom edge. */
    public static Animator createBottomInAnim(View target) {
        return ObjectAnimator.ofFloat(target, View.TRANSLATION_Y, target.getHeight(), 0f);
    }

    /** Slides out below its bottom edge. */
    public static Animator createBottomOutAnim(View target) {
        return ObjectAnimator.ofFloat(target, View.TRANSLATION_Y, 0f, target.getHeight());
    }
}
