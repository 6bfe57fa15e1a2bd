/*
 * Wraps a play-again controller as a Bridge. When a controller is present, call forwards action
 * code 122101 to getPlayAgainCondition, passing the int at index 0 and the Bridge at index 1
 * wrapped in a d_2 adapter. It then passes every code to the hook d and returns null.
 */
package com.bytedance.sdk.openadsdk.y.d.d.d;

import com.bykv.vk.openvk.api.proto.Bridge;
import com.bykv.vk.openvk.api.proto.ValueSet;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;

import g.d.a.a.a.a.a;

public class c_2 implements Bridge {

    public final TTRewardVideoAd.RewardAdPlayAgainController c;
    public ValueSet d = a.b_3;

    public c_2(TTRewardVideoAd.RewardAdPlayAgainController rewardAdPlayAgainController) {
        this.c = rewardAdPlayAgainController;
    }

    @Override // com.bykv.vk.openvk.api.proto.Bridge
    public ValueSet values() {
        return this.d;
    }

    @Override // com.bykv.vk.openvk.api.proto.Bridge
    public <T> T call(int i, ValueSet valueSet, Class<T> cls) {
        // With no controller, the hook d is skipped too.
        if (this.c == null) {
            return null;
        }
        if (i == 122101) {
            this.c.getPlayAgainCondition(valueSet.intValue(0), new com.bytedance.sdk.openadsdk.dj.d.d.d.d.d_2(valueSet.objectValue(1, Bridge.class)));
        }
        d(i, valueSet, cls);
        return null;
    }

    public void d(int i, ValueSet valueSet, Class cls) {
    }
}
