// Stand-in for the ad SDK's bridge type (com.bykv.vk.openvk.api.proto.Bridge; the ad SDK is not served).
package com.bykv.vk.openvk.api.proto;

public interface Bridge {
    ValueSet values();

    <T> T call(int code, ValueSet valueSet, Class<T> cls);
}
