// Stand-in for ParticleSmasher's entry point (not served): hands out the smash animator for a view.
package com.fadai.particlesmasher;

import android.app.Activity;
import android.view.View;

public class ParticleSmasher {

    public ParticleSmasher(Activity activity) {
    }

    /** The animator that smashes this view. */
    public SmashAnimator with(View view) {
        return new SmashAnimator(view);
    }
}
