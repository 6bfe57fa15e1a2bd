// Stand-in for the maker's remote config (bafenyi SDK, not served): values from a local map that a test can set.
package com.bafenyi.zh.bafenyilib.config;

import com.blankj.utilcode.util.AppUtils;

import java.util.HashMap;
import java.util.Map;

public class BFYConfig {
    private static final Map<String, String> params = new HashMap<>();

    /** Sets a config value; null removes it, so the default applies again. */
    public static void setParamForTest(String key, String value) {
        if (value == null) {
            params.remove(key);
        } else {
            params.put(key, value);
        }
    }

    public static String getOtherParamsForKey(String key, String defaultValue) {
        String value = params.get(key);
        return value == null ? defaultValue : value;
    }

    public static String getAdServer() {
        return getOtherParamsForKey("adServer", "");
    }

    /** The newest version code on the server; by default the installed one, so no update. */
    public static String getUpdateVersion() {
        return getOtherParamsForKey("updateVersion", getAppVersionCode());
    }

    /** The installed app's version code. */
    public static String getAppVersionCode() {
        return String.valueOf(AppUtils.getAppVersionCode());
    }

    public static String getStaticticalAppid() {
        return getOtherParamsForKey("statisticalAppid", "");
    }

    public static String getStatisticalAppSecret() {
        return getOtherParamsForKey("statisticalAppSecret", "");
    }
}
