package com.lordelin.t6jx.a0kit.model;

/**
 * A power mode's settings, saved as JSON under "createMode" (and read under "resetMode"); the
 * field names are the stored keys.
 */
public class ModeConfig {
    /** Screen brightness, on the 0-255 scale or 0-4000 on devices whose limit is above 255. */
    public int brightness;
    /** Screen-off timeout in milliseconds. */
    public int sleepTimeMillis;
    public boolean bluetooth;
    /** Touch sounds, 0 or 1. */
    public int touchTip;
    /** Vibration, 0 or 1. */
    public int vibrate;
    /**
     * When applying this, note that SettingsUtils.setVoiceEnabled(true) silences the ringer.
     */
    public boolean voice;
    public boolean autoBrightness;
    public boolean mobileData;
}
