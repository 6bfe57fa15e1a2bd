package com.lordelin.t6jx.a0kit.event;

/**
 * Posted when a power mode has been applied (1 custom, 2 smart, 3 long, 4 sleep).
 */
public class ModeChangedEvent {
    /**
     * Numbers outside 1 to 4 name none of the modes above.
     */
    public int mode;

    public ModeChangedEvent(int mode) {
        this.mode = mode;
    }
}
