/*
 * Drives the app from its start through the unlock dialog, the Pro purchase, reward videos, the
 * battery-health card and the two detail screens, steering each outcome with the test switches.
 * Each switch (the config's showAd param, the paid flag, the ads' complete flags, the stored
 * unlock date) must be set before the start or tap it should affect. Posted callbacks only land
 * once the main looper is idled. layer finds dialogs added over the activity's content view; home
 * reads views of the first tab's fragment.
 */
package com.lordelin.t6jx.a0kit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.BatteryManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bafenyi.zh.bafenyilib.config.BFYConfig;
import com.bafenyi.zh.bafenyipaylib.PayUtil;
import com.bfy.adlibrary.util.BFYAdUtil;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.calvetec.saver.toolkit.view.LightningView;
import com.lordelin.t6jx.a0kit.app.App;
import com.lordelin.t6jx.a0kit.util.ScreenHelper;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Unlock, Pro, ads, the battery-health card and screens, run from the app's start. */
public class UnlockAdsTest extends AppTestBase {

    /**
     * BFYConfig keeps params in a static map that outlives a test, so a showAd left at "false"
     * would turn ads off in the next test; null removes the key and restores the default.
     */
    @After
    public void resetConfig() {
        BFYConfig.setParamForTest("showAd", null);
    }

    /**
     * Gives today as yyyy.MM.dd, the form the unlock date and the watch_health_ad_time key are
     * compared in; the ad library's date uses yyyyMMdd instead, e.g. 2000.01.01 against 20000101.
     */
    static String today() {
        return TimeUtils.millis2String(System.currentTimeMillis(), "yyyy.MM.dd");
    }

    static void idleFor(long ms) {
        // Moves the paused main looper's clock on by ms and runs every task due by then, so
        // delayed posts such as the tip's wait fire.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** The view with this id in the topmost layer over the activity's content, or null. */
    static <V extends View> V layer(Activity activity, int id) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        // Index 0 is the activity's own layout, so the loop stops before it and only layers added
        // on top are searched, last added (topmost) first; the cast is unchecked, so the caller's
        // V must match the view's type.
        for (int i = content.getChildCount() - 1; i > 0; i--) {
            View view = content.getChildAt(i).findViewById(id);
            if (view != null) return (V) view;
        }
        return null;
    }

    static void tap(View view) {
        // performClick runs the listener at once; idle then drains what it posted, such as the
        // payment callbacks.
        view.performClick();
        idle();
    }

    static View home(MainActivity main, int id) {
        return main.fragments.get(0).getView().findViewById(id);
    }

    @Test
    public void launchAdErrorOrCloseOpensTheUnlockDialog() {
        MainActivity main = startApp();
        // The ad library stores today's yyyyMMdd under bfy_current_date whenever a full-screen ad
        // is asked for, so this proves the start requested the launch ad.
        assertEquals(BFYAdUtil.getCurrentTime(), BFYAdUtil.getValue(main, "bfy_current_date"));
        assertNotNull(layer(main, R.id.tvWatchVideo));

        // The second start lets the full-screen ad complete, so the dialog must open on that path
        // too, not only on the first start's.
        TTFullScreenVideoAd.setCompleteForTest(true);
        main = startApp();
        assertNotNull(layer(main, R.id.tvWatchVideo));
    }

    @Test
    public void noLaunchUnlockDialogFromANotificationWithAdsOffOrWhenUnlockedToday() {
        App.launchType = 1;
        assertNull(layer(startApp(), R.id.tvWatchVideo));

        BFYConfig.setParamForTest("showAd", "false");
        MainActivity main = startApp();
        assertNull(layer(main, R.id.tvWatchVideo));
        assertEquals(View.GONE, main.tvEarlyAccess.getVisibility());
        // Cleared here as well as in resetConfig, since the starts below need ads on again.
        BFYConfig.setParamForTest("showAd", null);

        // An unlock of another day passes no check.
        ScreenHelper.setUnlockDate("2000.01.01");
        assertNotNull(layer(startApp(), R.id.tvWatchVideo));
        // Today's date in the same form counts as unlocked and keeps the dialog away.
        ScreenHelper.setUnlockDate(today());
        assertNull(layer(startApp(), R.id.tvWatchVideo));
    }

    @Test
    public void paidOrderAtStartMakesTheAppProAndShowsTheProDialog() {
        // Set before startApp: the pay stub posts the order callback to the main looper only while
        // paid, and the start's idling runs it.
        PayUtil.setPaidForTest(true);
        MainActivity main = startApp();
        assertTrue(ScreenHelper.isPro());
        assertNotNull(layer(main, R.id.tvBeginUse));
        assertNull(layer(main, R.id.tvWatchVideo));
        assertEquals(View.GONE, main.ivBrush.getVisibility());
    }

    @Test
    public void watchingTheVideoToTheEndUnlocksTodayAndSmashesTheSuccessLayer() {
        MainActivity main = startApp();
        assertEquals(View.VISIBLE, main.tvEarlyAccess.getVisibility());
        assertEquals(View.VISIBLE, main.ivBrush.getVisibility());
        // The launch dialog is closed first, so that tvEarlyAccess is what reopens it.
        tap(layer(main, R.id.ivClose));
        assertNull(layer(main, R.id.tvWatchVideo));
        tap(main.tvEarlyAccess);
        tap(layer(main, R.id.tvWatchVideo));
        assertEquals(main.getString(R.string.lbl_video_ad_tip), ((TextView) layer(main, R.id.tvContent)).getText().toString());

        // Animation frames move Robolectric's clock on, so the success layer comes and goes
        // within one idleFor: record the layers added.
        List<View> layers = new ArrayList<>();
        ViewGroup content = main.findViewById(android.R.id.content);
        // Set only now, so the tip layer already shown is not counted and the single child
        // recorded later is the success layer.
        content.setOnHierarchyChangeListener(new ViewGroup.OnHierarchyChangeListener() {
            @Override
            public void onChildViewAdded(View parent, View child) {
                layers.add(child);
            }

            @Override
            public void onChildViewRemoved(View parent, View child) {
            }
        });
        // The flag must be set before the tip's wait runs out, which the idleFor below then lets
        // happen.
        TTRewardVideoAd.setCompleteForTest(true);
        idleFor(2000); // the tip's wait, then the reward
        idleFor(3000); // 800 ms, the smash and the layer's out animation

        assertTrue(ScreenHelper.isAdFree());
        // A reward unlocks ads for the day but does not grant Pro.
        assertFalse(ScreenHelper.isPro());
        assertEquals(View.GONE, main.tvEarlyAccess.getVisibility());
        assertEquals(View.GONE, main.ivBrush.getVisibility());
        assertEquals(View.GONE, home(main, R.id.flBannerAd).getVisibility());
        // Index 0 of the relative drawables is the start one, which is gone once unlocked.
        assertNull(((TextView) home(main, R.id.tvBatteryHealth)).getCompoundDrawablesRelative()[0]);
        assertEquals(main.getString(R.string.health_name_1), ((TextView) home(main, R.id.tvWarningTitle)).getText().toString());
        // The success layer showed, swept its light, was smashed away and dismissed.
        assertEquals(1, layers.size());
        View success = layers.get(0);
        LightningView light = success.findViewById(R.id.lightView);
        assertTrue(light.lightning);
        // A sweep of 1 means the light crossed fully; alpha 0 and no parent mean the content was
        // smashed away and the layer removed.
        assertEquals(1f, light.sweep, 0f);
        assertEquals(0f, success.findViewById(R.id.clContent).getAlpha(), 0f);
        assertNull(success.getParent());
    }

    @Test
    public void videoNotWatchedToTheEndUnlocksNothing() {
        MainActivity main = startApp();
        tap(layer(main, R.id.tvWatchVideo));
        // Without the complete flag the reward video ends unfinished after the tip's wait, and
        // only a toast follows.
        idleFor(2000);
        TextView toast = ShadowToast.getLatestToast().getView().findViewById(android.R.id.message);
        assertEquals("未看完，不能获得奖励！", toast.getText().toString());
        assertFalse(ScreenHelper.isAdFree());
        assertEquals(View.VISIBLE, main.tvEarlyAccess.getVisibility());
    }

    @Test
    public void buyProUnpaidDoesNothingPaidMakesTheAppProAndOpensHealthDirectly() {
        MainActivity main = startApp();
        // Unpaid, the pay stub posts nothing, so the tap changes no state.
        tap(layer(main, R.id.tvBuyPro));
        assertFalse(ScreenHelper.isPro());
        assertEquals(View.VISIBLE, main.tvEarlyAccess.getVisibility());

        PayUtil.setPaidForTest(true);
        // The brush icon reopens the unlock dialog, whose buy button is tapped again now that pay
        // succeeds.
        tap(main.ivBrush);
        tap(layer(main, R.id.tvBuyPro));
        assertTrue(ScreenHelper.isPro());
        assertEquals(View.GONE, main.tvEarlyAccess.getVisibility());
        assertEquals(View.GONE, main.ivBrush.getVisibility());
        assertEquals(View.GONE, home(main, R.id.flBannerAd).getVisibility());

        // As Pro, the health row skips the video tip and opens the health screen.
        tap(home(main, R.id.rlBatteryHealth));
        startNext(main, BatteryHealthActivity.class);
    }

    @Test
    public void watchDetailOffersTheAdOnceADay() {
        MainActivity main = startApp();
        tap(home(main, R.id.tvWatchDetail));
        // Declining the offer still opens the health screen, only without the reward.
        tap(layer(main, R.id.tvCancel));
        tap(startNext(main, BatteryHealthActivity.class).findViewById(R.id.ivPageBack));

        TTRewardVideoAd.setCompleteForTest(true);
        tap(home(main, R.id.tvWatchDetail));
        // Confirming plays the reward, which stores today under watch_health_ad_time and sets the
        // card's warning title.
        tap(layer(main, R.id.tvConfirm));
        assertEquals(today(), SPUtils.getInstance().getString("watch_health_ad_time"));
        assertEquals(main.getString(R.string.health_name_1), ((TextView) home(main, R.id.tvWarningTitle)).getText().toString());
        tap(home(main, R.id.tvWatchDetail));
        // On the same day the key already holds today, so no offer appears and the screen opens
        // directly.
        assertNull(layer(main, R.id.tvConfirm));
        startNext(main, BatteryHealthActivity.class);
    }

    @Test
    public void batteryHealthRowShowsTheVideoTipAndARewardOpensHealthForTheDay() {
        MainActivity main = startApp();
        tap(home(main, R.id.rlBatteryHealth));
        assertEquals(main.getString(R.string.video_detect), ((TextView) layer(main, R.id.tvContent)).getText().toString());
        TTRewardVideoAd.setCompleteForTest(true);
        idleFor(2000);
        tap(startNext(main, BatteryHealthActivity.class).findViewById(R.id.ivPageBack));
        assertEquals(today(), SPUtils.getInstance().getString("watch_health_ad_time"));
        // The same key unlocks the card's detail for the day.
        tap(home(main, R.id.tvWatchDetail));
        assertNull(layer(main, R.id.tvConfirm));
        startNext(main, BatteryHealthActivity.class);
    }

    @Test
    public void batteryHealthShowsTheBroadcastValues() {
        // Paid, so the health row goes straight to the screen without the video tip.
        PayUtil.setPaidForTest(true);
        MainActivity main = startApp();
        tap(home(main, R.id.rlBatteryHealth));
        BatteryHealthActivity health = startNext(main, BatteryHealthActivity.class);
        sendBattery(battery(45, 100, BatteryManager.BATTERY_STATUS_DISCHARGING, 0)
                .putExtra(BatteryManager.EXTRA_HEALTH, BatteryManager.BATTERY_HEALTH_OVERHEAT)
                .putExtra(BatteryManager.EXTRA_TEMPERATURE, 312)
                .putExtra(BatteryManager.EXTRA_VOLTAGE, 4012)
                .putExtra(BatteryManager.EXTRA_TECHNOLOGY, "Li-ion"));
        assertEquals(health.getString(R.string.battery_health_overheat), health.tvHealth.getText().toString());
        // EXTRA_TEMPERATURE is in tenths of a degree Celsius, so 312 shows as 31.2℃; EXTRA_VOLTAGE
        // is in millivolts, so 4012 shows as 4.0V at one decimal.
        assertEquals("31.2℃", health.tvTemperature.getText().toString());
        assertEquals("4.0V", health.tvVoltage.getText().toString());
        assertEquals("Li-ion", health.tvTechnology.getText().toString());
        assertEquals("45%", health.tvBatteryLevel.getText().toString());
    }

    @Test
    public void usableTimeShowsTheHomeTabsRemainingTime() {
        MainActivity main = startApp();
        // Sent before opening, so the home tab has a remaining time to compare against.
        sendBattery(battery(45, 100, BatteryManager.BATTERY_STATUS_DISCHARGING, 0));
        tap(home(main, R.id.tvUseTime));
        UsableTimeActivity usable = startNext(main, UsableTimeActivity.class);
        String homeText = ((TextView) home(main, R.id.tvUseTime)).getText().toString();
        // The detail screen must show the very text the home tab computed.
        assertEquals(homeText, usable.tvUseTime.getText().toString());
        assertEquals("45%", usable.tvBatteryLevel.getText().toString());
    }
}
