package shared.app.core.common.util;

/**
 * Hears how a reward video ended: first whether the reward was earned, then that the ad closed.
 */
public interface RewardCallback {
    /**
     * Also false when the ad closed with no verify.
     */
    void onRewardResult(boolean isReward);

    void onAdClosed();
}
