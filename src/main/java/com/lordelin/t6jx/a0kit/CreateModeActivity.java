/*
 * Lets the user build a custom power mode from a brightness level, a screen-off timeout and the
 * bluetooth, voice, touch and vibrate switches. initView fills the controls from the JSON stored
 * under "createMode", or from current system values when none is stored. The timeout is picked in
 * a bottom dialog whose adapter reports the chosen index through onSleepTimeSelected, and
 * getSleepTimeMillis turns that index into milliseconds. Saving needs write-settings permission;
 * it applies every value to the system, stores the values as JSON, sets "powerMode" to "1", posts
 * a ModeChangedEvent and returns RESULT_OK.
 */
package com.lordelin.t6jx.a0kit;

import android.animation.Animator;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindArray;
import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.power.battery.saver.adapter.SleepTimeAdapter;

import com.lordelin.t6jx.a0kit.event.ModeChangedEvent;
import com.lordelin.t6jx.a0kit.model.ModeConfig;
import com.lordelin.t6jx.a0kit.util.SettingsUtils;
import battery.saver.common.core.util.TimeFormatter;

import com.blankj.utilcode.util.RomUtils;
import com.blankj.utilcode.util.SPUtils;

import org.greenrobot.eventbus.EventBus;

import per.goweii.anylayer.AnimatorHelper;
import per.goweii.anylayer.AnyLayer;
import per.goweii.anylayer.DialogLayer;
import per.goweii.anylayer.Layer;

public class CreateModeActivity extends BaseActivity implements SleepTimeAdapter.OnSleepTimeListener {

    @BindView(R.id.bluetoothSwitch)
    public Switch bluetoothSwitch;
    @BindView(R.id.seekBar)
    public SeekBar seekBar;
    @BindView(R.id.tvBrightnessPercent)
    public TextView tvBrightnessPercent;
    @BindView(R.id.tvSleepTime)
    public TextView tvSleepTime;
    @BindView(R.id.voiceSwitch)
    public Switch voiceSwitch;
    @BindArray(R.array.sleep_time)
    public String[] sleepTime;
    @BindView(R.id.touchSwitch)
    public Switch touchSwitch;
    @BindView(R.id.vibrateSwitch)
    public Switch vibrateSwitch;
    /**
     * Held so that onSleepTimeSelected can close the dialog the pick came from.
     */
    public DialogLayer sleepDialog;
    /**
     * Stays -1 until a timeout is picked; while it is negative, saving uses sleepTimeMillis as
     * loaded or defaulted.
     */
    public int sleepTimeIndex = -1;
    /**
     * Chooses the brightness scale: a value above 255 means 0 to 4000, otherwise 0 to 255.
     */
    public int systemBrightness;
    public int brightnessValue;
    /**
     * Defaults to 30 seconds; a saved mode or a system timeout above 30 minutes replaces it.
     */
    public int sleepTimeMillis = 30 * 1000;

    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        systemBrightness = SettingsUtils.getScreenBrightness(this);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only drags by the user change brightnessValue, so the setProgress calls in
                // initView show the loaded value without overwriting it.
                if (fromUser) {
                    tvBrightnessPercent.setText(String.format("%s%%", progress));
                    // Example: 50 percent gives 0.5 × 255 = 127.5, truncated to 127, on the small
                    // scale, or 2000 on the 4000 scale.
                    brightnessValue = systemBrightness > 255 ? (int) (progress / 100f * 4000) : (int) (progress / 100f * 255);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        String currentSelectConfig = SPUtils.getInstance().getString("createMode", "");
        Log.i("createMode", "initView: " + currentSelectConfig);
        if (TextUtils.isEmpty(currentSelectConfig)) {
            brightnessValue = systemBrightness;
            // Example: brightness 128 on the 255 scale gives 128 / 255 × 100 = 50.2, truncated to
            // 50; the cap on the next line holds values past the top of the scale at 100.
            int percent = (int) (systemBrightness / (systemBrightness <= 255 ? 255f : 4000f) * 100);
            percent = percent > 100 ? 100 : percent;
            tvBrightnessPercent.setText(String.format("%s%%", percent));
            // Only a system timeout above 30 minutes changes the default, and then sets it to 30
            // minutes; shorter system timeouts leave 30 seconds.
            if (SettingsUtils.getScreenTimeout(this) > 30 * 60 * 1000) {
                sleepTimeMillis = 30 * 60 * 1000;
            }
            tvSleepTime.setText(TimeFormatter.formatSleepTime(this, sleepTimeMillis));
            seekBar.setProgress(percent);
        } else {
            // ModeConfig field names are the stored JSON keys
            ModeConfig config = new Gson().fromJson(currentSelectConfig, ModeConfig.class);
            brightnessValue = config.brightness;
            int percent = (int) (brightnessValue / (systemBrightness <= 255 ? 255f : 4000f) * 100);
            percent = percent > 100 ? 100 : percent;
            tvBrightnessPercent.setText(String.format("%s%%", percent));
            seekBar.setProgress(percent);
            tvSleepTime.setText(TimeFormatter.formatSleepTime(this, config.sleepTimeMillis));
            sleepTimeMillis = config.sleepTimeMillis;
            bluetoothSwitch.setChecked(config.bluetooth);
            voiceSwitch.setChecked(config.voice);
            // touchTip and vibrate are stored as 1 or 0, so any nonzero value checks its switch.
            touchSwitch.setChecked(config.touchTip != 0);
            vibrateSwitch.setChecked(config.vibrate != 0);
        }
    }

    @OnClick({R.id.flSleepTime, R.id.ivPageBack, R.id.tvSave})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.flSleepTime:
                showSleepTimeDialog();
                break;
            case R.id.ivPageBack:
                finish();
                break;
            case R.id.tvSave:
                // On Android 6.0 and later this check runs before anything is written, so no
                // setting is applied without the permission; the dialog's button leads the user to
                // grant it.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.System.canWrite(this)) {
                    showPermissionDialog(false);
                    return;
                }
                SPUtils.getInstance().put("powerMode", "1");
                SettingsUtils.setScreenMode(this, Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
                SettingsUtils.setBrightness(this, brightnessValue);
                // The timeout is passed in seconds, and a fresh pick from the dialog wins over the
                // loaded value: index 3 gives 120000 ms, passed as 120.
                SettingsUtils.setScreenTimeout(this, sleepTimeIndex >= 0 ? getSleepTimeMillis() / 1000 : sleepTimeMillis / 1000);
                SettingsUtils.setTouchTip(this, touchSwitch.isChecked() ? 1 : 0);
                SettingsUtils.setVibrate(this, vibrateSwitch.isChecked() ? 1 : 0);
                SettingsUtils.setVoiceEnabled(this, !voiceSwitch.isChecked());
                if (bluetoothSwitch.isChecked()) {
                    SettingsUtils.enableBluetooth();
                } else {
                    SettingsUtils.disableBluetooth();
                }
                // Holds the values just applied, stored as JSON so that initView can restore them
                // on the next visit.
                ModeConfig config = new ModeConfig();
                config.brightness = brightnessValue;
                config.sleepTimeMillis = sleepTimeIndex >= 0 ? getSleepTimeMillis() : sleepTimeMillis;
                config.bluetooth = bluetoothSwitch.isChecked();
                config.touchTip = touchSwitch.isChecked() ? 1 : 0;
                config.voice = voiceSwitch.isChecked();
                config.vibrate = vibrateSwitch.isChecked() ? 1 : 0;
                SPUtils.getInstance().put("createMode",
                        new Gson().toJson(config));
                // Posted only after the config is stored, so the saved JSON is already in place
                // when the event goes out.
                EventBus.getDefault().post(new ModeChangedEvent(1));
                ToastUtils.showShort(String.format("%s%s",
                        getString(R.string.opened), getString(R.string.create_mode)));
                setResult(RESULT_OK, new Intent());
                finish();
                break;
        }
    }

    /**
     * Maps a dialog index to milliseconds and also stores the result in sleepTimeMillis; an index
     * outside 0 to 6 returns the current value unchanged. The case order must match the order of
     * the sleep_time labels shown in the dialog.
     */
    public final int getSleepTimeMillis() {
        switch (sleepTimeIndex) {
            case 0: // 15 seconds
                sleepTimeMillis = 15 * 1000;
                break;
            case 1: // 30 seconds
                sleepTimeMillis = 30 * 1000;
                break;
            case 2: // 1 minute
                sleepTimeMillis = 60 * 1000;
                break;
            case 3: // 2 minutes
                sleepTimeMillis = 2 * 60 * 1000;
                break;
            case 4: // 5 minutes
                sleepTimeMillis = 5 * 60 * 1000;
                break;
            case 5: // 10 minutes
                sleepTimeMillis = 10 * 60 * 1000;
                break;
            case 6: // 30 minutes
                sleepTimeMillis = 30 * 60 * 1000;
                break;
        }
        return sleepTimeMillis;
    }

    /**
     * With hasPermission false, the type text becomes no_permission_1; with true, the layout's own
     * text stays. Touching outside the dialog does not close it.
     */
    public void showPermissionDialog(boolean hasPermission) {
        DialogLayer dialog = AnyLayer.dialog(this);
        dialog.contentView(R.layout.dialog_permission);
        dialog.cancelableOnTouchOutside(false);
        dialog.backgroundColorInt(ContextCompat.getColor(this, R.color.bg_90000));
        dialog.bindData(layer -> {
            TextView tvType = layer.getView(R.id.tvType);
            if (!hasPermission) {
                tvType.setText(R.string.no_permission_1);
            }
        });
        dialog.onClick(R.id.tvOpenPermission, (layer, v) -> {
            // Meizu devices get their vendor security screen for this package, and other devices
            // open the system write-settings page for it; a failure to launch that page is only
            // logged, and the dialog closes in every case.
            if (RomUtils.isMeizu()) {
                Intent intent = new Intent("com.meizu.safe.security.SHOW_APPSEC");
                intent.addCategory(Intent.CATEGORY_DEFAULT);
                intent.putExtra("packageName", getPackageName());
                startActivity(intent);
            } else {
                try {
                    startActivity(new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS,
                            Uri.parse("package:" + getPackageName())));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            layer.dismiss();
        });
        dialog.onClickToDismiss(R.id.ivDismiss);
        dialog.show();
    }

    public final void showSleepTimeDialog() {
        DialogLayer sleepTimeDialog = AnyLayer.dialog(this);
        sleepTimeDialog.contentView(R.layout.dialog_sleep_time);
        sleepTimeDialog.backgroundColorInt(ContextCompat.getColor(this, R.color.bg_90000));
        sleepTimeDialog.gravity(Gravity.BOTTOM);
        sleepTimeDialog.contentAnimator(new Layer.AnimatorCreator() {
            @Override
            public Animator inAnim(View target) {
                return AnimatorHelper.createBottomInAnim(target);
            }

            @Override
            public Animator outAnim(View target) {
                return AnimatorHelper.createBottomOutAnim(target);
            }
        });
        // The adapter receives the sleep_time labels and this activity as its listener, which is
        // how a pick reaches onSleepTimeSelected.
        sleepTimeDialog.bindData(layer -> {
            RecyclerView rvContent = layer.getView(R.id.rvContent);
            rvContent.setAdapter(new SleepTimeAdapter(sleepTime, this));
        });
        sleepDialog = sleepTimeDialog;
        sleepTimeDialog.show();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_create_mode;
    }

    /**
     * Stores the index for saving and shows its label at once, so the index must be valid for
     * sleepTime; the dialog is dismissed only if it is still showing.
     */
    @Override
    public void onSleepTimeSelected(int selectIndex) {
        this.sleepTimeIndex = selectIndex;
        tvSleepTime.setText(sleepTime[selectIndex]);
        if (sleepDialog.isShow()) {
            sleepDialog.dismiss();
        }
    }
}
