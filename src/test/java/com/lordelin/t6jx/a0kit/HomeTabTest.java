/*
 * Drives the launched app through battery broadcasts, payments, back presses and tab taps, then
 * reads the home page's views, MainActivity's charging panel and the stored preferences.
 * Remaining-use texts are recomputed here from the power profile and screen brightness. Tests that
 * watch animations pause the choreographer and move time only through frames, so each panel and
 * wave step happens at a known point.
 */
package com.lordelin.t6jx.a0kit;

import static android.os.BatteryManager.BATTERY_PLUGGED_AC;
import static android.os.BatteryManager.BATTERY_PLUGGED_USB;
import static android.os.BatteryManager.BATTERY_STATUS_CHARGING;
import static android.os.BatteryManager.BATTERY_STATUS_DISCHARGING;
import static android.os.BatteryManager.BATTERY_STATUS_FULL;
import static com.sothree.slidinguppanel.SlidingUpPanelLayout.PanelState.COLLAPSED;
import static com.sothree.slidinguppanel.SlidingUpPanelLayout.PanelState.EXPANDED;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.bafenyi.zh.bafenyipaylib.PayUtil;
import com.blankj.utilcode.util.SPUtils;
import com.lordelin.t6jx.a0kit.fragment.PowerModeFragment;
import com.lordelin.t6jx.a0kit.util.BatteryUtils;
import com.lordelin.t6jx.a0kit.util.SettingsUtils;

import java.time.Duration;
import java.util.Arrays;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

/** The home tab, the main screen's charging panel and the daily charge record. */
public class HomeTabTest extends AppTestBase {

    /**
     * Looks the id up inside the first page's view only, so ids are resolved in the home page and
     * never in the rest of the activity.
     */
    private static TextView home(MainActivity main, int id) {
        return main.fragments.get(0).getView().findViewById(id);
    }

    /** The remaining-use text the home card should show, from the power profile and brightness. */
    private static String useText(Context c, int level) {
        // Only the screen.full term is scaled by brightness, as a third of it times the brightness
        // fraction; screen.on is added whole. Brightness is capped at 255, so the fraction never
        // passes 1.
        double current = BatteryUtils.getAveragePower(c, "screen.on") + BatteryUtils.getAveragePower(c, "screen.full")
                / 3.0 * (Math.min(SettingsUtils.getScreenBrightness(c), 255) / 255f);
        // Hours are capacity times the level fraction over that current; for example 1000 mAh at
        // 45 % over 200 mA gives 2.25 h, which the next line turns into "2" hours and "15"
        // minutes, both truncated.
        double hour = BatteryUtils.getBatteryCapacity(c) * (level / 100f) / current;
        return c.getString(R.string.use_time_hour_minute, String.valueOf((int) hour), String.valueOf((int) (hour * 60 % 60)));
    }

    /**
     * With the choreographer paused: runs the looper frame by frame for ms, and lets the sliding
     * panel settle as drawing would (Robolectric does not draw).
     */
    private static void frames(MainActivity main, int ms) {
        // Time moves in 50 ms slices, so a duration that is not a multiple of 50 is rounded up:
        // 120 runs three slices, 150 ms.
        for (int t = 0; t < ms; t += 50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            main.slidingLayout.computeScroll();
        }
        idle();
    }

    private static void send(MainActivity main, Intent battery) {
        // Unlike sendBattery, which only idles, this advances the clock one 50 ms slice and lets
        // the panel scroll, so it suits the tests that pause the choreographer.
        RuntimeEnvironment.getApplication().sendStickyBroadcast(battery);
        frames(main, 50);
    }

    private static int color(int res) {
        return ContextCompat.getColor(RuntimeEnvironment.getApplication(), res);
    }

    @Test
    public void homeCardShowsLevelBandAndRemainingUseAndRedrawsOnModeChange() {
        // Brightness is set before the app starts, so the first remaining-use text already uses
        // 200 out of 255.
        Settings.System.putInt(RuntimeEnvironment.getApplication().getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 200);
        sendBattery(battery(45, 100, BATTERY_STATUS_DISCHARGING, 0));
        MainActivity main = startApp();
        TextView percent = home(main, R.id.tvBatteryPercent);
        TextView useTime = home(main, R.id.tvUseTime);

        assertEquals("45", percent.getText().toString());
        assertEquals(color(R.color.tv_FFB014), percent.getCurrentTextColor());
        String before = useText(main, 45);
        assertEquals(before, useTime.getText().toString());

        // Smart mode lowers the brightness and posts a mode change; the card redraws from the
        // last broadcast.
        ((PowerModeFragment) main.fragments.get(1)).applySmartMode();
        idle();
        // Checks that smart mode really changed the brightness; otherwise the next assertion would
        // pass without any redraw.
        assertNotEquals(before, useText(main, 45));
        assertEquals(useText(main, 45), useTime.getText().toString());
    }

    @Test
    public void colourBandsAreRedToThirtyYellowToSeventyThenBlue() {
        MainActivity main = startApp();
        // Each pair is a level and its expected colour, taken on both sides of the 30/31 and 70/71
        // borders.
        int[][] bands = {{30, R.color.tv_F86B3E}, {31, R.color.tv_FFB014}, {70, R.color.tv_FFB014}, {71, R.color.tv_1D4FF0}};
        for (int[] band : bands) {
            sendBattery(battery(band[0], 100, BATTERY_STATUS_DISCHARGING, 0));
            assertEquals(color(band[1]), home(main, R.id.tvBatteryPercent).getCurrentTextColor());
            assertEquals(color(band[1]), main.tvBatteryPercent.getCurrentTextColor());
        }
    }

    @Test
    public void chargingShowsTheTimeToFullOnHomeAndPanel() {
        MainActivity main = startApp();
        // 1000 mAh at 500 mA on USB: 1.2 min a percent, 80 % to go = 96 min.
        sendBattery(battery(20, 100, BATTERY_STATUS_CHARGING, BATTERY_PLUGGED_USB));
        // 96 minutes splits into 1 hour and 36 minutes for the hour-and-minute string.
        String text = main.getString(R.string.charging_time_hour_minute, "1", "36");
        assertEquals(text, home(main, R.id.tvUseTime).getText().toString());
        assertEquals(text, main.tvChargingTime.getText().toString());
        // At 1500 mA on AC: 0.4 min a percent, 10 % to go = 4 min.
        sendBattery(battery(90, 100, BATTERY_STATUS_CHARGING, BATTERY_PLUGGED_AC));
        // Under an hour the minute-only string is expected.
        text = main.getString(R.string.charging_time_minute, "4");
        assertEquals(text, home(main, R.id.tvUseTime).getText().toString());
        assertEquals(text, main.tvChargingTime.getText().toString());
        sendBattery(battery(100, 100, BATTERY_STATUS_FULL, BATTERY_PLUGGED_AC));
        text = main.getString(R.string.charging_full);
        assertEquals(text, home(main, R.id.tvUseTime).getText().toString());
        assertEquals(text, main.tvChargingTime.getText().toString());
    }

    @Test
    public void memoryAndStorageRowsShowPercents() {
        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        memory.totalMem = 8000;
        memory.availMem = 5000;
        // Total 8000 and available 5000 leave 3000 used, and 3000 / 8000 = 37.5 %.
        shadowOf((ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(memory);
        // 100 blocks, of which 25 are free and 25 available, so a quarter of the data partition is
        // left.
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 100, 25, 25);
        MainActivity main = startApp();

        assertEquals("37.5%", home(main, R.id.tvUseMemoryPercent).getText().toString());
        // The bar gets the whole number with the fraction dropped, not rounded, since 37.5 would
        // round to 38.
        assertEquals(37, ((ProgressBar) main.fragments.get(0).getView().findViewById(R.id.useMemoryProgress)).getProgress());
        assertEquals("25.0%", home(main, R.id.tvLastSpacePercent).getText().toString());
        assertEquals(25, ((ProgressBar) main.fragments.get(0).getView().findViewById(R.id.lastSpaceProgress)).getProgress());
    }

    @Test
    public void healthCardShowsTipsUntilAdFree() {
        MainActivity main = startApp();
        String[] tips = main.getResources().getStringArray(R.array.health_tip);
        assertEquals(main.getString(R.string.health_name_2), home(main, R.id.tvWarningTitle).getText().toString());
        // The content is one of the tip strings, checked by membership because the test does not
        // fix which one appears.
        assertTrue(Arrays.asList(tips).contains(home(main, R.id.tvWarningContent).getText().toString()));

        // Buying Pro makes the app ad-free; the card switches to battery protection.
        PayUtil.setPaidForTest(true);
        // startPayment runs with the paid switch on, and idle lets the resulting updates reach the
        // home page.
        main.startPayment();
        idle();
        assertEquals(main.getString(R.string.health_name_1), home(main, R.id.tvWarningTitle).getText().toString());
        assertEquals(main.getString(R.string.protect_battery_1), home(main, R.id.tvWarningContent).getText().toString());
        assertEquals(View.GONE, main.fragments.get(0).getView().findViewById(R.id.flBannerAd).getVisibility());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void chargingOpensThePanelOnlyOnTopWithAMovingWaveAndUnplugStopsIt() {
        // Pausing the choreographer keeps animations from running on their own; only frames moves
        // them forward.
        ShadowChoreographer.setPaused(true);
        MainActivity main = startApp();
        frames(main, 100);
        home(main, R.id.tvUseTime).performClick();
        UsableTimeActivity usable = startNext(main, UsableTimeActivity.class);
        // The charge starts while UsableTimeActivity is open over the main screen, and the panel
        // is expected to stay collapsed.
        send(main, battery(20, 100, BATTERY_STATUS_CHARGING, BATTERY_PLUGGED_USB));
        frames(main, 1000);
        assertEquals(COLLAPSED, main.slidingLayout.getPanelState());

        // After the other screen finishes, the next charging broadcast is expected to open the
        // panel fully, with the charging group opaque.
        usable.finish();
        send(main, battery(21, 100, BATTERY_STATUS_CHARGING, BATTERY_PLUGGED_USB));
        frames(main, 1000);
        assertEquals(EXPANDED, main.slidingLayout.getPanelState());
        assertEquals(1f, main.clCharging.getAlpha(), 0f);
        // 79 % to go at 1.2 min a percent = 94.8 min.
        assertEquals(main.getString(R.string.charging_time_hour_minute, "1", "34"), main.tvChargingTime.getText().toString());
        // The wave fills the bottom 21 % of its view and moves; the ring turns.
        Bitmap wave = Bitmap.createBitmap(main.waveLoadingView.getWidth(), main.waveLoadingView.getHeight(), Bitmap.Config.ARGB_8888);
        main.waveLoadingView.draw(new Canvas(wave));
        int x = wave.getWidth() / 2;
        // Level 21 is in the red band; 95 % of the way down the view lies inside the 21 % fill and
        // gets the red colour, while 70 % down is above the fill and stays fully transparent,
        // pixel value 0.
        assertEquals(color(R.color.tv_F86B3E), wave.getPixel(x, wave.getHeight() * 95 / 100));
        assertEquals(0, wave.getPixel(x, wave.getHeight() * 70 / 100));
        // Phase and rotation are read first; 200 ms of frames must then change both, showing that
        // the wave and the ring animate.
        float phase = main.waveLoadingView.phase;
        float rotation = main.ringCombinationView.getRotation();
        frames(main, 200);
        assertNotEquals(phase, main.waveLoadingView.phase, 0f);
        assertNotEquals(rotation, main.ringCombinationView.getRotation(), 0f);

        send(main, battery(21, 100, BATTERY_STATUS_DISCHARGING, 0));
        frames(main, 1000);
        assertEquals(COLLAPSED, main.slidingLayout.getPanelState());
        // Unplugging is expected to drop the wave animator and freeze the ring, checked over a
        // further second of frames.
        assertNull(main.waveLoadingView.waveAnimator);
        rotation = main.ringCombinationView.getRotation();
        frames(main, 1000);
        assertEquals(rotation, main.ringCombinationView.getRotation(), 0f);
    }

    @Test
    public void backCollapsesThePanelThenLeavesOnASecondPressWithinASecond() {
        ShadowChoreographer.setPaused(true);
        MainActivity main = startApp();
        send(main, battery(50, 100, BATTERY_STATUS_CHARGING, BATTERY_PLUGGED_AC));
        frames(main, 1000);
        assertEquals(EXPANDED, main.slidingLayout.getPanelState());
        // With the panel expanded, back is expected to collapse it rather than start leaving the
        // app.
        main.onBackPressed();
        frames(main, 1000);
        assertEquals(COLLAPSED, main.slidingLayout.getPanelState());
        // The panel opens by itself once only.
        send(main, battery(51, 100, BATTERY_STATUS_CHARGING, BATTERY_PLUGGED_AC));
        frames(main, 1000);
        assertEquals(COLLAPSED, main.slidingLayout.getPanelState());

        main.onBackPressed();
        // One 50 ms slice lets the toast be shown before it is read.
        frames(main, 50);
        TextView toast = ShadowToast.getLatestToast().getView().findViewById(android.R.id.message);
        assertEquals(main.getString(R.string.toast_exist_app), toast.getText().toString());
        // Moving the first press 1.5 s into the past puts it outside the one-second window, so the
        // next press counts as a new first press, and the one right after it finishes the
        // activity.
        main.lastBackPressTime -= 1500;
        main.onBackPressed();
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void chargingStoresItsStartAndOneRecordADayThatTheRecordsScreenCounts() {
        MainActivity main = startApp();
        sendBattery(battery(50, 100, BATTERY_STATUS_CHARGING, BATTERY_PLUGGED_AC));
        // The first charging broadcast stores the start time and the level as a string.
        long start = SPUtils.getInstance().getLong("chargingTime");
        assertEquals("50", SPUtils.getInstance().getString("batteryPercent"));
        sendBattery(battery(52, 100, BATTERY_STATUS_CHARGING, BATTERY_PLUGGED_AC));
        // A later broadcast during the same charge keeps the level and start time first stored,
        // here 50 and not 52.
        assertEquals("50", SPUtils.getInstance().getString("batteryPercent"));
        assertEquals(start, SPUtils.getInstance().getLong("chargingTime"));
        sendBattery(battery(52, 100, BATTERY_STATUS_DISCHARGING, 0));
        // Unplugging removes both keys, so the next charge starts fresh.
        assertFalse(SPUtils.getInstance().contains("batteryPercent"));
        assertFalse(SPUtils.getInstance().contains("chargingTime"));
        // Charging again the same day adds no record.
        sendBattery(battery(52, 100, BATTERY_STATUS_CHARGING, BATTERY_PLUGGED_AC));
        sendBattery(battery(52, 100, BATTERY_STATUS_DISCHARGING, 0));

        home(main, R.id.tvChargingRecord).performClick();
        ChargingRecordActivity records = startNext(main, ChargingRecordActivity.class);
        assertEquals("1", records.tvChargingCount.getText().toString());
    }

    @Test
    public void tappingATabShowsItsPage() {
        MainActivity main = startApp();
        int[] labels = {R.string.lbl_tab_main, R.string.lbl_tab_mode, R.string.lbl_tab_more};
        // Going from the last tab to the first makes every tap change the page, whereas tapping
        // tab 0 first could leave the pager where it already is.
        for (int i = 2; i >= 0; i--) {
            View tab = main.tabLayout.getTabAt(i).getCustomView();
            // The custom view is either the label itself or a group whose first child is the
            // label; the tap then goes to the custom view's parent, the tab's own view, which is
            // what selects the tab.
            TextView label = tab instanceof TextView ? (TextView) tab : (TextView) ((android.view.ViewGroup) tab).getChildAt(0);
            assertEquals(main.getString(labels[i]), label.getText().toString());
            ((View) tab.getParent()).performClick();
            idle();
            assertEquals(i, main.viewPager.getCurrentItem());
            assertTrue(main.fragments.get(i).isResumed());
            assertTrue(main.fragments.get(i).getView().isShown());
        }
    }
}
