/*
 * Runs a timed power-saving sequence that changes several system settings while a ring fills, then
 * shows a result panel with the estimated extra battery time. initView starts a spinning icon and
 * a background counter thread. The counter posts each step to the main thread, which applies one
 * setting at fixed percents; at 99 it switches to the result panel, stores power mode "3" and
 * registers a battery receiver. The thread stops once activityDestroyed or sequenceStopped is
 * true; onStop sets sequenceStopped after applying every setting at once if the ring has not
 * reached 99. Back presses stay blocked while the adjust panel is visible, and the swipe-back
 * gesture stays off until the step at 99.
 */
package com.lordelin.t6jx.a0kit;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.timqi.sectorprogressview.ColorfulRingProgressView;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.SPUtils;
import com.lordelin.t6jx.a0kit.event.LongModeEvent;
import com.lordelin.t6jx.a0kit.util.BatteryUtils;
import com.lordelin.t6jx.a0kit.util.SettingsUtils;
import org.greenrobot.eventbus.EventBus;

public class PowerSaveActivity extends BaseActivity {
@BindView(R.id.progressView)
    public ColorfulRingProgressView progressView;
@BindView(R.id.tvAdjustTip)
    public TextView tvAdjustTip;
@BindView(R.id.ivPowerMode)
    public ImageView ivPowerMode;
@BindView(R.id.clAdjust)
    public ConstraintLayout clAdjust;
@BindView(R.id.clResult)
    public LinearLayout clResult;
@BindView(R.id.tvIncreaseTime)
    public TextView tvIncreaseTime;
    /**
     * Created in startRotation before the counter starts, and cancelled when the result panel
     * replaces the adjust panel.
     */
    public RotateAnimation rotateAnimation;

    /**
     * Written on the main thread in onDestroy and read by the counter thread, hence volatile.
     */
    public volatile boolean activityDestroyed;

    /** Set when leaving early has applied every adjustment, so the counting thread stops. */
    public volatile boolean sequenceStopped;

    /**
     * The caller's value under the timeValue extra, 0 if absent. The receiver subtracts it from
     * its estimate in minutes to get the gain it shows.
     */
    public int timeValue;

    /**
     * Stays false until the first battery broadcast, which is the sticky one delivered on
     * registration. That first broadcast only sets the flag, so the text changes from the second
     * broadcast on.
     */
    public boolean receivedBattery;
    /**
     * Registered only at the 99 step and null otherwise, which onDestroy checks before
     * unregistering.
     */
    public PowerSaveActivity.BatteryReceiver resultBatteryReceiver;

    public final void registerResultBatteryReceiver() {
        resultBatteryReceiver = new PowerSaveActivity.BatteryReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_BATTERY_CHANGED);
        registerReceiver(resultBatteryReceiver, filter);
    }

    /**
     * Counts percent from 0 to 100 in 0.25 steps every 20 ms on a background thread, about 8
     * seconds in all, and stops early once the activity is destroyed or the user has left early.
     */
    public final void startProgressAnimation() {
        // percent is copied into currentPercent at each step because the lambda posted to the UI
        // thread needs an effectively final value from that step.
        new Thread(() -> {
            float percent = 0;
            do {
                try {
                    Thread.sleep(20);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                final float currentPercent = percent;
                // Because 0.25 is exact in binary, the running sum reaches 0, 16, 34, 52, 70, 85
                // and 99 exactly, so each equality test below matches a single step.
                runOnUiThread(() -> {
                    progressView.setPercent(currentPercent);
                    // Only the step at exactly 99 passes this check, so one receiver is
                    // registered, and none once the activity is destroyed.
                    if (currentPercent == 99 && !isActivityDestroyed()) {
                        // This is the only place the swipe gesture is re-enabled. Hiding clAdjust
                        // two lines below is what unblocks onBackPressed.
                        getSwipeBackLayout().setEnableGesture(true);
                        EventBus.getDefault().post(new LongModeEvent(3));
                        clAdjust.setVisibility(View.GONE);
                        clResult.setVisibility(View.VISIBLE);
                        rotateAnimation.cancel();
                        registerResultBatteryReceiver();
                        SPUtils.getInstance().put("powerMode", "3");
                    }
                    if (currentPercent == 0) {
                        tvAdjustTip.setText(R.string.adjust_brightness);
                        adjustBrightness();
                    } else if (currentPercent == 16) {
                        tvAdjustTip.setText(R.string.adjust_extinction);
                        adjustExtinction();
                    } else if (currentPercent == 34) {
                        tvAdjustTip.setText(R.string.adjust_orientation);
                        adjustOrientation();
                    } else if (currentPercent == 52) {
                        tvAdjustTip.setText(R.string.adjust_system_touch);
                        adjustTouch();
                    } else if (currentPercent == 70) {
                        tvAdjustTip.setText(R.string.adjust_system_vibration);
                        adjustVibration();
                    } else if (currentPercent == 85) {
                        tvAdjustTip.setText(R.string.adjust_bluetooth);
                        SettingsUtils.disableBluetooth();
                    }

                });
                // With the test percent <= 100, the last value posted is 100, and the loop then
                // ends on its own.
                percent += 0.25;
            } while (percent <= 100 && !isActivityDestroyed() && !sequenceStopped);
        }).start();
    }

    public final void startRotation() {
        // The pivot is the centre of the icon. The animation makes one full turn every 700 ms and
        // restarts until it is cancelled.
        rotateAnimation = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setDuration(700);
        rotateAnimation.setInterpolator(new LinearInterpolator());
        rotateAnimation.setRepeatCount(Animation.INFINITE); //设置循环次数
        rotateAnimation.setRepeatMode(Animation.RESTART);
        ivPowerMode.startAnimation(rotateAnimation);
    }

    @Override
    public boolean useDefaultStatusBar() {
        return false;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_power_save;
    }

    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        // The swipe-back gesture stays off until the counter reaches 99.
        getSwipeBackLayout().setEnableGesture(false);
        timeValue = getIntent().getIntExtra("timeValue", 0);
        startRotation();
        startProgressAnimation();
    }

    @Override
    public void onBackPressed() {
        // Back is ignored while the adjust panel is showing.
        if (clAdjust.getVisibility() == View.VISIBLE) {
            return;
        }
        EventBus.getDefault().post(new LongModeEvent(3));
        super.onBackPressed();
    }

    @OnClick({R.id.ivPageBack, R.id.tvSeeNow, R.id.tvCheckNow, R.id.tvDetailInfo})
    public void onClick(View view) {
        // This post runs before the switch for every click, so the event is sent even when a
        // guarded case below returns early.
        EventBus.getDefault().post(new LongModeEvent(3));
        switch (view.getId()) {
            case R.id.ivPageBack:
                EventBus.getDefault().post(new LongModeEvent(3));
                finish();
                break;
            case R.id.tvCheckNow:
                // Does not open the screen again if it is already the top activity, so a quick
                // second tap cannot stack a second copy.
                if (ActivityUtils.getTopActivity() instanceof BatteryHealthActivity) {
                    return;
                }
                startActivity(new Intent(PowerSaveActivity.this, BatteryHealthActivity.class));
                break;
            case R.id.tvSeeNow:
                if (ActivityUtils.getTopActivity() instanceof ChargingRecordActivity) {
                    return;
                }
                startActivity(new Intent(PowerSaveActivity.this, ChargingRecordActivity.class));
                break;
            case R.id.tvDetailInfo:
                if (ActivityUtils.getTopActivity() instanceof InformationActivity) {
                    return;
                }
                startActivity(new Intent(PowerSaveActivity.this, InformationActivity.class));
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        activityDestroyed = true;
        if (resultBatteryReceiver != null) {
            unregisterReceiver(resultBatteryReceiver);
        }

    }

    @Override
    public void onStop() {
        super.onStop();
        // Leaving before the 99 step finishes the sequence at once: the flag stops the counter,
        // every setting is applied, and the result panel is shown with the time gain hidden
        // because no receiver has been registered. At 99 or above nothing happens here.
        if (progressView.getPercent() < 99.0) {
            sequenceStopped = true;
            adjustBrightness();
            adjustExtinction();
            adjustOrientation();
            adjustTouch();
            adjustVibration();
            SettingsUtils.disableBluetooth();
            progressView.setPercent(0);
            SPUtils.getInstance().put("powerMode", "3");

            clAdjust.setVisibility(View.GONE);
            clResult.setVisibility(View.VISIBLE);
            rotateAnimation.cancel();
            tvIncreaseTime.setVisibility(View.GONE);
        }
    }

    public final void adjustBrightness() {
        int brightness = SettingsUtils.getScreenBrightness(this);
        // Brightness above 255 gets 1200, otherwise 76; manual brightness mode is then set.
        if (brightness > 255) {
            SettingsUtils.setBrightness(this, 1200);
        } else {
            SettingsUtils.setBrightness(this, 76);
        }
        SettingsUtils.setScreenMode(this, Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
    }

    public final void adjustOrientation() {
        SettingsUtils.setRotation(this, 0);
    }

    public final void adjustExtinction() {
        SettingsUtils.setScreenTimeout(this, 15);
    }

    public final void adjustVibration() {
        SettingsUtils.setVibrate(this, 0);
    }

    public final void adjustTouch() {
        SettingsUtils.setTouchTip(this, 0);
    }

    public boolean isActivityDestroyed() {
        return activityDestroyed;
    }

    /**
     * Estimates the remaining screen-on time from each battery broadcast and shows by how many
     * minutes it exceeds timeValue.
     */
    public class BatteryReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action == null) {
                return;
            }
            if (action.equals(Intent.ACTION_BATTERY_CHANGED)) {
                // Both extras fall back to 0 when missing.
                int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
                int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 0);
                //当前剩余电池容量的百分比=当前剩余电池电量/总电量
                float percent = (float) level / scale;
                //剩余续航小时数=剩余电量÷（亮屏功耗+满亮度屏幕功耗÷3×屏幕亮度比例）
                float totalPower = (float) (BatteryUtils.getBatteryCapacity(context) * percent);
                float brightPercent = (float) SettingsUtils.getScreenBrightness(PowerSaveActivity.this) / 255;
                double hour = totalPower / (BatteryUtils.getAveragePower(context, "screen.on") + BatteryUtils.getAveragePower(context, "screen.full") / 3.0d * brightPercent);

                // minute is the fractional part of hour in minutes; for example, hour 2.5 gives
                // 150 % 60 = 30.
                double minute = hour * 60 % 60;
                // The cast applies to hour before the multiplication, so only whole hours become
                // minutes. With hour 2.5 and timeValue 100, time = 120 + 30 - 100 = 50.
                long time = (int) hour * 60 + (int) minute - timeValue;
                Log.i("PowerSaveActivity", "hour: " + hour + "   minute: " + minute + "    oldTime: " + timeValue + "   time: " + time);
                if (receivedBattery) {
                    // Zero or less hides the text. Otherwise 50 shows increase_time with 50, 120
                    // shows increase_time_2 with 2, and 135 shows increase_time_1 with 2 and 15.
                    if (time <= 0) {
                        tvIncreaseTime.setVisibility(View.GONE);
                    }else  if (time < 60) {
                        tvIncreaseTime.setText(String.format(getString(R.string.increase_time), String.valueOf(time)));
                    } else if (time % 60 == 0) {
                        tvIncreaseTime.setText(String.format(getString(R.string.increase_time_2), String.valueOf((int) time / 60)));
                    } else {
                        tvIncreaseTime.setText(String.format(getString(R.string.increase_time_1), String.valueOf((int) time / 60), String.valueOf((int) time % 60)));
                    }
                }
                receivedBattery = true;
            }
        }
    }
}
