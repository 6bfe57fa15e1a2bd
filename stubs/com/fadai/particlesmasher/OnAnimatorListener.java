// Stand-in for ParticleSmasher's animator listener (not served): told when a smash animation ends.
package com.fadai.particlesmasher;

public abstract class OnAnimatorListener {

    /** Called once the view has vanished. */
    public abstract void onAnimatorEnd();
}
