// Stand-in for the maker's SDK entry points (bafenyi SDK, not served): the ad switch and the update check, from BFYConfig.
package com.bafenyi.zh.bafenyilib;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.bafenyi.zh.bafenyilib.config.BFYConfig;
import com.bafenyi.zh.bafenyilib.util.Enum;

public class BFYMethod {

    public interface UpdateTypeCallback {
        void onResult(Enum.ShowUpdateType type);
    }

    /** The config's ad switch, on by default. */
    public static boolean isShowAdState() {
        return Boolean.parseBoolean(BFYConfig.getOtherParamsForKey("showAd", "true"));
    }

    /** The version the config gives for the key. */
    public static String getRelyVersion(String key) {
        return BFYConfig.getOtherParamsForKey(key, "");
    }

    /** Reports an update when the config's version code is above the installed one. */
    public static void getUpdateType(boolean showDialog, boolean manual, UpdateTypeCallback callback) {
        boolean newer = Integer.parseInt(BFYConfig.getUpdateVersion()) > Integer.parseInt(BFYConfig.getAppVersionCode());
        callback.onResult(newer ? Enum.ShowUpdateType.ShowUpdateTypeUpdate : Enum.ShowUpdateType.ShowUpdateTypeNone);
    }

    /** Opens the app's store page to get the new version. */
    public static void updateApk(Activity activity) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.getPackageName())));
    }
}
