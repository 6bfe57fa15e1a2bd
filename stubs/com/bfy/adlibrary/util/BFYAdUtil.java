// Stand-in for the maker's ad library store (bfy ad library, not served): its values in SharedPreferences; "bfy_current_date" is the day an ad was last asked for.
package com.bfy.adlibrary.util;

import android.content.Context;

import java.text.SimpleDateFormat;
import java.util.Date;

public class BFYAdUtil {

    public static String getValue(Context context, String key) {
        return context.getSharedPreferences("bfy_ad", Context.MODE_PRIVATE).getString(key, "");
    }

    public static void putValue(Context context, String key, String value) {
        context.getSharedPreferences("bfy_ad", Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }

    /** Today, as yyyyMMdd. */
    public static String getCurrentTime() {
        return new SimpleDateFormat("yyyyMMdd").format(new Date());
    }
}
