/*
 * Each ACTION_BATTERY_CHANGED intent updates the level percent and a remaining-time estimate built
 * from BatteryUtils power figures, the screen brightness from SettingsUtils and the battery
 * capacity; other actions are ignored once the base class has seen them. Under one hour the text
 * uses the minutes-only string, otherwise hours and minutes.
 */
package com.lordelin.t6jx.a0kit;

import android.content.Intent;
import android.os.BatteryManager;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lordelin.t6jx.a0kit.util.BatteryUtils;
import com.lordelin.t6jx.a0kit.util.SettingsUtils;

/**
 * Remaining use time screen: the battery level and the time left, estimated the same way as the
 * home page (MainFragment.handleBatteryChanged), refreshed on every battery broadcast.
 */
public class UsableTimeActivity extends BaseActivity {
    @BindView(R.id.tvBatteryLevel)
    public TextView tvBatteryLevel;
    @BindView(R.id.tvUseTime)
    public TextView tvUseTime;

    @Override
    public int getLayoutId() {
        return R.layout.activity_usable_time;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
    }

    @Override
    public void onBatteryChanged(Intent intent) {
        super.onBatteryChanged(intent);
        if (!Intent.ACTION_BATTERY_CHANGED.equals(intent.getAction())) {
            return;
        }
        int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
        int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 0);
        // Truncating integer percent: 45 of 50 gives 90%.
        tvBatteryLevel.setText(String.format("%d%%", level * 100 / scale));

        // Screen draw at the current brightness; hours left = capacity × charge fraction ÷ draw.
        double batteryCurrent = BatteryUtils.getAveragePower(this, "screen.on") + BatteryUtils.getAveragePower(this, "screen.full") / 3.0 * (Math.min(SettingsUtils.getScreenBrightness(this), 255) / 255f);
        // Example: screen.on 100 and screen.full 300 at brightness 255 give a draw of 100 + 100 =
        // 200; a capacity of 3000 at 50 of 100 then gives 1500 / 200 = 7.5 hours.
        double hour = BatteryUtils.getBatteryCapacity(this) * ((float) level / scale) / batteryCurrent;
        int h = (int) hour;
        // The part of the hour left over: 7.5 gives 450 % 60 = 30 minutes, with h = 7.
        int minute = (int) ((hour * 60) % 60);
        // Below one hour h is 0, so only minutes are shown: 0.75 hours reads as 45 minutes.
        if (hour < 1) {
            tvUseTime.setText(String.format(getString(R.string.use_time_minute), String.valueOf(minute)));
        } else {
            tvUseTime.setText(String.format(getString(R.string.use_time_hour_minute), String.valueOf(h), String.valueOf(minute)));
        }
    }

    @OnClick(R.id.ivPageBack)
    public void onClick() {
        finish();
    }
}
