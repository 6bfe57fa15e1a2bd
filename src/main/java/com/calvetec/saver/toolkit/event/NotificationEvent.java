package com.calvetec.saver.toolkit.event;

/**
 * Posted by NotificationBroadcast when a notification button is tapped ("notify_power_save",
 * "notify_create", "notify_smart", "notify_sleep", "notify_long").
 */
public class NotificationEvent {
    /**
     * Holds one of the action names listed above, as given by the poster.
     */
    public String action;

    public NotificationEvent(String action) {
        this.action = action;
    }
}
