/*
 * Tests the one-tap power save started from the home tab's wave and the charging-records screen
 * with its calendar. Power save applies six adjustments one step at a time, shows a tip for each
 * and switches to long-standby mode. Later battery broadcasts then turn the remaining-time gain
 * into text. Charging records come from Realm rows stored before start plus the day the app sees
 * charging; the screen counts and marks the shown month's days and runs a progress sweep while
 * charging.
 */
package com.lordelin.t6jx.a0kit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.content.ContentResolver;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.BatteryManager;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;

import com.blankj.utilcode.util.SPUtils;
import com.lordelin.t6jx.a0kit.app.App;
import com.lordelin.t6jx.a0kit.fragment.MainFragment;
import com.lordelin.t6jx.a0kit.fragment.PowerModeFragment;

import io.realm.Realm;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import shared.app.core.common.model.ChargeRecord;

/** The one-tap power save and the charging records, run from the app's start. */
public class PowerSaveRecordsTest extends AppTestBase {
    /**
     * Used in battery(...) broadcasts wherever the device should not be charging.
     */
    static final int DISCHARGING = BatteryManager.BATTERY_STATUS_DISCHARGING;

    static ContentResolver settings() {
        return RuntimeEnvironment.getApplication().getContentResolver();
    }

    /** The home tab's wave tapped with write-settings granted, at 50 % and brightness {@code brightness}. */
    static ActivityController<PowerSaveActivity> tapWave(MainActivity main, int brightness) {
        // Grants write-settings and sets the starting brightness before the tap. The discharging
        // 50 % broadcast gives the home tab a remaining time to compare against.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_SETTINGS);
        Settings.System.putInt(settings(), Settings.System.SCREEN_BRIGHTNESS, brightness);
        sendBattery(battery(50, 100, DISCHARGING, 0));
        ((MainFragment) main.fragments.get(0)).ivBgWave.performClick();
        // Builds the activity from the intent the wave click started, returning the controller so
        // tests can drive its lifecycle.
        return Robolectric.buildActivity(PowerSaveActivity.class, shadowOf(main).getNextStartedActivity()).setup();
    }

    static int setting(String name) {
        return Settings.System.getInt(settings(), name, -1);
    }

    /** How many of the six adjustments have been applied. */
    static int applied() {
        // Each entry checks one adjustment: manual brightness at 76, a 15 s timeout, rotation off,
        // sound effects off, haptics off, Bluetooth off. Brightness counts only when both its
        // value and manual mode are set.
        boolean[] done = {setting(Settings.System.SCREEN_BRIGHTNESS) == 76 && setting(Settings.System.SCREEN_BRIGHTNESS_MODE) == 0,
                setting(Settings.System.SCREEN_OFF_TIMEOUT) == 15000, setting(Settings.System.ACCELEROMETER_ROTATION) == 0,
                setting(Settings.System.SOUND_EFFECTS_ENABLED) == 0, setting(Settings.System.HAPTIC_FEEDBACK_ENABLED) == 0,
                !BluetoothAdapter.getDefaultAdapter().isEnabled()};
        int n = 0;
        // Counts true entries, giving 0 to 6.
        for (boolean d : done) n += d ? 1 : 0;
        return n;
    }

    static int resId(Drawable drawable) {
        return shadowOf(drawable).getCreatedFromResId();
    }

    @Test
    public void oneTapPowerSaveAdjustsStepByStepThenShowsTheGainInLongMode() throws Exception {
        // Every setting starts "on" and Bluetooth is enabled, so applied() is 0 before the
        // sequence and each step adds exactly one.
        for (String name : new String[]{Settings.System.SCREEN_BRIGHTNESS_MODE, Settings.System.ACCELEROMETER_ROTATION,
                Settings.System.SOUND_EFFECTS_ENABLED, Settings.System.HAPTIC_FEEDBACK_ENABLED}) {
            Settings.System.putInt(settings(), name, 1);
        }
        Settings.System.putInt(settings(), Settings.System.SCREEN_OFF_TIMEOUT, 60000);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        MainActivity main = startApp();
        MainFragment home = (MainFragment) main.fragments.get(0);
        PowerSaveActivity save = tapWave(main, 200).get();
        // The home tab's minutes before saving are formatted as hours and minutes and handed to
        // the save screen as timeValue.
        int before = home.remainingMinutes;
        assertEquals(main.getString(R.string.use_time_hour_minute, before / 60, before % 60), home.tvUseTime.getText().toString());
        assertEquals(before, save.timeValue);

        // The sequence posts a step every 20 ms (about 8 s); each tip shows as its adjustment is applied.
        List<String> tips = new ArrayList<>();
        // Records, for each new tip seen while the adjust panel is visible, how many adjustments
        // were applied at that moment; the expected 1 to 6 shows each tip appears with its own
        // step.
        List<Integer> done = new ArrayList<>();
        // The 15 s cap stops the loop if the progress never reaches 100.
        long end = System.currentTimeMillis() + 15000;
        while (save.progressView.getPercent() < 100 && System.currentTimeMillis() < end) {
            idle();
            String tip = save.tvAdjustTip.getText().toString();
            if (!tips.contains(tip) && save.clAdjust.getVisibility() == View.VISIBLE) {
                tips.add(tip);
                done.add(applied());
            }
            Thread.sleep(5);
        }
        List<String> expected = new ArrayList<>();
        for (int id : new int[]{R.string.adjust_brightness, R.string.adjust_extinction, R.string.adjust_orientation,
                R.string.adjust_system_touch, R.string.adjust_system_vibration, R.string.adjust_bluetooth}) {
            expected.add(save.getString(id));
        }
        assertEquals(expected, tips);
        assertEquals(Arrays.asList(1, 2, 3, 4, 5, 6), done);
        assertEquals(100f, save.progressView.getPercent(), 0);

        assertEquals(View.GONE, save.clAdjust.getVisibility());
        assertEquals(View.VISIBLE, save.clResult.getVisibility());
        assertEquals("3", SPUtils.getInstance().getString("powerMode"));
        PowerModeFragment modes = (PowerModeFragment) main.fragments.get(1);
        // Finishing the sequence stores mode 3 and selects the long-standby icon, but the pager
        // stays on the home tab.
        assertEquals(3, modes.currentMode);
        assertEquals(R.mipmap.ic_select_s, resId(modes.ivLongMode.getDrawable()));
        assertEquals(0, main.viewPager.getCurrentItem());

        // The broadcast met on registering only arms the gain; a later one shows the time gained.
        assertEquals("", save.tvIncreaseTime.getText().toString());
        // Long standby has raised the remaining time; the gain here is over an hour and not whole
        // hours, so the hours-and-minutes string is used.
        sendBattery(battery(50, 100, DISCHARGING, 0));
        int gain = home.remainingMinutes - before;
        assertTrue(gain > 60 && gain % 60 != 0);
        assertEquals(View.VISIBLE, save.tvIncreaseTime.getVisibility());
        assertEquals(save.getString(R.string.increase_time_1, gain / 60, gain % 60), save.tvIncreaseTime.getText().toString());
        // At level 0 no time is left, so the gain is minus timeValue: minutes, whole hours, or none (hidden).
        save.timeValue = -30;
        // At level 0 the remaining time is 0, so the gain is −timeValue: 30 gives the minutes
        // string, and 120 gives two whole hours.
        sendBattery(battery(0, 100, DISCHARGING, 0));
        assertEquals(save.getString(R.string.increase_time, 30), save.tvIncreaseTime.getText().toString());
        save.timeValue = -120;
        sendBattery(battery(0, 100, DISCHARGING, 0));
        assertEquals(save.getString(R.string.increase_time_2, 2), save.tvIncreaseTime.getText().toString());
        save.timeValue = 0;
        sendBattery(battery(0, 100, DISCHARGING, 0));
        assertEquals(View.GONE, save.tvIncreaseTime.getVisibility());

        // The result links.
        int[] links = {R.id.tvCheckNow, R.id.tvSeeNow, R.id.tvDetailInfo};
        // Each result link starts its screen in order: battery health, charging records, then
        // device information.
        Class<?>[] screens = {BatteryHealthActivity.class, ChargingRecordActivity.class, InformationActivity.class};
        for (int i = 0; i < links.length; i++) {
            save.findViewById(links[i]).performClick();
            idle();
            assertEquals(screens[i].getName(), shadowOf(save).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void leavingBeforeTheEndAppliesEverythingAtOnceAndHidesTheGain() throws Exception {
        MainActivity main = startApp();
        ActivityController<PowerSaveActivity> controller = tapWave(main, 1000);
        PowerSaveActivity save = controller.get();
        // Back is ignored while the sequence runs, so the activity is not finishing.
        save.onBackPressed();
        assertFalse(save.isFinishing());

        save.findViewById(R.id.ivPageBack).performClick();
        controller.pause().stop();
        assertTrue(save.isFinishing());
        // Brightness above 255 is set to 1200.
        assertEquals(1200, setting(Settings.System.SCREEN_BRIGHTNESS));
        // Leaving through the page's back button and stopping applies every remaining adjustment
        // at once and still shows the result panel, with no gain text.
        assertEquals(0, setting(Settings.System.SCREEN_BRIGHTNESS_MODE));
        assertEquals(15000, setting(Settings.System.SCREEN_OFF_TIMEOUT));
        assertEquals(0, setting(Settings.System.HAPTIC_FEEDBACK_ENABLED));
        assertEquals("3", SPUtils.getInstance().getString("powerMode"));
        assertEquals(View.VISIBLE, save.clResult.getVisibility());
        assertEquals(View.GONE, save.tvIncreaseTime.getVisibility());
        assertEquals(3, ((PowerModeFragment) main.fragments.get(1)).currentMode);
        controller.destroy();
        // Gives anything still posted by the destroyed activity a moment to run before the test
        // ends.
        Thread.sleep(50);
        idle();
    }

    /**
     * Each call commits one ChargeRecord in its own transaction, with the day written as yyyyMMdd.
     */
    static void store(Calendar day) {
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        realm.createObject(ChargeRecord.class).setChargedDate(new SimpleDateFormat("yyyyMMdd", Locale.US).format(day.getTime()));
        realm.commitTransaction();
    }

    @Test
    public void chargingRecordsCountTheShownMonthAndMarkItsDays() throws Exception {
        // Records of an earlier run, stored before the app starts: the 10th of last month, another day of this month.
        Calendar today = Calendar.getInstance();
        // Setting day 10 before stepping back a month keeps the date valid when today is late in a
        // month, for example the 31st.
        Calendar last = (Calendar) today.clone();
        last.set(Calendar.DAY_OF_MONTH, 10);
        last.add(Calendar.MONTH, -1);
        store(last);
        Calendar other = (Calendar) today.clone();
        // Picks day 1, or day 2 when today is the 1st, so this record never falls on today.
        int otherDay = today.get(Calendar.DAY_OF_MONTH) == 1 ? 2 : 1;
        other.set(Calendar.DAY_OF_MONTH, otherDay);
        store(other);
        MainActivity main = startApp();
        // Charging now: the app records today.
        sendBattery(battery(50, 100, BatteryManager.BATTERY_STATUS_CHARGING, BatteryManager.BATTERY_PLUGGED_AC)
                .putExtra(BatteryManager.EXTRA_HEALTH, BatteryManager.BATTERY_HEALTH_GOOD));
        // The three charged days are known once the calendar's minimum month is set; the loop
        // waits up to 1 s for that.
        main.findViewById(R.id.tvChargingRecord).performClick();
        ChargingRecordActivity records = startNext(main, ChargingRecordActivity.class);
        for (int i = 0; i < 100 && records.calendarView.minMonth == Integer.MIN_VALUE; i++) {
            Thread.sleep(10);
            idle();
        }
        assertEquals(3, App.chargedDates.size());

        int month = today.get(Calendar.MONTH) + 1;
        assertEquals(main.getString(R.string.charging_record_tip, month), records.tvCurrentMonth.getText().toString());
        // Only this month's two days are counted; last month's record is left out.
        assertEquals("2", records.tvChargingCount.getText().toString());
        assertEquals("50%", records.tvBatteryPercent.getText().toString());
        // Capacity 1000 mAh on AC: 1000 / 1500 * 60 / 100 * 50 = 20 minutes to full.
        assertEquals(main.getString(R.string.charging_time_minute, 20), records.tvBatteryTime.getText().toString());
        // The sweep advances over time while charging, so its progress is higher 400 ms later.
        assertEquals(View.VISIBLE, records.ivCharging.getVisibility());
        int sweep = records.chargingProgressBar.getProgress();
        Thread.sleep(400);
        idle();
        assertTrue(records.chargingProgressBar.getProgress() > sweep);

        // The month view draws the charging icon under the number of each recorded day.
        List<String> icons = new ArrayList<>();
        // The Canvas override remembers the last text drawn and records it each time a bitmap is
        // drawn, so icons holds the day number drawn just before each charging icon.
        View monthView = records.calendarView.monthView;
        monthView.draw(new Canvas(Bitmap.createBitmap(monthView.getWidth(), monthView.getHeight(), Bitmap.Config.ARGB_8888)) {
            String text;

            @Override
            public void drawText(String text, float x, float y, Paint paint) {
                this.text = text;
            }

            @Override
            public void drawBitmap(Bitmap bitmap, float left, float top, Paint paint) {
                icons.add(text);
            }
        });
        int day = today.get(Calendar.DAY_OF_MONTH);
        // Days are drawn in ascending order, so the earlier of the two recorded days comes first.
        assertEquals(Arrays.asList(String.valueOf(Math.min(otherDay, day)), String.valueOf(Math.max(otherDay, day))), icons);

        // A swipe to the right shows last month; the first record's month is the first one reachable.
        for (int swipe = 0; swipe < 2; swipe++) {
            // Each pair is a left-to-right drag of 240 px. Two swipes would go back two months,
            // but the view stops at last month, the month of the earliest record.
            records.calendarView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 100, 0));
            records.calendarView.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, 250, 100, 0));
        }
        assertEquals(main.getString(R.string.charging_record_tip, last.get(Calendar.MONTH) + 1), records.tvCurrentMonth.getText().toString());
        assertEquals("1", records.tvChargingCount.getText().toString());

        // The question icon opens the explanation, whose dismiss button becomes shown.
        records.findViewById(R.id.ivQuestion).performClick();
        assertTrue(records.findViewById(R.id.ivDismiss).isShown());

        // Once discharging, the time row shows use time instead of charge time and the sweep bar
        // is hidden.
        sendBattery(battery(50, 100, DISCHARGING, 0));
        assertEquals(main.getString(R.string.use_time_hour_minute, 5000, 0), records.tvBatteryTime.getText().toString());
        assertEquals(View.GONE, records.chargingProgressBar.getVisibility());
    }

    @Test
    public void leavingTheRecordsWhileChargingEndsTheChargingSweep() throws Exception {
        MainActivity main = startApp();
        main.findViewById(R.id.tvChargingRecord).performClick();
        ActivityController<ChargingRecordActivity> controller =
                Robolectric.buildActivity(ChargingRecordActivity.class, shadowOf(main).getNextStartedActivity()).setup();
        // Threads alive before the charging broadcast are excluded, so only threads started for
        // the sweep are checked.
        Set<Thread> before = Thread.getAllStackTraces().keySet();
        sendBattery(battery(50, 100, BatteryManager.BATTERY_STATUS_CHARGING, BatteryManager.BATTERY_PLUGGED_AC));
        Set<Thread> sweep = new HashSet<>();
        for (Map.Entry<Thread, StackTraceElement[]> thread : Thread.getAllStackTraces().entrySet()) {
            // A sweep thread is recognised by ChargingRecordActivity appearing in its stack.
            if (!before.contains(thread.getKey()) && Arrays.toString(thread.getValue()).contains("ChargingRecordActivity")) {
                sweep.add(thread.getKey());
            }
        }
        assertFalse(sweep.isEmpty());
        controller.get().findViewById(R.id.ivPageBack).performClick();
        controller.pause().stop().destroy();
        // The 400 ms sleep gives the sweep thread time to see that the screen is gone and return.
        Thread.sleep(400);
        idle();
        for (Thread thread : sweep) {
            assertFalse(thread.isAlive());
        }
    }

    @Test
    public void cardBackgroundFollowsHealthAndProgressColourFollowsLevel() {
        ChargingRecordActivity records = Robolectric.buildActivity(ChargingRecordActivity.class).setup().get();
        // Levels 30, 31, 70, 71, 0 and 100 test the colour boundaries: 30 and below red, 31–70
        // yellow, above 70 white.
        int[] levels = {30, 31, 70, 71, 0, 100};
        int[] progress = {R.drawable.shape_charging_red_progress, R.drawable.shape_charging_yellow_progress,
                R.drawable.shape_charging_yellow_progress, R.drawable.shape_charging_white_progress,
                R.drawable.shape_charging_red_progress, R.drawable.shape_charging_white_progress};
        int[] backgrounds = {R.drawable.shape_bg_blue_gradient_corner, R.drawable.shape_bg_blue_gradient_2,
                R.drawable.shape_bg_orange_gradient_corner, R.drawable.shape_bg_gray_gradient_corner,
                R.drawable.shape_bg_yellow_gradient_corner, R.drawable.shape_bg_blue_gradient_3};
        // Health runs through BatteryManager's values 1 to 6, from unknown to unspecified failure,
        // each with its own card background; the level changes with it so both mappings are
        // checked in one broadcast.
        for (int health = 1; health <= 6; health++) {
            sendBattery(battery(levels[health - 1], 100, DISCHARGING, 0).putExtra(BatteryManager.EXTRA_HEALTH, health));
            assertEquals(backgrounds[health - 1], resId(records.clBgView.getBackground()));
            assertEquals(progress[health - 1], resId(records.progressBar.getProgressDrawable()));
        }
    }
}
