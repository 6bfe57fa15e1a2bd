// Stand-in for the ad SDK's rewarded video (com.bytedance.sdk.openadsdk.TTRewardVideoAd; the ad SDK is not served): no ad is filled, so it closes without a reward, unless a test sets it to complete.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import g.d.a.a.a.a.a;

public class TTRewardVideoAd {
    private static boolean complete;

    private RewardAdInteractionListener listener;

    public interface RewardAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onVideoError();

        void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg);

        void onRewardArrived(boolean isRewardValid, int rewardType, Bundle extraInfo);

        void onSkippedVideo();
    }

    public interface RewardAdPlayAgainController {
        void getPlayAgainCondition(int nextPlayAgainCount, com.bytedance.sdk.openadsdk.dj.d.d.d.d.d_2 callback);
    }

    /** Only a test's own call makes the video play to the end and verify the reward. */
    public static void setCompleteForTest(boolean completeForTest) {
        complete = completeForTest;
    }

    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        this.listener = listener;
    }

    /** Delivers the ad's events to the listener through the SDK bridge, on the main thread. */
    public void showRewardVideoAd(Activity activity) {
        com.bytedance.sdk.openadsdk.y.d.d.d.d_2 bridge = new com.bytedance.sdk.openadsdk.y.d.d.d.d_2(listener);
        boolean played = complete;
        // The activity goes unused: no ad screen opens, and every event arrives in one main-thread
        // post.
        new Handler(Looper.getMainLooper()).post(() -> {
            if (played) {
                bridge.call(121101, a.b_3, null);
                bridge.call(121104, a.b_3, null);
                bridge.call(121106, new a().put(0, true).put(1, 1).put(2, "reward").put(3, 0).put(4, ""), null);
            } else {
                bridge.call(121105, a.b_3, null);
            }
            bridge.call(121103, a.b_3, null);
        });
    }
}
