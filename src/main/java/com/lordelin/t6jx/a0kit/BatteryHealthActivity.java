/*
 * Reads the health, temperature, voltage, technology, level and scale extras from each
 * ACTION_BATTERY_CHANGED intent given to onBatteryChanged and writes them into five bound text
 * views, with healthText turning the health code into a string resource. The ButterKnife fields
 * are set by BatteryHealthActivity_ViewBinding, so they hold views only between binding and
 * unbind.
 */
package com.lordelin.t6jx.a0kit;

import android.content.Intent;
import android.os.BatteryManager;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

/**
 * Battery health screen: health, temperature, voltage, technology and level, refreshed on every
 * battery broadcast that BaseActivity's receiver hands on.
 */
public class BatteryHealthActivity extends BaseActivity {
    /**
     * Receives the string resource chosen by healthText, not the raw health number.
     */
    @BindView(R.id.tvHealth)
    public TextView tvHealth;
    @BindView(R.id.tvTemperature)
    public TextView tvTemperature;
    @BindView(R.id.tvVoltage)
    public TextView tvVoltage;
    @BindView(R.id.tvTechnology)
    public TextView tvTechnology;
    @BindView(R.id.tvBatteryLevel)
    public TextView tvBatteryLevel;

    @Override
    public int getLayoutId() {
        return R.layout.activity_battery_health;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
    }

    @Override
    public void onBatteryChanged(Intent intent) {
        // BaseActivity's handling runs first; the action check below then keeps any other intent
        // away from the battery extras.
        super.onBatteryChanged(intent);
        if (!Intent.ACTION_BATTERY_CHANGED.equals(intent.getAction())) {
            return;
        }
        tvHealth.setText(healthText(intent.getIntExtra(BatteryManager.EXTRA_HEALTH, BatteryManager.BATTERY_HEALTH_UNKNOWN)));
        // Tenths of a degree Celsius and millivolts, shown as in InformationActivity.
        int temperature = intent.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, -1);
        // Example: 315 tenths gives "31.5℃"; the format follows the default locale, so the decimal
        // mark may be a comma.
        tvTemperature.setText(String.format("%.1f℃", (double) temperature / 10));
        int voltage = intent.getIntExtra(BatteryManager.EXTRA_VOLTAGE, -1);
        // Example: 4123 mV gives "4.1V", since %.1f rounds 4.123.
        tvVoltage.setText(String.format("%.1fV", (double) voltage / 1000));
        tvTechnology.setText(intent.getStringExtra(BatteryManager.EXTRA_TECHNOLOGY));
        int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
        int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 0);
        // Integer percent of level over scale, truncated: 45 of 50 gives 90%, 2 of 3 gives 66%; %%
        // prints the percent sign.
        tvBatteryLevel.setText(String.format("%d%%", level * 100 / scale));
    }

    /**
     * The text for a BatteryManager.BATTERY_HEALTH_* value; anything unlisted reads as unknown.
     */
    public final int healthText(int health) {
        // Returns a string resource id rather than text, and TextView.setText(int) resolves that
        // id to the string.
        switch (health) {
            case BatteryManager.BATTERY_HEALTH_GOOD:
                return R.string.battery_health_good;
            case BatteryManager.BATTERY_HEALTH_OVERHEAT:
                return R.string.battery_health_overheat;
            case BatteryManager.BATTERY_HEALTH_DEAD:
                return R.string.battery_health_dead;
            case BatteryManager.BATTERY_HEALTH_OVER_VOLTAGE:
                return R.string.battery_health_over_voltage;
            case BatteryManager.BATTERY_HEALTH_UNSPECIFIED_FAILURE:
                return R.string.battery_health_failure;
            case BatteryManager.BATTERY_HEALTH_COLD:
                return R.string.battery_health_cold;
            default:
                return R.string.battery_health_unknown;
        }
    }

    @OnClick(R.id.ivPageBack)
    public void onClick() {
        // Reached through the back arrow's listener set up by the binding class.
        finish();
    }
}
