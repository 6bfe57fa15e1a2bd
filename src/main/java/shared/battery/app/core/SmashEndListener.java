package shared.battery.app.core;

import android.app.Activity;

import com.blankj.utilcode.util.ActivityUtils;
import com.fadai.particlesmasher.OnAnimatorListener;

import n.a.a.g_2;

/**
 * Dismisses the unlock-success layer once its content has been smashed away.
 */
public class SmashEndListener extends OnAnimatorListener {
    public Activity activity;
    public g_2 layer;

    public SmashEndListener(Activity activity, g_2 layer) {
        this.activity = activity;
        this.layer = layer;
    }

    @Override
    public void onAnimatorEnd() {
        // The layer sits on the activity, so there is nothing to dismiss once it is gone.
        if (ActivityUtils.isActivityAlive(activity)) {
            layer.h();
        }
    }
}
