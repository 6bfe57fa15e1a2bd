// Stand-in for the ad SDK's value set (com.bykv.vk.openvk.api.proto.ValueSet; the ad SDK is not served): values by slot.
package com.bykv.vk.openvk.api.proto;

public interface ValueSet {
    int intValue(int key);

    boolean booleanValue(int key);

    <T> T objectValue(int key, Class<T> cls);
}
