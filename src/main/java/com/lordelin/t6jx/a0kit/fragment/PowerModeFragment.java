/*
 * Lets the user pick one of four power modes and applies each by writing system settings
 * (brightness, screen timeout, touch tip, vibrate, voice, Bluetooth). The choice is shown in four
 * selection icons and, when the "openBar" preference is on, in an ongoing notification whose mode
 * labels send broadcasts back to this fragment. The mode is saved as the string "1" to "4" under
 * "powerMode" and mirrored in currentMode, which the confirmation dialog reads both when it binds
 * and when its open button is pressed. The notification's RemoteViews and Notification stay in
 * fields, so each later change recolours a label and re-posts under id 1.
 */
package com.lordelin.t6jx.a0kit.fragment;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RemoteViews;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.lordelin.t6jx.a0kit.CreateModeActivity;
import com.lordelin.t6jx.a0kit.MainActivity;
import com.lordelin.t6jx.a0kit.PowerSaveActivity;
import com.lordelin.t6jx.a0kit.R;
import com.lordelin.t6jx.a0kit.base.BaseFragment;
import com.lordelin.t6jx.a0kit.event.BannerAdEvent;
import com.lordelin.t6jx.a0kit.event.LongModeEvent;
import com.lordelin.t6jx.a0kit.event.ModeChangedEvent;
import com.lordelin.t6jx.a0kit.model.ModeConfig;
import com.calvetec.saver.toolkit.receiver.NotificationBroadcast;
import com.lordelin.t6jx.a0kit.util.AppIconUtils;
import com.lordelin.t6jx.a0kit.util.ScreenHelper;
import com.lordelin.t6jx.a0kit.util.SettingsUtils;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.SPUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import per.goweii.anylayer.AnyLayer;
import per.goweii.anylayer.DialogLayer;

import org.greenrobot.eventbus.ThreadMode;

/**
 * Supplies its layout through getLayoutId and does its setup in initView, both overrides of
 * BaseFragment.
 */
public class PowerModeFragment extends BaseFragment {


    /**
     * One selection icon per mode. After any selection exactly one shows ic_select_s, because
     * callers reset all four with clearModeIcons first. Clicking an icon applies its mode at once,
     * unlike the surrounding rows, which go through the dialog.
     */
    @BindView(R.id.ivSmartMode)
    public ImageView ivSmartMode;
    @BindView(R.id.ivLongMode)
    public ImageView ivLongMode;
    @BindView(R.id.ivSleepMode)
    public ImageView ivSleepMode;
    @BindView(R.id.ivCreateMode)
    public ImageView ivCreateMode;

    /**
     * Read once in initView. Above 255 the brightness math uses a scale whose top is 4000,
     * otherwise the 0–255 scale, so 30% becomes 1200 or 76.
     */
    public int brightnessLimit;

    /**
     * Kept so showModeDialog can refuse to open a second dialog while one is still showing.
     */
    public DialogLayer modeDialog;

    /**
     * Set in initView. applyCreateMode, the dialog binder and buildNotifyViews all read it, so
     * they depend on initView having run first.
     */
    public SPUtils prefs;
    /**
     * Both stay null until showNotification runs, and refresh nulls notification again when the
     * bar is turned off. Every re-post checks both for null.
     */
    public NotificationManager notificationManager;
    public Notification notification;

    /**
     * Non-null only between registerNotifyReceiver and the unregister in refresh or onDestroyView.
     * Setting it back to null there keeps those two paths from unregistering the same receiver
     * twice.
     */
    public NotificationReceiver notifyReceiver;
    /**
     * The same object the posted notification was built from. Editing it and re-posting under id 1
     * is how label colours change in the shade. It is null before the first build and after
     * refresh turns the bar off.
     */
    public RemoteViews remoteViews;

    /**
     * Mode code: 1 create, 2 smart, 3 long, 4 sleep, matching the "powerMode" strings; it stays 0
     * until a mode is loaded or picked. The row clicks set it just before showModeDialog, so the
     * dialog both shows and applies that mode.
     */
    public int currentMode;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_power_mode;
    }

    /**
     * Hidden by a BannerAdEvent whose hidden flag is set; nothing in this class makes it visible
     * again.
     */
    @BindView(R.id.flBannerAd)
    public FrameLayout flBannerAd;

    /**
     * Registers with EventBus, which onDestroyView undoes. It then restores the saved selection:
     * it highlights the icon for "powerMode" and sets currentMode without writing any system
     * setting. An empty or unknown value matches no case, so the icons keep their layout look and
     * currentMode stays 0.
     */
    @Override
    public void initView(Bundle savedInstanceState) {
        EventBus.getDefault().register(this);
        brightnessLimit = SettingsUtils.getBrightnessLimit(requireActivity());
        prefs = SPUtils.getInstance();
        String powerMode = prefs.getString("powerMode", "");
        switch (powerMode) {
            case "1": {
                clearModeIcons();
                ivCreateMode.setImageResource(R.mipmap.ic_select_s);
                currentMode = 1;
                break;
            }
            case "2": {
                clearModeIcons();
                ivSmartMode.setImageResource(R.mipmap.ic_select_s);
                currentMode = 2;
                break;
            }
            case "3": {
                clearModeIcons();
                ivLongMode.setImageResource(R.mipmap.ic_select_s);
                currentMode = 3;
                break;
            }
            case "4": {
                clearModeIcons();
                ivSleepMode.setImageResource(R.mipmap.ic_select_s);
                currentMode = 4;
                break;
            }
        }
        // The notification is started only when the bar preference is on and the fragment is
        // attached, since startNotifyMode and everything it calls use requireActivity.
        if (SPUtils.getInstance().getBoolean("openBar", false) && isAdded()) {
            startNotifyMode();
        }
    }

    /**
     * Row clicks (ln*) only set currentMode and open the confirmation dialog. Icon clicks (iv*)
     * apply the mode at once, reselect the icon, recolour the notification label and re-post the
     * notification.
     */
    @OnClick({R.id.lnSmartMode, R.id.lnLongMode, R.id.lnSleepMode, R.id.lnCreateMode, R.id.ivSmartMode,
            R.id.ivLongMode, R.id.ivSleepMode, R.id.ivCreateMode})
    public void onClick(View v) {
        // From API 23, nothing below runs without the permission to write system settings. When
        // "isRefusePermission" is already true only a toast points the user to the system
        // settings; otherwise MainActivity shows its permission dialog, keyed by that preference
        // name.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!Settings.System.canWrite(requireActivity())) {
                if (SPUtils.getInstance().getBoolean("isRefusePermission", false)) {
                    ToastUtils.showShort("请到设置-应用-权限管理中开启修改系统设置权限");
                } else {
                    ((MainActivity) requireActivity()).showPermissionDialog("isRefusePermission");
                }
                return;
            }
        }

        switch (v.getId()) {
            case R.id.lnCreateMode: {
                // Skips the launch when CreateModeActivity is already on top, so repeated taps
                // don't stack copies. Request code 1 is the one onActivityResult handles.
                Activity activity = ActivityUtils.getTopActivity();
                if (activity instanceof CreateModeActivity) {
                    return;
                }
                startActivityForResult(new Intent(requireActivity(), CreateModeActivity.class), 1);
                break;
            }
            case R.id.lnLongMode: {
                currentMode = 3;
                showModeDialog();
                break;
            }
            case R.id.lnSmartMode: {
                currentMode = 2;
                showModeDialog();
                break;
            }
            case R.id.lnSleepMode: {
                currentMode = 4;
                showModeDialog();
                break;
            }
            // Applies the stored custom config from "createMode" straight away, without the
            // dialog.
            case R.id.ivCreateMode: {
                clearModeIcons();
                ivCreateMode.setImageResource(R.mipmap.ic_select_s);
                applyCreateMode();
                resetNotifyColors();
                // remoteViews is null while the bar is off; then only the in-app icon changes.
                if (remoteViews != null) {
                    remoteViews.setTextColor(R.id.tvCreateMode, ContextCompat.getColor(requireActivity(), R.color.tv_1D4FF0));
                }
                if (notificationManager != null && notification != null) {
                    notificationManager.notify(1, notification);
                }

                break;
            }
            case R.id.ivLongMode: {
                clearModeIcons();
                ivLongMode.setImageResource(R.mipmap.ic_select_s);
                applyLongMode();
                resetNotifyColors();
                if (remoteViews != null) {
                    remoteViews.setTextColor(R.id.tvLongMode, ContextCompat.getColor(requireActivity(), R.color.tv_1D4FF0));
                }
                if (notificationManager != null && notification != null) {
                    notificationManager.notify(1, notification);
                }

                break;
            }
            case R.id.ivSmartMode: {
                clearModeIcons();
                ivSmartMode.setImageResource(R.mipmap.ic_select_s);
                applySmartMode();
                resetNotifyColors();
                if (remoteViews != null) {
                    remoteViews.setTextColor(R.id.tvSmartMode, ContextCompat.getColor(requireActivity(), R.color.tv_1D4FF0));
                }
                if (notificationManager != null && notification != null) {
                    notificationManager.notify(1, notification);
                }

                break;
            }
            case R.id.ivSleepMode: {
                clearModeIcons();
                ivSleepMode.setImageResource(R.mipmap.ic_select_s);
                applySleepMode();
                resetNotifyColors();
                if (remoteViews != null) {
                    remoteViews.setTextColor(R.id.tvSleepMode, ContextCompat.getColor(requireActivity(), R.color.tv_1D4FF0));
                }
                if (notificationManager != null && notification != null) {
                    notificationManager.notify(1, notification);
                }

                break;
            }
        }
    }

    /**
     * Runs on the main thread because it touches a view.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(BannerAdEvent event) {
        if (event.hidden) {
            flBannerAd.setVisibility(View.GONE);
        }
    }

    /**
     * Marks long mode as selected in the icons, in currentMode and in the notification, but does
     * not call applyLongMode, so no system setting is written here. It then asks MainActivity to
     * show its home page.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(LongModeEvent event) {
        clearModeIcons();
        ivLongMode.setImageResource(R.mipmap.ic_select_s);
        currentMode = 3;
        resetNotifyColors();
        if (remoteViews != null) {
            remoteViews.setTextColor(R.id.tvLongMode, ContextCompat.getColor(requireActivity(), R.color.tv_1D4FF0));
        }
        if (notificationManager != null && notification != null) {
            notificationManager.notify(1, notification);
        }
        ((MainActivity) requireActivity()).showHomePage();
    }

    /**
     * Only an OK result for request 1 counts. It reselects the create icon and the notification
     * label, but it calls no apply method and does not write "powerMode" here.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case 1: {
                clearModeIcons();
                ivCreateMode.setImageResource(R.mipmap.ic_select_s);
                resetNotifyColors();
                if (remoteViews != null) {
                    remoteViews.setTextColor(R.id.tvCreateMode, ContextCompat.getColor(requireActivity(), R.color.tv_1D4FF0));
                }
                if (notificationManager != null && notification != null) {
                    notificationManager.notify(1, notification);
                }

                break;
            }
            default:
        }
    }

    /**
     * Long mode saves "3", writes 30% brightness and a timeout of 15, turns Bluetooth off and
     * posts ModeChangedEvent(3). Integer math gives 4000*30/100 = 1200 or 255*30/100 = 7650/100 =
     * 76, truncated. Touch tip and vibrate are written only when they are not already 0.
     */
    public final void applyLongMode() {
        SPUtils.getInstance().put("powerMode", "3");
        // Switching to manual first makes the level written next the one the system uses, instead
        // of automatic brightness.
        SettingsUtils.setScreenMode(requireActivity(), Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
        if (brightnessLimit > 255) {
            SettingsUtils.setBrightness(requireActivity(), 4000 * 30 / 100);
        } else {
            SettingsUtils.setBrightness(requireActivity(), 255 * 30 / 100);
        }
        // The value is in seconds here: applyCreateMode passes sleepTimeMillis / 1000, and the
        // dialog labels this mode's 15000 ms as "15S".
        SettingsUtils.setScreenTimeout(requireActivity(), 15);

        if (SettingsUtils.getTouchTip(requireActivity()) != 0) {
            SettingsUtils.setTouchTip(requireActivity(), 0);
        }
        if (SettingsUtils.getVibrate(requireActivity()) != 0) {
            SettingsUtils.setVibrate(requireActivity(), 0);
        }
        if (SettingsUtils.isVoiceEnabled(requireActivity())) {
            SettingsUtils.setVoiceEnabled(requireActivity(), true);
        }

        SettingsUtils.disableBluetooth();
        EventBus.getDefault().post(new ModeChangedEvent(3));
    }

    /**
     * Smart mode saves "2". Brightness is 4000*50/100 = 2000 or 12750/100 = 127, and the timeout
     * is 30. Touch tip, vibrate and voice are written without checking their current values, and
     * it posts ModeChangedEvent(2).
     */
    public final void applySmartMode() {
        SPUtils.getInstance().put("powerMode", "2");
        SettingsUtils.setScreenMode(requireActivity(), Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
        if (brightnessLimit > 255) {
            SettingsUtils.setBrightness(requireActivity(), 4000 * 50 / 100);
        } else {
            SettingsUtils.setBrightness(requireActivity(), 255 * 50 / 100);
        }
        SettingsUtils.setScreenTimeout(requireActivity(), 30);
        SettingsUtils.setTouchTip(requireActivity(), 0);
        SettingsUtils.setVibrate(requireActivity(), 0);
        SettingsUtils.setVoiceEnabled(requireActivity(), false);
        SettingsUtils.disableBluetooth();
        EventBus.getDefault().post(new ModeChangedEvent(2));
    }

    /**
     * Sleep mode saves "4". Brightness is 4000*5/100 = 200 or 1275/100 = 12, truncated, and the
     * timeout is 30. It posts ModeChangedEvent(4).
     */
    public final void applySleepMode() {
        SPUtils.getInstance().put("powerMode", "4");
        SettingsUtils.setScreenMode(requireActivity(), Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
        if (brightnessLimit > 255) {
            SettingsUtils.setBrightness(requireActivity(), 4000 * 5 / 100);
        } else {
            SettingsUtils.setBrightness(requireActivity(), 255 * 5 / 100);
        }
        SettingsUtils.setScreenTimeout(requireActivity(), 30);

        if (SettingsUtils.getTouchTip(requireActivity()) != 0) {
            SettingsUtils.setTouchTip(requireActivity(), 0);
        }
        if (SettingsUtils.getVibrate(requireActivity()) != 0) {
            SettingsUtils.setVibrate(requireActivity(), 0);
        }
        if (SettingsUtils.isVoiceEnabled(requireActivity())) {
            SettingsUtils.setVoiceEnabled(requireActivity(), true);
        }
        SettingsUtils.disableBluetooth();
        EventBus.getDefault().post(new ModeChangedEvent(4));
    }

    /**
     * Expects "createMode" to hold a ModeConfig as JSON. Brightness is written as the stored raw
     * level, not as a percentage. The timeout is the stored milliseconds divided by 1000, so 60000
     * becomes 60. This is the only mode that can turn Bluetooth on.
     */
    public final void applyCreateMode() {
        SPUtils.getInstance().put("powerMode", "1");
        String config = prefs.getString("createMode", "");
        ModeConfig modeConfig = new Gson().fromJson(config, ModeConfig.class);
        SettingsUtils.setScreenMode(requireActivity(), Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);

        SettingsUtils.setBrightness(requireActivity(), modeConfig.brightness);

        SettingsUtils.setScreenTimeout(requireActivity(), modeConfig.sleepTimeMillis / 1000);

        if (modeConfig.bluetooth) {
            SettingsUtils.enableBluetooth();
        } else {
            SettingsUtils.disableBluetooth();
        }
        SettingsUtils.setTouchTip(requireActivity(), modeConfig.touchTip);
        SettingsUtils.setVibrate(requireActivity(), modeConfig.vibrate);
        SettingsUtils.setVoiceEnabled(requireActivity(), !modeConfig.voice);

        EventBus.getDefault().post(new ModeChangedEvent(1));
    }

    /**
     * Builds a fresh AnyLayer dialog on each call unless one is already showing. bindData fills
     * the summary from currentMode, tvOpen applies that mode, and ivDismiss just closes the
     * dialog.
     */
    public final void showModeDialog() {
        if (modeDialog != null && modeDialog.isShow()) {
            return;
        }

        modeDialog = AnyLayer.dialog(requireActivity());
        modeDialog.contentView(R.layout.dialog_power_mode);
        modeDialog.backgroundColorInt(ContextCompat.getColor(requireActivity(), R.color.bg_90000));
        modeDialog.onClickToDismiss(R.id.ivDismiss);

        // Handles only 2, 3 and 4. Any other currentMode applies nothing and falls through to the
        // re-post and dismiss, so create mode is never applied from this dialog.
        modeDialog.onClick(R.id.tvOpen, (dialog, view) -> {
            switch (currentMode) {
                case 2: {
                    applySmartMode();
                    clearModeIcons();
                    ivSmartMode.setImageResource(R.mipmap.ic_select_s);
                    ToastUtils.showShort(String.format("%s%s", getString(R.string.opened), getString(R.string.smart_mode)));
                    resetNotifyColors();
                    if (remoteViews != null) {
                        remoteViews.setTextColor(R.id.tvSmartMode, ContextCompat.getColor(requireActivity(), R.color.tv_1D4FF0));
                    }
                    break;
                }
                case 3: {
                    applyLongMode();
                    clearModeIcons();
                    ivLongMode.setImageResource(R.mipmap.ic_select_s);
                    ToastUtils.showShort(String.format("%s%s", getString(R.string.opened), getString(R.string.long_mode)));
                    resetNotifyColors();
                    if (remoteViews != null) {
                        remoteViews.setTextColor(R.id.tvLongMode, ContextCompat.getColor(requireActivity(), R.color.tv_1D4FF0));
                    }
                    break;
                }
                case 4: {
                    applySleepMode();
                    clearModeIcons();
                    ivSleepMode.setImageResource(R.mipmap.ic_select_s);
                    ToastUtils.showShort(String.format("%s%s", getString(R.string.opened), getString(R.string.sleep_mode)));
                    resetNotifyColors();
                    if (remoteViews != null) {
                        remoteViews.setTextColor(R.id.tvSleepMode, ContextCompat.getColor(requireActivity(), R.color.tv_1D4FF0));
                    }
                    break;
                }
            }

            // One re-post after the switch carries any label recolour into the shade for all three
            // cases.
            if (notificationManager != null && notification != null) {
                notificationManager.notify(1, notification);
            }

            dialog.dismiss();
        });

        // Views are only switched to their selected look (the "_s" icon and black text). Any
        // feature not marked keeps the look from dialog_power_mode. Case 1 reads "resetMode", not
        // "createMode".
        modeDialog.bindData(dialog -> {
            TextView tvModeName = dialog.getView(R.id.tvPowerMode);
            TextView tvSleepTime = dialog.getView(R.id.tvSleepTime);
            TextView tvBluetooth = dialog.getView(R.id.tvBluetooth);
            TextView tvVoice = dialog.getView(R.id.tvVoice);
            TextView tvTouchTip = dialog.getView(R.id.tvTouchTip);
            TextView tvVibrate = dialog.getView(R.id.tvVibrate);
            TextView tvBrightness = dialog.getView(R.id.tvBrightness);
            switch (currentMode) {
                case 1: {
                    tvModeName.setText(R.string.reset_mode);
                    String config = prefs.getString("resetMode", "");
                    ModeConfig modeConfig = new Gson().fromJson(config, ModeConfig.class);
                    setTimeText(tvSleepTime, modeConfig.sleepTimeMillis);
                    if (modeConfig.bluetooth) {
                        tvBluetooth.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.mipmap.ic_bluetooth_s, 0, 0);
                        tvBluetooth.setTextColor(ContextCompat.getColor(requireActivity(), android.R.color.black));
                    }
                    if (modeConfig.voice) {
                        tvVoice.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.mipmap.ic_voice_s, 0, 0);
                        tvVoice.setTextColor(ContextCompat.getColor(requireActivity(), android.R.color.black));
                    }
                    if (modeConfig.touchTip == 1) {
                        tvTouchTip.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.mipmap.ic_touch_tip_s, 0, 0);
                        tvTouchTip.setTextColor(ContextCompat.getColor(requireActivity(), android.R.color.black));
                    }
                    if (modeConfig.vibrate == 1) {
                        tvVibrate.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.mipmap.ic_vibrate_s, 0, 0);
                        tvVibrate.setTextColor(ContextCompat.getColor(requireActivity(), android.R.color.black));
                    }
                    // A value above 255 is taken as being on the 4000 scale. For example, 1200
                    // gives 1200f/4000*100 = 30, shown as "30%", while 76 gives 29.8, which the
                    // int cast truncates to "29%".
                    int brightness = modeConfig.brightness;
                    if (brightness > 255) {
                        tvBrightness.setText(String.format("%s%%", (int) ((float) brightness / 4000 * 100)));
                    } else {
                        tvBrightness.setText(String.format("%s%%", (int) ((float) brightness / 255 * 100)));
                    }
                    break;
                }
                case 2: {
                    tvModeName.setText(R.string.smart_mode);
                    tvVoice.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.mipmap.ic_voice_s, 0, 0);
                    tvVoice.setTextColor(ContextCompat.getColor(requireActivity(), android.R.color.black));
                    // This "2S" is overwritten at once by setTimeText, so the label ends as "30S"
                    // (and "15S" in case 3).
                    tvSleepTime.setText(String.format("%sS", 2));
                    setTimeText(tvSleepTime, 30000);
                    tvBrightness.setText(String.format("%s%%", 50));
                    break;
                }
                case 3: {
                    tvModeName.setText(R.string.long_mode);
                    tvSleepTime.setText(String.format("%sS", 2));
                    setTimeText(tvSleepTime, 15000);
                    tvBrightness.setText(String.format("%s%%", 30));
                    break;
                }
                case 4: {
                    tvModeName.setText(R.string.sleep_mode);
                    setTimeText(tvSleepTime, 30000);
                    tvBrightness.setText(String.format("%s%%", 5));
                    break;
                }
            }
        });

        modeDialog.show();
    }

    /**
     * Maps a timeout in milliseconds to a short label, for example 120000 to "2M". Only the seven
     * listed values have labels. Any other value, including 0 or a negative one, shows the forever
     * string.
     */
    public final void setTimeText(TextView textView, int stepTime) {
        switch (stepTime) {
            case 15000: {
                textView.setText(String.format("%sS", 15));
                break;
            }
            case 30000: {
                textView.setText(String.format("%sS", 30));
                break;
            }
            case 60000: {
                textView.setText(String.format("%sS", 60));
                break;
            }
            case 120000: {
                textView.setText(String.format("%sM", 2));
                break;
            }
            case 300000: {
                textView.setText(String.format("%sM", 5));
                break;
            }
            case 600000: {
                textView.setText(String.format("%sM", 10));
                break;
            }
            case 1800000: {
                textView.setText(String.format("%sM", 30));
                break;
            }
            default: {
                textView.setText(R.string.forever);
                break;
            }
        }
    }

    /**
     * Returns without touching the fields if the system service is null. On API 26 and above it
     * creates channel "1" on each call; creating a channel whose id already exists is allowed.
     * Tapping the notification opens MainActivity with NEW_TASK and CLEAR_TOP.
     */
    public final void showNotification() {
        notificationManager = (NotificationManager) requireActivity().getSystemService(Context.NOTIFICATION_SERVICE);
        if (notificationManager == null) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel notificationChannel = new NotificationChannel("1", "notification channel", NotificationManager.IMPORTANCE_DEFAULT);
            //配置通知渠道的属性
            notificationChannel.setDescription("notification description");

            //设置通知出现时的闪灯（如果 android 设备支持的话）
            notificationChannel.setLightColor(Color.RED);

            notificationChannel.enableVibration(true);
            notificationChannel.setVibrationPattern(new long[]{0, 100});
            //最后在 notificationmanager 中创建该通知渠道
            notificationManager.createNotificationChannel(notificationChannel);
        }

        Intent notificationIntent = new Intent(requireActivity(), MainActivity.class);
        notificationIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                Intent.FLAG_ACTIVITY_CLEAR_TOP);
        PendingIntent pendingIntent = PendingIntent.getActivity(requireActivity(), 0, notificationIntent, 0);

        // This local shadows the field, but buildNotifyViews stored the same object in the field,
        // so later edits through the field change what this notification holds.
        RemoteViews remoteViews = buildNotifyViews();
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(requireActivity(), "1");
        // The same RemoteViews is used for the plain, custom and big content views, so one
        // recolour updates every layout.
        notificationBuilder.setAutoCancel(false)
                .setContentIntent(pendingIntent)
                .setWhen(System.currentTimeMillis())
                .setOngoing(false)
                .setContent(remoteViews)
                .setCustomContentView(remoteViews)
                .setCustomBigContentView(remoteViews)
                .setSmallIcon(AppIconUtils.getAppIcon());

        notification = notificationBuilder.build();
        // This assignment replaces all flags that build() set with FLAG_ONGOING_EVENT alone, so
        // the notification is ongoing despite setOngoing(false).
        notification.flags = Notification.FLAG_ONGOING_EVENT;
        // Every post, re-post and the cancel in refresh use id 1, so updates replace this
        // notification instead of adding new ones.
        notificationManager.notify(1, notification);
    }

    /**
     * Inflates view_notify, sets the app name and icon, highlights the label for the saved
     * "powerMode" and syncs currentMode to it. It then wires each mode label to a broadcast to
     * NotificationBroadcast, each with its own action.
     */
    public final RemoteViews buildNotifyViews() {
        String packageName = requireActivity().getPackageName();
        remoteViews = new RemoteViews(packageName, R.layout.view_notify);
        // 通过RemoteViews对象来找到对应的控件，并对其进行操作，（这里的操作是修改显示文字和设置点击事件的监听器）
        remoteViews.setTextViewText(R.id.tvAppName, AppUtils.getAppName());

        remoteViews.setImageViewResource(R.id.ivLogo, AppIconUtils.getAppIcon());
        String powerMode = prefs.getString("powerMode", "");
        // Called only after the field is assigned above, because resetNotifyColors does nothing
        // while remoteViews is null.
        resetNotifyColors();
        switch (powerMode) {
            case "1": {
                remoteViews.setTextColor(R.id.tvCreateMode, ContextCompat.getColor(requireActivity(), R.color.tv_1D4FF0));
                currentMode = 1;
                break;
            }
            case "2": {
                remoteViews.setTextColor(R.id.tvSmartMode, ContextCompat.getColor(requireActivity(), R.color.tv_1D4FF0));
                currentMode = 2;
                break;
            }
            case "3": {
                remoteViews.setTextColor(R.id.tvLongMode, ContextCompat.getColor(requireActivity(), R.color.tv_1D4FF0));
                currentMode = 3;
                break;
            }
            case "4": {
                remoteViews.setTextColor(R.id.tvSleepMode, ContextCompat.getColor(requireActivity(), R.color.tv_1D4FF0));
                currentMode = 4;
                break;
            }
        }

        //省电模式
        Intent powerSaveIntent = new Intent(requireActivity(), NotificationBroadcast.class);
//设置当前执行广播的action类型
        powerSaveIntent.setAction("notify_power_save");
        // The power-save and create intents share request code 1 but have different actions.
        // Intent matching compares actions, so they stay two separate PendingIntents and
        // FLAG_UPDATE_CURRENT does not merge them.
        PendingIntent powerSavePendingIntent =
                PendingIntent.getBroadcast(requireActivity(), 1, powerSaveIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        remoteViews.setOnClickPendingIntent(R.id.tvPowSave, powerSavePendingIntent);

        //自定义模式
        Intent createModeIntent = new Intent(requireActivity(), NotificationBroadcast.class);
        createModeIntent.setAction("notify_create");
        PendingIntent createModePendingIntent =
                PendingIntent.getBroadcast(requireActivity(), 1, createModeIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        remoteViews.setOnClickPendingIntent(R.id.tvCreateMode, createModePendingIntent);

        //智能省电
        Intent smartPowerSaveIntent = new Intent(requireActivity(), NotificationBroadcast.class);
        smartPowerSaveIntent.setAction("notify_smart");
        PendingIntent smartPowerSavePendingIntent =
                PendingIntent.getBroadcast(requireActivity(), 2, smartPowerSaveIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        remoteViews.setOnClickPendingIntent(R.id.tvSmartMode, smartPowerSavePendingIntent);

        //超长待机
        Intent longPowerSaveIntent = new Intent(requireActivity(), NotificationBroadcast.class);
        longPowerSaveIntent.setAction("notify_long");
        PendingIntent longPowerSavePendingIntent =
                PendingIntent.getBroadcast(requireActivity(), 3, longPowerSaveIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        remoteViews.setOnClickPendingIntent(R.id.tvLongMode, longPowerSavePendingIntent);

        //休眠模式
        Intent sleepPowerSaveIntent = new Intent(requireActivity(), NotificationBroadcast.class);
        sleepPowerSaveIntent.setAction("notify_sleep");
        PendingIntent sleepPowerSavePendingIntent =
                PendingIntent.getBroadcast(requireActivity(), 4, sleepPowerSaveIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        remoteViews.setOnClickPendingIntent(R.id.tvSleepMode, sleepPowerSavePendingIntent);

        return remoteViews;
    }

    /**
     * Called through MainActivity when the settings tab flips the notification-bar switch: shows
     * the ongoing notification when "openBar" is on, otherwise removes it and its receiver.
     */
    public void refresh() {
        if (SPUtils.getInstance().getBoolean("openBar", false)) {
            startNotifyMode();
            return;
        }
        // Nulling notification and remoteViews below makes later re-posts and recolours skip, so
        // mode changes don't bring the notification back until the bar is turned on again.
        if (notificationManager != null) {
            notificationManager.cancel(1);
        }
        if (notifyReceiver != null) {
            requireActivity().unregisterReceiver(notifyReceiver);
            notifyReceiver = null;
        }
        notification = null;
        remoteViews = null;
    }

    /**
     * Builds the notification before registering the receiver, so remoteViews is already set by
     * the time label broadcasts can arrive.
     */
    public void startNotifyMode() {
        if (!isAdded()) {
            return;
        }
        showNotification();
        registerNotifyReceiver();
    }

    // Handles the notification buttons, forwarded as "com.notify.broad" with a "skip_action" extra
    public class NotificationReceiver extends BroadcastReceiver {
        /**
         * Runs on the main thread, since it is registered without a handler. A null action,
         * another action or a missing "skip_action" extra is ignored. Being an inner class, it
         * calls the fragment's methods and fields directly.
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action == null) return;

            if (action.equals("com.notify.broad")) {
                String skipAction = intent.getStringExtra("skip_action");
                if (skipAction == null) return;
                switch (skipAction) {
                    // Opens PowerSaveActivity, then selects and applies long mode. It returns
                    // before any of that, and before the re-post, when that activity is already on
                    // top.
                    case "notify_power_save":
                        Log.i("NotificationBroadcast", "onReceive: notify_power_save");
                        ScreenHelper.prepareForLaunch(requireActivity());
                        Activity activity = ActivityUtils.getTopActivity();
                        if (activity instanceof PowerSaveActivity) {
                            return;
                        }
                        startActivity(new Intent(requireActivity(), PowerSaveActivity.class));
                        resetNotifyColors();
                        remoteViews.setTextColor(R.id.tvLongMode, ContextCompat.getColor(requireActivity(), R.color.tv_1D4FF0));
                        clearModeIcons();
                        ivLongMode.setImageResource(R.mipmap.ic_select_s);
                        applyLongMode();
                        break;
                    // Only launches CreateModeActivity, with request code 1, so a confirmed result
                    // is handled by onActivityResult. It returns without a re-post if that
                    // activity is already on top.
                    case "notify_create":
                        Log.i("NotificationBroadcast", "onReceive: notify_create");
                        ScreenHelper.prepareForLaunch(requireActivity());
                        if (ActivityUtils.getTopActivity() instanceof CreateModeActivity) {
                            return;
                        }
                        startActivityForResult(new Intent(requireActivity(), CreateModeActivity.class), 1);
                        break;
                    case "notify_smart":
                        Log.i("NotificationBroadcast", "onReceive: notify_smart");
                        resetNotifyColors();
                        remoteViews.setTextColor(R.id.tvSmartMode, ContextCompat.getColor(requireActivity(), R.color.tv_1D4FF0));
                        clearModeIcons();
                        ivSmartMode.setImageResource(R.mipmap.ic_select_s);
                        applySmartMode();
                        break;
                    case "notify_long":
                        Log.i("NotificationBroadcast", "onReceive: notify_long");
                        resetNotifyColors();
                        remoteViews.setTextColor(R.id.tvLongMode, ContextCompat.getColor(requireActivity(), R.color.tv_1D4FF0));
                        clearModeIcons();
                        ivLongMode.setImageResource(R.mipmap.ic_select_s);
                        applyLongMode();
                        break;
                    case "notify_sleep":
                        Log.i("NotificationBroadcast", "onReceive: notify_sleep");
                        resetNotifyColors();
                        remoteViews.setTextColor(R.id.tvSleepMode, ContextCompat.getColor(requireActivity(), R.color.tv_1D4FF0));
                        clearModeIcons();
                        ivSleepMode.setImageResource(R.mipmap.ic_select_s);
                        applySleepMode();
                        break;
                }
                // Re-posts so the recoloured label shows in the shade. The two early returns above
                // skip this step.
                if (notificationManager != null && notification != null) {
                    notificationManager.notify(1, notification);
                }
            }
        }
    }

    /**
     * Creates a new receiver on each call and filters only the "com.notify.broad" action.
     */
    public final void registerNotifyReceiver() {
        notifyReceiver = new NotificationReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.notify.broad");
        // RECEIVER_NOT_EXPORTED (API 33+) means only broadcasts from this app reach the receiver.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            requireActivity().registerReceiver(notifyReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            requireActivity().registerReceiver(notifyReceiver, filter);
        }
    }


    /**
     * Greys all four mode labels with tv_50000 so the caller can highlight one afterward. It does
     * not post; callers re-post themselves. It does nothing while the bar is off.
     */
    public final void resetNotifyColors() {
        if (remoteViews == null) {
            return;
        }
        remoteViews.setTextColor(R.id.tvCreateMode, ContextCompat.getColor(requireActivity(), R.color.tv_50000));
        remoteViews.setTextColor(R.id.tvSmartMode, ContextCompat.getColor(requireActivity(), R.color.tv_50000));
        remoteViews.setTextColor(R.id.tvLongMode, ContextCompat.getColor(requireActivity(), R.color.tv_50000));
        remoteViews.setTextColor(R.id.tvSleepMode, ContextCompat.getColor(requireActivity(), R.color.tv_50000));
    }

    /**
     * Resets all four icons to the unselected image; callers then set the chosen one to
     * ic_select_s.
     */
    public final void clearModeIcons() {
        ivSmartMode.setImageResource(R.mipmap.ic_select_n);
        ivLongMode.setImageResource(R.mipmap.ic_select_n);
        ivSleepMode.setImageResource(R.mipmap.ic_select_n);
        ivCreateMode.setImageResource(R.mipmap.ic_select_n);
    }

    /**
     * Undoes the EventBus registration from initView and unregisters the receiver, nulling the
     * field. It does not cancel the notification, which stays posted after the view is gone.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        if (notifyReceiver != null) {
            requireActivity().unregisterReceiver(notifyReceiver);
            notifyReceiver = null;
        }
    }
}
