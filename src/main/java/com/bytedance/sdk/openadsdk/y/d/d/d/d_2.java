/*
 * Turns numbered Bridge calls into callbacks on a reward-video interaction listener. call maps
 * codes 121101 to 121108 to one listener method each, reading the arguments of the two reward
 * callbacks by position from the value set. It then hands every code, matched or not, to the empty
 * hook d, which subclasses can override. Once a listener is set, the result is always null.
 */
package com.bytedance.sdk.openadsdk.y.d.d.d;

import android.os.Bundle;

import com.bykv.vk.openvk.api.proto.Bridge;
import com.bykv.vk.openvk.api.proto.ValueSet;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;

import g.d.a.a.a.a.a;

public class d_2 implements Bridge {

    public final TTRewardVideoAd.RewardAdInteractionListener c;
    public ValueSet d;

    public d_2(TTRewardVideoAd.RewardAdInteractionListener rewardAdInteractionListener) {
        this.c = rewardAdInteractionListener;
        this.d = a.b_3;
    }

    @Override // com.bykv.vk.openvk.api.proto.Bridge
    public ValueSet values() {
        return this.d;
    }

    @Override // com.bykv.vk.openvk.api.proto.Bridge
    public <T> T call(int i, ValueSet valueSet, Class<T> cls) {
        TTRewardVideoAd.RewardAdInteractionListener rewardAdInteractionListener = this.c;
        // A null listener returns before the switch and before the hook, so d sees nothing.
        if (rewardAdInteractionListener == null) {
            return null;
        }
        switch (i) {
            case 121101:
                rewardAdInteractionListener.onAdShow();
                break;
            case 121102:
                rewardAdInteractionListener.onAdVideoBarClick();
                break;
            case 121103:
                rewardAdInteractionListener.onAdClose();
                break;
            case 121104:
                rewardAdInteractionListener.onVideoComplete();
                break;
            case 121105:
                rewardAdInteractionListener.onVideoError();
                break;
            case 121106:
                // Positions 0 to 4 hold, in order, a boolean, an int, a String, an int and a
                // String.
                this.c.onRewardVerify(valueSet.booleanValue(0), valueSet.intValue(1), valueSet.objectValue(2, String.class), valueSet.intValue(3), valueSet.objectValue(4, String.class));
                break;
            case 121107:
                this.c.onRewardArrived(valueSet.booleanValue(0), valueSet.intValue(1), valueSet.objectValue(2, Bundle.class));
                break;
            case 121108:
                rewardAdInteractionListener.onSkippedVideo();
                break;
        }
        // Unknown codes pass through the switch without effect and still reach here.
        d(i, valueSet, cls);
        return null;
    }

    public void d(int i, ValueSet valueSet, Class cls) {
    }
}
