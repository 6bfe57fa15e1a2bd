package com.lordelin.t6jx.a0kit.util;

import com.lordelin.t6jx.a0kit.R;

/**
 * The app icon, for the notification and the about page.
 */
public class AppIconUtils {
    /**
     * Changing this one value changes the icon used on the notification and on the about page.
     */
    public static int getAppIcon() {
        return R.mipmap.ic_launcher;
    }
}
