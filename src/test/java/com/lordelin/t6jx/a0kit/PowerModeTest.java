/*
 * Exercises the power-mode tab: the three preset modes, the custom mode, the write-settings
 * permission path and the notification bar with its buttons. Each mode is applied by tapping a row
 * (confirmation dialog) or an icon (applied at once). The effect is then read back from system
 * settings, the ringer, Bluetooth, the stored "powerMode" key, the selected icon, the toast and
 * ModeChangedEvent posts. The saved mode numbers are 1 custom, 2 smart, 3 long standby and 4
 * sleep. BrightDevice replaces the usual 0–255 brightness scale with 0–4000 to show that modes
 * write a share of the device maximum.
 */
package com.lordelin.t6jx.a0kit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AppOpsManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.PowerManager;
import android.os.Process;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SPUtils;
import com.calvetec.saver.toolkit.receiver.NotificationBroadcast;
import com.google.gson.Gson;
import com.lordelin.t6jx.a0kit.event.ModeChangedEvent;
import com.lordelin.t6jx.a0kit.fragment.PowerModeFragment;
import com.lordelin.t6jx.a0kit.model.ModeConfig;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowPowerManager;
import org.robolectric.shadows.ShadowToast;

/** Power modes, the custom mode and the notification bar, from the power-mode tab. */
public class PowerModeTest extends AppTestBase {

    /** A device whose brightness setting goes up to 4000. */
    @Implements(PowerManager.class)
    public static class BrightDevice extends ShadowPowerManager {
        /**
         * Only this method is overridden; every other PowerManager call keeps the stock shadow
         * behaviour.
         */
        @Implementation
        protected int getMaximumScreenBrightnessSetting() {
            return 4000;
        }
    }

    /**
     * Instance fields are created for each test, so modeEvents starts empty in every test that
     * registers.
     */
    final Context app = RuntimeEnvironment.getApplication();
    final AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
    final BluetoothAdapter bluetooth = BluetoothAdapter.getDefaultAdapter();
    final List<Integer> modeEvents = new ArrayList<>();

    /**
     * Receives ModeChangedEvent only after a test registers this instance with the default
     * EventBus; the list keeps every posted mode in order.
     */
    @Subscribe
    public void onMode(ModeChangedEvent event) {
        modeEvents.add(event.mode);
    }

    /**
     * Returns -1 when the key was never written, which is how tests tell "untouched" apart from a
     * written 0.
     */
    int sys(String key) {
        return Settings.System.getInt(app.getContentResolver(), key, -1);
    }

    void putSys(String key, int value) {
        Settings.System.putInt(app.getContentResolver(), key, value);
    }

    static String toast() {
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(android.R.id.message)).getText().toString();
    }

    /** The AnyLayer stand-in's layer: the last view over the activity's content. */
    static View layer(Activity activity) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        return content.getChildAt(content.getChildCount() - 1);
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static void tap(View view) {
        view.performClick();
        idle();
    }

    /** The tab's selected icon, by its ImageView id, or 0. */
    static int selectedIcon(PowerModeFragment fragment) {
        // Compares each icon's drawable resource with the selected image; returns the first match,
        // or 0 when none is selected.
        for (int id : new int[]{R.id.ivSmartMode, R.id.ivLongMode, R.id.ivSleepMode, R.id.ivCreateMode}) {
            ImageView icon = fragment.getView().findViewById(id);
            if (shadowOf(icon.getDrawable()).getCreatedFromResId() == R.mipmap.ic_select_s) {
                return id;
            }
        }
        return 0;
    }

    PowerModeFragment powerModeTab(MainActivity main) {
        // Page 1 of the view pager is the power-mode tab; the idle lets the fragment create its
        // view before it is returned.
        main.viewPager.setCurrentItem(1);
        idle();
        return main.powerModeFragment;
    }

    @Test
    public void eachModeRowOpensItsDialogAndOpenAppliesTheMode() {
        PowerModeFragment tab = powerModeTab(startApp());
        EventBus.getDefault().register(this);
        // Each row holds the mode row id, its icon, the title, sleep label and brightness label,
        // then the brightness written, the timeout in ms, the ringer mode and the stored mode
        // number. Brightness is the percentage of 255 rounded down: 50 % gives 127, 30 % gives 76
        // and 5 % gives 12.
        Object[][] modes = {
                {R.id.lnSmartMode, R.id.ivSmartMode, "智能省电", "30S", "50%", 127, 30000, AudioManager.RINGER_MODE_NORMAL, 2},
                {R.id.lnLongMode, R.id.ivLongMode, "超长待机", "15S", "30%", 76, 15000, AudioManager.RINGER_MODE_SILENT, 3},
                {R.id.lnSleepMode, R.id.ivSleepMode, "休眠模式", "30S", "5%", 12, 30000, AudioManager.RINGER_MODE_SILENT, 4}};
        for (Object[] mode : modes) {
            // Every pass resets ringer, Bluetooth, sound, haptics and auto-brightness to "on", so
            // each mode's switching them off can be seen again.
            audio.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
            shadowOf(bluetooth).setEnabled(true);
            putSys(Settings.System.SOUND_EFFECTS_ENABLED, 1);
            putSys(Settings.System.HAPTIC_FEEDBACK_ENABLED, 1);
            putSys(Settings.System.SCREEN_BRIGHTNESS_MODE, 1);

            tap(tab.getView().findViewById((int) mode[0]));
            View dialog = layer(tab.requireActivity());
            assertEquals(mode[2], text(dialog, R.id.tvPowerMode));
            assertEquals(mode[3], text(dialog, R.id.tvSleepTime));
            assertEquals(mode[4], text(dialog, R.id.tvBrightness));
            tap(dialog.findViewById(R.id.tvOpen));

            // The dialog has been removed from its parent once "open" is tapped.
            assertNull(dialog.getParent());
            assertEquals(mode[5], sys(Settings.System.SCREEN_BRIGHTNESS));
            assertEquals(0, sys(Settings.System.SCREEN_BRIGHTNESS_MODE));
            assertEquals(mode[6], sys(Settings.System.SCREEN_OFF_TIMEOUT));
            assertEquals(0, sys(Settings.System.SOUND_EFFECTS_ENABLED));
            assertEquals(0, sys(Settings.System.HAPTIC_FEEDBACK_ENABLED));
            assertEquals(mode[7], audio.getRingerMode());
            assertFalse(bluetooth.isEnabled());
            assertEquals(String.valueOf(mode[8]), SPUtils.getInstance().getString("powerMode"));
            assertEquals(mode[1], selectedIcon(tab));
            assertEquals("已开启" + mode[2], toast());
            assertEquals(mode[8], modeEvents.get(modeEvents.size() - 1));
        }

        // An icon applies its mode at once, without the dialog.
        int layers = ((ViewGroup) tab.requireActivity().findViewById(android.R.id.content)).getChildCount();
        // The content child count stays the same, which shows the icon applied long standby
        // without adding a dialog layer.
        tap(tab.ivLongMode);
        assertEquals(layers, ((ViewGroup) tab.requireActivity().findViewById(android.R.id.content)).getChildCount());
        assertEquals(76, sys(Settings.System.SCREEN_BRIGHTNESS));
        assertEquals("3", SPUtils.getInstance().getString("powerMode"));
        assertEquals(R.id.ivLongMode, selectedIcon(tab));
    }

    @Test
    @Config(shadows = BrightDevice.class)
    public void onA4000ScaleDeviceTheModesWriteTheirShareOf4000() {
        PowerModeFragment tab = powerModeTab(startApp());
        tap(tab.ivSleepMode);
        // On a 4000 scale, sleep mode's 5 % is 200 and long standby's 30 % is 1200.
        assertEquals(200, sys(Settings.System.SCREEN_BRIGHTNESS));
        tap(tab.ivLongMode);
        assertEquals(1200, sys(Settings.System.SCREEN_BRIGHTNESS));
    }

    @Test
    public void withoutTheWriteGrantTheFirstTapAsksAndLaterTapsOnlyToast() {
        // MODE_ERRORED denies the write-settings app op, so the app cannot change system settings
        // for this test.
        shadowOf((AppOpsManager) app.getSystemService(Context.APP_OPS_SERVICE)).setMode(
                AppOpsManager.OPSTR_WRITE_SETTINGS, Process.myUid(), app.getPackageName(), AppOpsManager.MODE_ERRORED);
        MainActivity main = startApp();
        PowerModeFragment tab = powerModeTab(main);

        tap(tab.getView().findViewById(R.id.lnSmartMode));
        View dialog = layer(main);
        assertEquals("去开启", text(dialog, R.id.tvOpenPermission));
        // Closing the permission dialog stores isRefusePermission, and later taps consult that
        // flag.
        tap(dialog.findViewById(R.id.tvClose));
        assertNull(dialog.getParent());
        assertTrue(SPUtils.getInstance().getBoolean("isRefusePermission"));

        tap(tab.ivSleepMode);
        assertEquals("请到设置-应用-权限管理中开启修改系统设置权限", toast());
        // Nothing is written: brightness stays unset at -1. The mode stays "1" from the first run,
        // so the custom icon stays selected.
        assertEquals(-1, sys(Settings.System.SCREEN_BRIGHTNESS));
        assertEquals("1", SPUtils.getInstance().getString("powerMode"));
        assertEquals(R.id.ivCreateMode, selectedIcon(tab));
    }

    @Test
    public void firstRunSavesTheCurrentSettingsAsTheCustomMode() {
        // These values exist before startApp, so the first run copies them into the stored custom
        // mode.
        putSys(Settings.System.SCREEN_BRIGHTNESS, 200);
        putSys(Settings.System.SCREEN_OFF_TIMEOUT, 3600000);
        putSys(Settings.System.HAPTIC_FEEDBACK_ENABLED, 1);
        shadowOf(bluetooth).setEnabled(true);
        startApp();

        ModeConfig saved = new Gson().fromJson(SPUtils.getInstance().getString("createMode"), ModeConfig.class);
        assertEquals(200, saved.brightness);
        // The hour-long timeout written above is stored as 1,800,000 ms.
        assertEquals(1800000, saved.sleepTimeMillis);
        assertEquals(1, saved.vibrate);
        assertTrue(saved.bluetooth);
        assertEquals("1", SPUtils.getInstance().getString("powerMode"));
    }

    @Test
    public void customModeScreenSavesAModeThatTheTabSelectsAndReapplies() {
        putSys(Settings.System.SCREEN_BRIGHTNESS, 128);
        putSys(Settings.System.SCREEN_OFF_TIMEOUT, 60000);
        MainActivity main = startApp();
        PowerModeFragment tab = powerModeTab(main);
        // Smart mode changes the live settings first, so the later save can be seen restoring
        // brightness 128 and the chosen timeout.
        tap(tab.ivSmartMode);

        tap(tab.getView().findViewById(R.id.lnCreateMode));
        ShadowActivity.IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
        CreateModeActivity screen = Robolectric.buildActivity(CreateModeActivity.class, started.intent).setup().get();
        // The screen shows the saved custom mode (128 of 255 ≈ 50 %, 60,000 ms = one minute)
        // rather than smart mode's live settings.
        assertEquals("50%", screen.tvBrightnessPercent.getText().toString());
        assertEquals("1分钟", screen.tvSleepTime.getText().toString());

        tap(screen.findViewById(R.id.flSleepTime));
        RecyclerView list = screen.sleepDialog.getView(R.id.rvContent);
        // The sleep list has seven choices starting at 15 seconds; index 4 is five minutes, which
        // is 300,000 ms.
        assertEquals(7, list.getChildCount());
        assertEquals("15秒", ((TextView) list.getChildAt(0)).getText().toString());
        tap(list.getChildAt(4));
        assertFalse(screen.sleepDialog.isShow());
        assertEquals("5分钟", screen.tvSleepTime.getText().toString());

        screen.bluetoothSwitch.setChecked(true);
        tap(screen.findViewById(R.id.tvSave));
        assertEquals(128, sys(Settings.System.SCREEN_BRIGHTNESS));
        assertEquals(300000, sys(Settings.System.SCREEN_OFF_TIMEOUT));
        assertEquals(AudioManager.RINGER_MODE_SILENT, audio.getRingerMode());
        assertTrue(bluetooth.isEnabled());
        assertEquals("1", SPUtils.getInstance().getString("powerMode"));
        assertEquals(300000, new Gson().fromJson(SPUtils.getInstance().getString("createMode"), ModeConfig.class).sleepTimeMillis);
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertTrue(screen.isFinishing());

        // The tab reselects the custom icon only after the result is delivered back to
        // MainActivity.
        shadowOf(main).receiveResult(started.intent, Activity.RESULT_OK, shadowOf(screen).getResultIntent());
        idle();
        assertEquals(R.id.ivCreateMode, selectedIcon(tab));

        // A fresh screen from the same intent reads back the saved timeout and Bluetooth choice.
        CreateModeActivity again = Robolectric.buildActivity(CreateModeActivity.class, started.intent).setup().get();
        assertEquals("5分钟", again.tvSleepTime.getText().toString());
        assertTrue(again.bluetoothSwitch.isChecked());

        // The custom icon puts the saved mode back after another mode.
        tap(tab.ivSmartMode);
        // Tapping the custom icon after smart mode reapplies every saved value, ringer and
        // Bluetooth included.
        tap(tab.ivCreateMode);
        assertEquals(128, sys(Settings.System.SCREEN_BRIGHTNESS));
        assertEquals(300000, sys(Settings.System.SCREEN_OFF_TIMEOUT));
        assertEquals(AudioManager.RINGER_MODE_SILENT, audio.getRingerMode());
        assertTrue(bluetooth.isEnabled());
        assertEquals("1", SPUtils.getInstance().getString("powerMode"));
    }

    Notification notification() {
        // Notification id 1 is the bar; null means it has been cancelled.
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(1);
    }

    /** Whether the notification shows this label in the selected colour. */
    boolean highlighted(int id) {
        // Inflates the notification's RemoteViews into a real view tree so a label's text colour
        // can be compared with the highlight colour.
        View views = notification().contentView.apply(app, new FrameLayout(app));
        return ((TextView) views.findViewById(id)).getCurrentTextColor() == app.getColor(R.color.tv_1D4FF0);
    }

    void button(String action) {
        // Sends an explicit broadcast to NotificationBroadcast with the button's action, then
        // idles so the mode change reaches the UI.
        app.sendBroadcast(new Intent(app, NotificationBroadcast.class).setAction(action));
        idle();
    }

    @Test
    public void notificationBarFollowsTheSwitchAndItsButtonsDriveTheModes() {
        // With openBar already true before start, the bar is posted at launch with the current
        // custom mode highlighted.
        SPUtils.getInstance().put("openBar", true);
        MainActivity main = startApp();
        assertTrue(highlighted(R.id.tvCreateMode));

        // The notification-bar switch lives on page 2, the settings tab.
        main.viewPager.setCurrentItem(2);
        idle();
        View barSwitch = main.findViewById(R.id.switchNotifyBar);
        tap(barSwitch);
        assertFalse(SPUtils.getInstance().getBoolean("openBar"));
        assertNull(notification());
        tap(barSwitch);
        assertTrue(SPUtils.getInstance().getBoolean("openBar"));
        assertTrue(highlighted(R.id.tvCreateMode));

        button("notify_smart");
        assertEquals("2", SPUtils.getInstance().getString("powerMode"));
        assertEquals(127, sys(Settings.System.SCREEN_BRIGHTNESS));
        assertEquals(R.id.ivSmartMode, selectedIcon(main.powerModeFragment));
        assertTrue(highlighted(R.id.tvSmartMode));
        assertFalse(highlighted(R.id.tvCreateMode));

        // The custom button opens CreateModeActivity for a result, like the custom row on the tab.
        button("notify_create");
        assertEquals(CreateModeActivity.class.getName(),
                shadowOf(main).getNextStartedActivityForResult().intent.getComponent().getClassName());

        // The power-save button both starts PowerSaveActivity and applies long standby, whose
        // 15,000 ms timeout is checked next.
        button("notify_power_save");
        assertEquals(PowerSaveActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertEquals("3", SPUtils.getInstance().getString("powerMode"));
        assertEquals(15000, sys(Settings.System.SCREEN_OFF_TIMEOUT));
        assertTrue(highlighted(R.id.tvLongMode));
    }
}
