// Stand-in for the maker's ad library (bfy ad library, not served): records the ad date and shows the ad SDK stand-in's full-screen ad.
package com.bfy.adlibrary;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.bfy.adlibrary.impl.FullScreenVideoAdCallback;
import com.bfy.adlibrary.util.BFYAdUtil;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;

public class BFYAdMethod {

    public static void showFullScreenVideoAd(Activity activity, String adServer, String adJson, FullScreenVideoAdCallback callback) {
        BFYAdUtil.putValue(activity, "bfy_current_date", BFYAdUtil.getCurrentTime());
        TTFullScreenVideoAd ad = TTFullScreenVideoAd.load();
        if (ad == null) {
            new Handler(Looper.getMainLooper()).post(() -> callback.error(false, "no ad filled", TTFullScreenVideoAd.NO_FILL));
            return;
        }
        ad.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
            @Override
            public void onAdShow() {
            }

            @Override
            public void onAdVideoBarClick() {
            }

            @Override
            public void onAdClose() {
                callback.OnClose();
            }

            @Override
            public void onVideoComplete() {
            }

            @Override
            public void onSkippedVideo() {
            }
        });
        ad.showFullScreenVideoAd(activity);
    }
}
