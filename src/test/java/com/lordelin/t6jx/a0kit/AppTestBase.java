package com.lordelin.t6jx.a0kit;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.BatteryManager;
import android.os.Looper;

import com.bafenyi.zh.bafenyipaylib.PayUtil;
import com.blankj.utilcode.util.SPUtils;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.lordelin.t6jx.a0kit.app.App;

import java.lang.reflect.Field;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app as its launcher does and resets the singletons that outlive one test (EventBus,
 * SPUtils' cached preferences, the stand-ins' test switches).
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    /** An ACTION_BATTERY_CHANGED intent as the system sends it. */
    public static Intent battery(int level, int scale, int status, int plugged) {
        return new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, level)
                .putExtra(BatteryManager.EXTRA_SCALE, scale)
                .putExtra(BatteryManager.EXTRA_STATUS, status)
                .putExtra(BatteryManager.EXTRA_PLUGGED, plugged);
    }

    /** Sends the battery broadcast (sticky, like the system's) and runs the receivers. */
    public static void sendBattery(Intent intent) {
        // Sticky, so a receiver registered after the send still gets this intent.
        RuntimeEnvironment.getApplication().sendStickyBroadcast(intent);
        idle();
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** SplashActivity from the launcher, then the MainActivity it opens. */
    public static MainActivity startApp() {
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Lets SplashActivity's posted start happen before the intent is read.
        idle();
        // Takes the intent off the queue; a second call returns the one after it.
        Intent next = shadowOf(splash).getNextStartedActivity();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        idle();
        return main;
    }

    /** The next activity the given one started, created and resumed. */
    public static <T extends Activity> T startNext(Activity from, Class<T> expected) {
        Intent next = shadowOf(from).getNextStartedActivity();
        if (next == null || !expected.getName().equals(next.getComponent().getClassName())) {
            throw new AssertionError("expected " + expected.getSimpleName() + " to start, got " + next);
        }
        // Built from the started intent so its extras reach the activity.
        T activity = Robolectric.buildActivity(expected, next).setup().get();
        idle();
        return activity;
    }

    @After
    public void resetSingletons() throws Exception {
        PayUtil.setPaidForTest(false);
        TTRewardVideoAd.setCompleteForTest(false);
        TTFullScreenVideoAd.setCompleteForTest(false);
        // Returns the App statics to their start values, because statics outlive a test.
        App.chargedDates.clear();
        App.launchType = 0;
        App.hasNewVersion = false;
        // A null defaultInstance makes EventBus.getDefault build a new bus, dropping the last
        // test's subscribers.
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
        // SPUtils caches instances by name; clearing the cache makes the next getInstance read the
        // new test's preferences.
        Field spMap = SPUtils.class.getDeclaredField("SP_UTILS_MAP");
        spMap.setAccessible(true);
        ((Map<?, ?>) spMap.get(null)).clear();
    }
}
