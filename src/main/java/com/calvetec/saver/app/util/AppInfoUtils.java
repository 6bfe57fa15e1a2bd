package com.calvetec.saver.app.util;

import android.content.Context;

import com.lordelin.t6jx.a0kit.R;

import java.util.Calendar;

/**
 * The copyright line and contact e-mail of the precautions and contact pages.
 */
public class AppInfoUtils {
    /**
     * Placeholder address.
     */
    private static final String EMAIL = "support@example.com";

    /**
     * "Copyright © year app name".
     */
    public static String getCopyright(Context context) {
        // The year comes from the device clock each time this is called.
        return "Copyright © " + Calendar.getInstance().get(Calendar.YEAR) + " " + context.getString(R.string.app_name);
    }

    public static String getEmail() {
        // This is the address CallUsActivity shows.
        return EMAIL;
    }
}
