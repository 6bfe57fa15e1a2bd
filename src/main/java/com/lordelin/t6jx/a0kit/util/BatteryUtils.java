package com.lordelin.t6jx.a0kit.util;

import android.content.Context;

import java.lang.reflect.Method;

/**
 * Values from Android's power profile (com.android.internal.os.PowerProfile, read by reflection):
 * the battery capacity and the average current of a component.
 */
public class BatteryUtils {
    /**
     * This is a hidden framework class. A missing class or method ends in the catch and yields 0.
     */
    private static final String POWER_PROFILE_CLASS = "com.android.internal.os.PowerProfile";

    /**
     * The battery capacity in mAh, 0 when the power profile cannot be read.
     */
    public static double getBatteryCapacity(Context context) {
        try {
            Object powerProfile = newPowerProfile(context);
            // invoke returns a boxed Double, which the cast unboxes. A result of any other type
            // throws into the catch.
            return (double) powerProfile.getClass().getMethod("getBatteryCapacity").invoke(powerProfile);
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * The average current in mA for a power profile key such as "screen.on" or "screen.full", 0 when
     * the power profile cannot be read.
     */
    public static double getAveragePower(Context context, String key) {
        try {
            Object powerProfile = newPowerProfile(context);
            Method getAveragePower = powerProfile.getClass().getMethod("getAveragePower", String.class);
            double power = (double) getAveragePower.invoke(powerProfile, key);
            // A key the profile lacks reads as 0, which triggers the per-display retry. For
            // example, "screen.on" is retried as "screen.on.display0". If that also reads 0, 0 is
            // returned.
            if (power == 0) {
                // Android 12+ keeps the screen values per display: "screen.on" and "screen.full"
                // are read into "screen.on.display0" and "screen.full.display0".
                power = (double) getAveragePower.invoke(powerProfile, key + ".display0");
            }
            return power;
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * A new instance is created on every call.
     */
    private static Object newPowerProfile(Context context) throws Exception {
        return Class.forName(POWER_PROFILE_CLASS).getConstructor(Context.class).newInstance(context);
    }
}
