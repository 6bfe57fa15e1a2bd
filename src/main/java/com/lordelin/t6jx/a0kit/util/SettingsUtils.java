/*
 * Wraps the Android calls behind the power modes and the device information screens. The setters
 * write Settings.System values, the ringer mode and the Bluetooth adapter directly, and the
 * getters read the same entries back. Units differ within one pair: getScreenTimeout returns
 * milliseconds while setScreenTimeout takes seconds. The remaining methods gather memory, storage,
 * screen, network and CPU facts. Some use a passed Context and others the utilcode application
 * instance from Utils.getApp.
 */
package com.lordelin.t6jx.a0kit.util;

import android.app.ActivityManager;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.media.AudioManager;
import android.net.DhcpInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.os.PowerManager;
import android.os.StatFs;
import android.provider.Settings;
import android.text.format.Formatter;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.Utils;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

/**
 * System settings the power modes write (Settings.System, ringer, Bluetooth) and the device facts
 * shown on the home and information pages.
 */
public class SettingsUtils {

    public static int getScreenBrightness(Context context) {
        // Returns 0 when the setting is absent.
        return Settings.System.getInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 0);
    }

    /**
     * Writing Settings.System requires the user's write-settings grant, and without it Android
     * throws SecurityException, which is not caught here. The value is stored as given, with no
     * clamping to getBrightnessLimit.
     */
    public static void setBrightness(Context context, int brightness) {
        Settings.System.putInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, brightness);
    }

    /**
     * Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL (0) or SCREEN_BRIGHTNESS_MODE_AUTOMATIC (1).
     */
    public static void setScreenMode(Context context, int mode) {
        Settings.System.putInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE, mode);
    }

    public static boolean isAutoBrightness(Context context) {
        // A missing mode counts as manual, so the result is then false.
        return Settings.System.getInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE,
                Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL) == Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC;
    }

    /**
     * The device's maximum brightness setting (PowerManager's hidden getter), 255 when it cannot be
     * read.
     */
    public static int getBrightnessLimit(Context context) {
        try {
            // The getter is hidden from the SDK and is found by reflection. A missing method,
            // blocked access or any other exception returns the 255 default. The cast unboxes the
            // returned Integer.
            PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
            return (int) PowerManager.class.getMethod("getMaximumScreenBrightnessSetting").invoke(powerManager);
        } catch (Exception e) {
            return 255;
        }
    }

    /**
     * The screen-off timeout in milliseconds.
     */
    public static int getScreenTimeout(Context context) {
        // Returns 0 when unset.
        return Settings.System.getInt(context.getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT, 0);
    }

    public static void setScreenTimeout(Context context, int seconds) {
        // Takes seconds and stores milliseconds, the unit getScreenTimeout returns: 30 becomes
        // 30000. The product fits in an int for inputs up to 2,147,483 seconds.
        Settings.System.putInt(context.getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT, seconds * 1000);
    }

    /**
     * Touch sounds, 0 or 1.
     */
    public static int getTouchTip(Context context) {
        return Settings.System.getInt(context.getContentResolver(), Settings.System.SOUND_EFFECTS_ENABLED, 0);
    }

    /**
     * Like every Settings.System write here, this needs the write-settings grant.
     */
    public static void setTouchTip(Context context, int enabled) {
        Settings.System.putInt(context.getContentResolver(), Settings.System.SOUND_EFFECTS_ENABLED, enabled);
    }

    /**
     * Vibration on touch, 0 or 1.
     */
    public static int getVibrate(Context context) {
        return Settings.System.getInt(context.getContentResolver(), Settings.System.HAPTIC_FEEDBACK_ENABLED, 0);
    }

    public static void setVibrate(Context context, int enabled) {
        Settings.System.putInt(context.getContentResolver(), Settings.System.HAPTIC_FEEDBACK_ENABLED, enabled);
    }

    /**
     * Whether the ringer is on (normal mode).
     */
    public static boolean isVoiceEnabled(Context context) {
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        // Vibrate and silent both count as off.
        return audioManager.getRingerMode() == AudioManager.RINGER_MODE_NORMAL;
    }

    /**
     * true silences the ringer, false sets it back to normal (the sense all callers use).
     */
    public static void setVoiceEnabled(Context context, boolean silence) {
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        try {
            // true maps to silent, never to vibrate.
            audioManager.setRingerMode(silence ? AudioManager.RINGER_MODE_SILENT : AudioManager.RINGER_MODE_NORMAL);
        } catch (SecurityException e) {
            // Android 7+ refuses silent mode to an app without Do Not Disturb access.
            e.printStackTrace();
        }
    }

    // A device without Bluetooth has no adapter.
    public static void enableBluetooth() {
        // enable and disable only start the change, so isBluetoothOn can still report the old
        // state right after either call.
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter != null) {
            adapter.enable();
        }
    }

    public static void disableBluetooth() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter != null) {
            adapter.disable();
        }
    }

    public static boolean isBluetoothOn() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        return adapter != null && adapter.isEnabled();
    }

    /**
     * Auto-rotate, 0 or 1.
     */
    public static void setRotation(Context context, int rotation) {
        Settings.System.putInt(context.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, rotation);
    }

    /**
     * Used RAM in bytes.
     */
    public static long getUsedMemory(Context context) {
        ActivityManager.MemoryInfo memoryInfo = getMemoryInfo(context);
        // totalMem minus availMem. For example, 8 GB total with 3 GB available gives 5 GB.
        return memoryInfo.totalMem - memoryInfo.availMem;
    }

    /**
     * Total RAM in bytes.
     */
    public static long getTotalMemory() {
        // Uses the utilcode application context instead of a parameter.
        return getMemoryInfo(Utils.getApp()).totalMem;
    }

    private static ActivityManager.MemoryInfo getMemoryInfo(Context context) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        activityManager.getMemoryInfo(memoryInfo);
        return memoryInfo;
    }

    /**
     * Free internal storage as a percent (0 to 100).
     */
    public static float getFreeSpacePercent() {
        StatFs statFs = getDataStatFs();
        // The float cast comes before the division. With 32 GB available of 128 GB this gives
        // 25.0, where long division would give 0.
        return (float) statFs.getAvailableBytes() / statFs.getTotalBytes() * 100f;
    }

    public static String getFreeStorage() {
        // formatFileSize turns the byte count into a short, locale-formatted string with a unit.
        return Formatter.formatFileSize(Utils.getApp(), getDataStatFs().getAvailableBytes());
    }

    public static String getTotalStorage(Context context) {
        return Formatter.formatFileSize(context, getDataStatFs().getTotalBytes());
    }

    private static StatFs getDataStatFs() {
        // All storage figures describe the partition that holds the data directory.
        return new StatFs(Environment.getDataDirectory().getPath());
    }

    public static String getPhoneModel() {
        return Build.MODEL;
    }

    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }

    /**
     * The screen diagonal in inches, to one decimal.
     */
    public static double getScreenSizeInches(Context context) {
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        // getRealMetrics measures the whole display, including the system bars.
        windowManager.getDefaultDisplay().getRealMetrics(metrics);
        double width = metrics.widthPixels / metrics.xdpi;
        double height = metrics.heightPixels / metrics.ydpi;
        // For example, 1080x2340 at 400 dpi on both axes gives 2.7 and 5.85 inches. Their diagonal
        // is about 6.443, times 10 rounds to 64, and the method returns 6.4.
        return Math.round(Math.sqrt(width * width + height * height) * 10) / 10.0;
    }

    /**
     * "width x height" in pixels, e.g. "1080x2340".
     */
    public static String getScreenResolution() {
        return ScreenUtils.getScreenWidth() + "x" + ScreenUtils.getScreenHeight();
    }

    public static String getIpAddress() {
        // true asks for an IPv4 address.
        return NetworkUtils.getIPAddress(true);
    }

    public static int getCpuCores() {
        return Runtime.getRuntime().availableProcessors();
    }

    public static NetworkUtils.NetworkType getNetworkType() {
        return NetworkUtils.getNetworkType();
    }

    /**
     * The "Hardware" (or else "model name") line of /proc/cpuinfo, or Build.HARDWARE.
     */
    public static String getCpuName() {
        String modelName = null;
        // try-with-resources closes the reader on every path, including the early return.
        try (BufferedReader reader = new BufferedReader(new FileReader("/proc/cpuinfo"))) {
            String line;
            while ((line = reader.readLine()) != null) {
                // Lines without a colon, such as the blank lines between processor blocks, are
                // skipped.
                int colon = line.indexOf(':');
                if (colon < 0) {
                    continue;
                }
                String key = line.substring(0, colon).trim();
                String value = line.substring(colon + 1).trim();
                // The first Hardware line is returned at once. Among model name lines, only the
                // first is kept, as a fallback.
                if (key.equals("Hardware")) {
                    return value;
                }
                if (key.equals("model name") && modelName == null) {
                    modelName = value;
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Build.HARDWARE is used when the file cannot be read or has neither key.
        return modelName != null ? modelName : Build.HARDWARE;
    }

    /**
     * The Wi-Fi subnet mask, e.g. "255.255.255.0"; "" when Wi-Fi reports no DHCP info.
     */
    public static String getSubnetMask() {
        WifiManager wifiManager = (WifiManager) Utils.getApp().getSystemService(Context.WIFI_SERVICE);
        // A missing WifiManager or missing DhcpInfo falls through to the empty string.
        DhcpInfo dhcpInfo = wifiManager == null ? null : wifiManager.getDhcpInfo();
        return dhcpInfo == null ? "" : Formatter.formatIpAddress(dhcpInfo.netmask);
    }
}
