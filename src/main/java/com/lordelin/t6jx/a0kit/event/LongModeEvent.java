package com.lordelin.t6jx.a0kit.event;

/**
 * Posted by PowerSaveActivity once it has switched to long mode (3).
 */
public class LongModeEvent {
    /**
     * A public field, read directly by subscribers.
     */
    public int mode;

    public LongModeEvent(int mode) {
        this.mode = mode;
    }
}
