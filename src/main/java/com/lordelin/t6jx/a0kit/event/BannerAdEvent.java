package com.lordelin.t6jx.a0kit.event;

/**
 * Posted when the ads change; subscribers hide the banner when hidden is true.
 */
public class BannerAdEvent {
    /**
     * A public field, read directly by subscribers.
     */
    public boolean hidden;

    public BannerAdEvent(boolean hidden) {
        this.hidden = hidden;
    }
}
