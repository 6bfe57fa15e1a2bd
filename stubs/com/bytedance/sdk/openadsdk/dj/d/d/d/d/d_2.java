// Stand-in for the ad SDK's play-again callback (obfuscated com.bytedance.sdk.openadsdk.dj.d.d.d.d.d_2; the ad SDK is not served): wraps the SDK's Bridge.
package com.bytedance.sdk.openadsdk.dj.d.d.d.d;

import com.bykv.vk.openvk.api.proto.Bridge;

public class d_2 {
    public final Bridge c;

    public d_2(Bridge bridge) {
        this.c = bridge;
    }
}
