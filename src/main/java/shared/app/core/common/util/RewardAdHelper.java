package shared.app.core.common.util;

import android.app.Activity;
import android.os.Bundle;

import com.bytedance.sdk.openadsdk.TTRewardVideoAd;

/**
 * Plays a reward video through the ad SDK and reports the outcome once the ad closes.
 */
public class RewardAdHelper {

    /**
     * Shows a reward video on the activity. When the ad closes, the callback hears whether the SDK
     * verified the reward, then onAdClosed. The callers pass "" for the ad id and false for the
     * flag; the SDK is not configured by either.
     */
    public static void showRewardVideo(Activity activity, String adId, boolean flag, RewardCallback callback) {
        // A new ad per call, so each showing gets its own listener and its rewarded flag starts
        // false.
        TTRewardVideoAd rewardVideoAd = new TTRewardVideoAd();
        rewardVideoAd.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {
            // Set by onRewardVerify, which the SDK sends before the close.
            boolean rewarded;

            @Override
            public void onAdShow() {
            }

            @Override
            public void onAdVideoBarClick() {
            }

            @Override
            public void onAdClose() {
                // If no verify arrived before the close, this reports false.
                callback.onRewardResult(rewarded);
                callback.onAdClosed();
            }

            @Override
            public void onVideoComplete() {
            }

            @Override
            public void onVideoError() {
            }

            @Override
            public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg) {
                // Each verify overwrites the flag, so the last one before the close counts.
                rewarded = rewardVerify;
            }

            @Override
            public void onRewardArrived(boolean isRewardValid, int rewardType, Bundle extraInfo) {
            }

            @Override
            public void onSkippedVideo() {
            }
        });
        // The listener is set before showing, so no early event is missed.
        rewardVideoAd.showRewardVideoAd(activity);
    }
}
