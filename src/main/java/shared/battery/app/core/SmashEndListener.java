package shared.battery.app.core;

import android.app.Activity;

import com.blankj.utilcode.util.ActivityUtils;
import com.fadai.particlesmasher.OnAnimatorListener;

import per.goweii.anylayer.DialogLayer;

/**
 * Dismisses the unlock-success layer once its content has been smashed away.
 */
public class SmashEndListener extends OnAnimatorListener {
    /**
     * Public and not final: whatever these hold when the animation ends is what gets checked and
     * dismissed.
     */
    public Activity activity;
    public DialogLayer layer;

    public SmashEndListener(Activity activity, DialogLayer layer) {
        this.activity = activity;
        this.layer = layer;
    }

    @Override
    public void onAnimatorEnd() {
        // The layer sits on the activity, so there is nothing to dismiss once it is gone.
        if (ActivityUtils.isActivityAlive(activity)) {
            layer.dismiss();
        }
    }
}
