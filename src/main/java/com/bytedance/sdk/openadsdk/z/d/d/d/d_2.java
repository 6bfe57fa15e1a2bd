/*
 * Dispatches numbered Bridge calls to a full-screen video interaction listener. Codes 131101 to
 * 131105 each call one no-argument listener method, and no value set entries are read. Afterwards
 * every code reaches the overridable hook d, and values returns the constant set held in field d.
 */
package com.bytedance.sdk.openadsdk.z.d.d.d;

import com.bykv.vk.openvk.api.proto.Bridge;
import com.bykv.vk.openvk.api.proto.ValueSet;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;

import g.d.a.a.a.a.a;

public class d_2 implements Bridge {

    public final TTFullScreenVideoAd.FullScreenVideoAdInteractionListener c;
    public ValueSet d = a.b_3;

    public d_2(TTFullScreenVideoAd.FullScreenVideoAdInteractionListener fullScreenVideoAdInteractionListener) {
        this.c = fullScreenVideoAdInteractionListener;
    }

    @Override // com.bykv.vk.openvk.api.proto.Bridge
    public ValueSet values() {
        return this.d;
    }

    @Override // com.bykv.vk.openvk.api.proto.Bridge
    public <T> T call(int i, ValueSet valueSet, Class<T> cls) {
        TTFullScreenVideoAd.FullScreenVideoAdInteractionListener fullScreenVideoAdInteractionListener = this.c;
        // No listener means no dispatch and no hook call; the method returns null in every path.
        if (fullScreenVideoAdInteractionListener == null) {
            return null;
        }
        switch (i) {
            case 131101:
                fullScreenVideoAdInteractionListener.onAdShow();
                break;
            case 131102:
                fullScreenVideoAdInteractionListener.onAdVideoBarClick();
                break;
            case 131103:
                fullScreenVideoAdInteractionListener.onAdClose();
                break;
            case 131104:
                fullScreenVideoAdInteractionListener.onVideoComplete();
                break;
            case 131105:
                fullScreenVideoAdInteractionListener.onSkippedVideo();
                break;
        }
        // Codes outside 131101 to 131105 do nothing in the switch but still get here.
        d(i, valueSet, cls);
        return null;
    }

    public void d(int i, ValueSet valueSet, Class cls) {
    }
}
