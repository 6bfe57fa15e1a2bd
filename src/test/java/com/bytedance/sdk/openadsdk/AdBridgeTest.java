/*
 * Wraps a recording listener in each bridge, calls the bridge with numeric codes and checks which
 * listener methods run, in what order and with which arguments. Each expected sequence follows the
 * codes in ascending order, so codes and callbacks pair up one by one. Codes meant for another
 * bridge, and bridges built with a null listener, are checked to call nothing and to return null.
 */
package com.bytedance.sdk.openadsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.os.Bundle;

import com.bykv.vk.openvk.api.proto.Bridge;
import com.bytedance.sdk.openadsdk.y.d.d.d.c_2;

import g.d.a.a.a.a.a;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

/** The bridge adapters: the ad SDK's codes to the listener callbacks. */
public class AdBridgeTest {
    /**
     * Both lists grow together, one entry per callback, so args.get(i) belongs to calls.get(i);
     * JUnit makes a new instance per test, so each test starts with them empty.
     */
    final List<String> calls = new ArrayList<>();
    final List<Object[]> args = new ArrayList<>();

    /** A listener that records each callback's name and arguments. */
    <T> T recorder(Class<T> type) {
        // Every method of the interface lands here; a call with no arguments is logged by name
        // alone, otherwise as the name followed by the argument list, as in onRewardVerify[true,
        // 7, coin, 2, late].
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, values) -> {
            calls.add(method.getName() + (values == null ? "" : Arrays.toString(values)));
            args.add(values);
            return null;
        }));
    }

    @Test
    public void rewardCodesReachTheirCallbacksWithTheSlotValues() {
        Bridge bridge = new com.bytedance.sdk.openadsdk.y.d.d.d.d_2(recorder(TTRewardVideoAd.RewardAdInteractionListener.class));
        Bundle extra = new Bundle();
        for (int code = 121101; code <= 121108; code++) {
            // Every code gets the same five values except 121107, whose third value is a Bundle
            // because onRewardArrived takes one in that place.
            assertNull(bridge.call(code, new a().put(0, true).put(1, 7).put(2, code == 121107 ? extra : "coin").put(3, 2).put(4, "late"), null));
        }
        // onRewardVerify is expected to receive all five values, onRewardArrived only the first
        // three.
        assertEquals(Arrays.asList("onAdShow", "onAdVideoBarClick", "onAdClose", "onVideoComplete", "onVideoError",
                "onRewardVerify[true, 7, coin, 2, late]", "onRewardArrived[true, 7, " + extra + "]", "onSkippedVideo"), calls);
    }

    @Test
    public void fullScreenCodesReachTheirCallbacks() {
        Bridge bridge = new com.bytedance.sdk.openadsdk.z.d.d.d.d_2(recorder(TTFullScreenVideoAd.FullScreenVideoAdInteractionListener.class));
        for (int code = 131101; code <= 131105; code++) {
            assertNull(bridge.call(code, a.b_3, null));
        }
        assertEquals(Arrays.asList("onAdShow", "onAdVideoBarClick", "onAdClose", "onVideoComplete", "onSkippedVideo"), calls);
    }

    @Test
    public void playAgainCodeHandsTheCountAndTheWrappedBridge() {
        Bridge callback = new c_2(null);
        assertNull(new c_2(recorder(TTRewardVideoAd.RewardAdPlayAgainController.class)).call(122101, new a().put(0, 3).put(1, callback), null));
        assertEquals(1, calls.size());
        assertEquals(3, args.get(0)[0]);
        // The second argument is not the bridge itself but an object whose c field is that same
        // bridge.
        assertSame(callback, ((com.bytedance.sdk.openadsdk.dj.d.d.d.d.d_2) args.get(0)[1]).c);
    }

    @Test
    public void unknownCodesReachNoCallback() {
        // Each bridge gets a code that belongs to another one.
        new com.bytedance.sdk.openadsdk.y.d.d.d.d_2(recorder(TTRewardVideoAd.RewardAdInteractionListener.class)).call(131101, a.b_3, null);
        new com.bytedance.sdk.openadsdk.z.d.d.d.d_2(recorder(TTFullScreenVideoAd.FullScreenVideoAdInteractionListener.class)).call(121105, a.b_3, null);
        new c_2(recorder(TTRewardVideoAd.RewardAdPlayAgainController.class)).call(121101, a.b_3, null);
        assertEquals(0, calls.size());
    }

    @Test
    public void nullListenerMakesEveryCallANoOp() {
        // Every bridge is called with a code of each listener type, and with a null listener every
        // call must return null without throwing.
        a values = new a().put(0, 1).put(1, null);
        for (Bridge bridge : new Bridge[]{new com.bytedance.sdk.openadsdk.y.d.d.d.d_2(null),
                new com.bytedance.sdk.openadsdk.z.d.d.d.d_2(null), new c_2(null)}) {
            for (int code : new int[]{121106, 121107, 122101, 131103}) {
                assertNull(bridge.call(code, values, null));
            }
        }
    }
}
