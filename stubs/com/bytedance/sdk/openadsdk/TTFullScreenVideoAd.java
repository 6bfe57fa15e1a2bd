// Stand-in for the ad SDK's full-screen video (com.bytedance.sdk.openadsdk.TTFullScreenVideoAd; the ad SDK is not served): no ad is filled, unless a test sets it to complete.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import g.d.a.a.a.a.a;

public class TTFullScreenVideoAd {
    /** The load error code when no ad is filled. */
    public static final int NO_FILL = 20001;

    private static boolean complete;

    private FullScreenVideoAdInteractionListener listener;

    public interface FullScreenVideoAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onSkippedVideo();
    }

    /** Only a test's own call fills an ad that plays to the end. */
    public static void setCompleteForTest(boolean completeForTest) {
        complete = completeForTest;
    }

    /** The loaded ad, or null when no ad is filled. */
    public static TTFullScreenVideoAd load() {
        return complete ? new TTFullScreenVideoAd() : null;
    }

    public void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener listener) {
        this.listener = listener;
    }

    /** Delivers show, complete and close to the listener through the SDK bridge, on the main thread. */
    public void showFullScreenVideoAd(Activity activity) {
        com.bytedance.sdk.openadsdk.z.d.d.d.d_2 bridge = new com.bytedance.sdk.openadsdk.z.d.d.d.d_2(listener);
        // The activity goes unused: no ad screen opens, and the events arrive in one post.
        new Handler(Looper.getMainLooper()).post(() -> {
            bridge.call(131101, a.b_3, null);
            bridge.call(131104, a.b_3, null);
            bridge.call(131103, a.b_3, null);
        });
    }
}
