/*
 * Shows the battery state and a monthly count of stored charge records on a calendar screen.
 * initView starts a background load of every record date into App.chargedDates to bound the
 * calendar, then shows the current month's count and refreshes it whenever the calendar pages to
 * another month. Each battery broadcast passed to onBatteryChanged redraws the level bar, a
 * use-time or charge-time estimate and a health-based background. While charging, it also starts a
 * worker thread that sweeps a second bar upward. That thread and the UI thread share the charging,
 * progressRunning and progressValue fields, and clearing charging is what ends the sweep.
 */
package com.lordelin.t6jx.a0kit;

import android.content.Intent;
import android.os.BatteryManager;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.haibin.calendarview.CalendarView;
import com.lordelin.t6jx.a0kit.app.App;

import shared.app.core.common.model.ChargeRecord;
import com.lordelin.t6jx.a0kit.util.BatteryUtils;
import com.lordelin.t6jx.a0kit.util.SettingsUtils;

import io.realm.Realm;
import io.realm.RealmQuery;
import io.realm.RealmResults;

import per.goweii.anylayer.AnyLayer;
import per.goweii.anylayer.DialogLayer;

public class ChargingRecordActivity extends BaseActivity {


    @BindView(R.id.clBgView)
    public ConstraintLayout clBgView;
    @BindView(R.id.chargingProgressBar)
    public ProgressBar chargingProgressBar;
    @BindView(R.id.progressBar)
    public ProgressBar progressBar;
    @BindView(R.id.ivCharging)
    public ImageView ivCharging;
    @BindView(R.id.tvBatteryPercent)
    public TextView tvBatteryPercent;
    @BindView(R.id.tvBatteryTime)
    public TextView tvBatteryTime;
    @BindView(R.id.tvChargingCount)
    public TextView tvChargingCount;
    @BindView(R.id.calendarView)
    public CalendarView calendarView;
    @BindView(R.id.ivShadow)
    public ImageView ivShadow;
    @BindView(R.id.tvCurrentMonth)
    public TextView tvCurrentMonth;

    @Override
    public int getLayoutId() {
        return R.layout.activity_charging_record;
    }

    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        calendarView.setSelected(false);
        loadChargingDates();
        // The current month number fills the charging_record_tip format string.
        tvCurrentMonth.setText(String.format(getString(R.string.charging_record_tip),
                String.valueOf(calendarView.getCurMonth())));
        // Months below 10 are padded to two digits, so the prefix matched in updateChargingCount
        // is the year plus a two-digit month; without the padding, month 1 would also match
        // records from months 10 to 12.
        updateChargingCount(String.valueOf(calendarView.getCurYear()),
                calendarView.getCurMonth() < 10 ? "0" + calendarView.getCurMonth() :
                String.valueOf(calendarView.getCurMonth()));
        // Repeats the same title and count refresh for whichever month the calendar pages to.
        calendarView.setOnMonthChangeListener((year, month) -> {
            tvCurrentMonth.setText(String.format(getString(R.string.charging_record_tip),
                    String.valueOf(month)));
            updateChargingCount(String.valueOf(year), month < 10 ? "0" + month
                    : String.valueOf(month));
        });


    }

    @Override
    public void onBatteryChanged(Intent intent) {
        super.onBatteryChanged(intent);
        // A broadcast without an action is ignored, so equals below never runs on null.
        String action = intent.getAction();
        if (action == null) {
            return;
        }
        if (action.equals(Intent.ACTION_BATTERY_CHANGED)) {
            //current state value
            int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
            //max level
            int total = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 0);
            //charging mode: AC, USB or wireless
            int chargePlug = intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0);
            //battery health
            int batteryHealth = intent.getIntExtra(BatteryManager.EXTRA_HEALTH, 0);


            // Scales the level to a percentage of EXTRA_SCALE, e.g. level 45 of scale 100 gives
            // 45; integer division truncates, so level 1 of scale 3 gives 33.
            int curPercent = level * 100 / total;
            tvBatteryPercent.setText(String.format("%s%%", curPercent));
            progressBar.setProgress(curPercent);

            // remaining usage time from capacity, screen power draw and brightness
            double surplusHour = BatteryUtils.getBatteryCapacity(this) * ((float) level / total)
                    / (BatteryUtils.getAveragePower(this, "screen.on")
                    + BatteryUtils.getAveragePower(this, "screen.full")
                    / 3.0 * (Math.min(SettingsUtils.getScreenBrightness(this), 255) / 255f));
            // Keeps only the minutes past the whole hour: 2.5 hours gives 150 % 60 = 30, and the
            // int casts below show the hours whole. For the estimate above, capacity 4000 at level
            // 50 of 100 with screen.on 100 and screen.full 300 at brightness 255 gives 2000 / (100
            // + 300 / 3 × 1) = 10 hours; brightness above 255 counts as 255.
            double surplusMinute = surplusHour * 60 % 60;

            // Under one hour only minutes are shown; otherwise hours and minutes.
            if (surplusHour < 1) {
                tvBatteryTime.setText(String.format(getString(R.string.use_time_minute),
                        String.valueOf((int) surplusMinute)));
            } else {
                tvBatteryTime.setText(String.format(getString(R.string.use_time_hour_minute),
                        String.valueOf((int) surplusHour), String.valueOf((int) surplusMinute)));
            }

            progressBar.setProgress(curPercent);
            // Colour bands: 0 to 30 is red, 31 to 70 is yellow, and anything else, including
            // values above 70, is white.
            if (curPercent >= 0 && curPercent <= 30) {
                progressBar.setProgressDrawable(ContextCompat.getDrawable(this,
                        R.drawable.shape_charging_red_progress));
            } else if (curPercent > 30 && curPercent <= 70) {
                progressBar.setProgressDrawable(ContextCompat.getDrawable(this,
                        R.drawable.shape_charging_yellow_progress));
            } else {
                progressBar.setProgressDrawable(ContextCompat.getDrawable(this,
                        R.drawable.shape_charging_white_progress));
            }

            //battery background
            applyBackgroundStyle(batteryHealth);

            // EXTRA_STATUS defaults to -1 when absent, which matches no case, so the charging icon
            // and bar stay as they were.
            int status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
            switch (status) {
                case BatteryManager.BATTERY_STATUS_UNKNOWN:
                case BatteryManager.BATTERY_STATUS_DISCHARGING:
                case BatteryManager.BATTERY_STATUS_NOT_CHARGING:
                    // Clearing progressRunning lets the next charging broadcast start a new sweep,
                    // and clearing charging makes a running sweep leave its loop after its current
                    // sleep.
                    progressRunning = false;
                    //unknown, discharging or not charging
                    charging = false;
                    ivCharging.setVisibility(View.GONE);

                    chargingProgressBar.setProgress(0);
                    chargingProgressBar.setVisibility(View.GONE);
                    break;
                case BatteryManager.BATTERY_STATUS_CHARGING:
                case BatteryManager.BATTERY_STATUS_FULL:
                    charging = true;
                    ivCharging.setVisibility(View.VISIBLE);
                    //charging status
                    progressValue = curPercent;
                    chargingProgressBar.setProgress(curPercent);
                    chargingProgressBar.setProgressDrawable(
                            ContextCompat.getDrawable(this,
                    R.drawable.shape_charging_alpha_white_progress));
                    // A full battery still shows the bar at the current level, but charging ends
                    // up false, so the sweep started below leaves its loop at once and nothing
                    // animates.
                    if (status == BatteryManager.BATTERY_STATUS_FULL) {
                        charging = false;
                    }
                    // Does nothing while a sweep is running; the running sweep picks up the
                    // progressValue just set.
                    startProgressAnimation(curPercent);
                    chargingProgressBar.setVisibility(View.VISIBLE);
                    // Replaces the use-time text written above with a time-to-full estimate.
                    updateChargingTime(chargePlug, curPercent);
                    break;
            }
        }
    }

    /**
     * The back icon closes the screen; the question icon opens the help dialog.
     */
    @OnClick({R.id.ivPageBack, R.id.ivQuestion})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivPageBack:
                finish();
                break;
            case R.id.ivQuestion:
                showChargingTip();
                break;
        }
    }

    /**
     * Treats capacity divided by 1500 (AC, wireless) or 500 (USB), times 60, over 100, times the
     * missing percent as minutes to full. For example, capacity 5000 on USB at 80 percent gives
     * 5000 / 500 × 60 / 100 × 20 = 120 minutes, which shows as 2 hours and 0 minutes.
     */
    public final void updateChargingTime(int chargePlug, int curPercent) {
        double surplusPercent, surplusRQuality, surplusBattery, surplusHour, surplusMinute;
        switch (chargePlug) {
            // Unrecognised plug values give zero hours and minutes, which displays charging_full.
            default:
                surplusHour = 0;
                surplusMinute = 0;
                break;
            case BatteryManager.BATTERY_PLUGGED_AC:
                surplusBattery = BatteryUtils.getBatteryCapacity(this)
                        / 1500 * 60 / 100 * (100 - curPercent);
                surplusHour = surplusBattery / 60;

                surplusRQuality = BatteryUtils.getBatteryCapacity(this)
                        / 1500 * 60 / 100 * (100 - curPercent);
                surplusMinute = surplusRQuality % 60;
                break;
            case BatteryManager.BATTERY_PLUGGED_USB:
                surplusPercent = BatteryUtils.getBatteryCapacity(this)
                        / 500 * 60 / 100 * (100 - curPercent);
                surplusHour = surplusPercent / 60;

                surplusBattery = BatteryUtils.getBatteryCapacity(this)
                        / 500 * 60 / 100 * (100 - curPercent);
                surplusMinute = surplusBattery % 60;
                break;
            case BatteryManager.BATTERY_PLUGGED_WIRELESS:
                surplusRQuality = BatteryUtils.getBatteryCapacity(this)
                        / 1500 * 60 / 100 * (100 - curPercent);
                surplusHour = surplusRQuality / 60;

                surplusPercent = BatteryUtils.getBatteryCapacity(this)
                        / 1500 * 60 / 100 * (100 - curPercent);
                surplusMinute = surplusPercent % 60;
                break;
        }
        // Under an hour with no minutes left, as at 100 percent, shows charging_full; under an
        // hour otherwise shows minutes, and an hour or more shows both.
        if (surplusHour < 1) {
            if (surplusMinute <= 0) {
                tvBatteryTime.setText(getString(R.string.charging_full));
            } else {
                tvBatteryTime.setText(String.format(getString(R.string.charging_time_minute),
                        String.valueOf((int) surplusMinute)));
            }
        } else {
            tvBatteryTime.setText(String.format(getString(R.string.charging_time_hour_minute),
                    String.valueOf((int) surplusHour),
                    String.valueOf((int) surplusMinute)));
        }
    }

    /**
     * Picks the card background from the EXTRA_HEALTH value, unknown to unspecified failure; other
     * values, such as cold, keep the current background.
     */
    public final void applyBackgroundStyle(int batteryHealth) {
        switch (batteryHealth) {
            case BatteryManager.BATTERY_HEALTH_UNKNOWN:
                clBgView.setBackgroundResource(R.drawable.shape_bg_blue_gradient_corner);
                break;
            case BatteryManager.BATTERY_HEALTH_GOOD:
                clBgView.setBackgroundResource(R.drawable.shape_bg_blue_gradient_2);
                break;
            case BatteryManager.BATTERY_HEALTH_OVERHEAT:
                clBgView
                        .setBackgroundResource(R.drawable.shape_bg_orange_gradient_corner);
                break;
            case BatteryManager.BATTERY_HEALTH_DEAD:
                clBgView.setBackgroundResource(R.drawable.shape_bg_gray_gradient_corner);
                break;
            case BatteryManager.BATTERY_HEALTH_OVER_VOLTAGE:
                clBgView.setBackgroundResource(R.drawable.shape_bg_yellow_gradient_corner);
                break;
            case BatteryManager.BATTERY_HEALTH_UNSPECIFIED_FAILURE:
                clBgView.setBackgroundResource(R.drawable.shape_bg_blue_gradient_3);
                break;
        }
    }

    /**
     * Counts every ChargeRecord whose chargedDate begins with the year string followed directly by
     * the month string, so the caller must pass the month already padded to two digits.
     */
    public final void updateChargingCount(String chargingYear, String chargingMonth) {
        RealmQuery<ChargeRecord> realmQuery = realm.where(ChargeRecord.class);
        realmQuery.beginsWith("chargedDate", String.format("%s%s",
                chargingYear, chargingMonth));
        RealmResults<ChargeRecord> results = realmQuery.findAll();
        // The count is of records, so several records on one day each add one.
        tvChargingCount.setText(String.valueOf(results.size()));
    }

    /**
     * Shows the help layout over a dimmed background; tapping ivDismiss closes it.
     */
    public final void showChargingTip() {
        DialogLayer dialog = AnyLayer.dialog(this);
        dialog.contentView(R.layout.dialog_charging_tip);
        dialog.backgroundColorInt(ContextCompat.getColor(this, R.color.bg_90000));
        dialog.onClickToDismiss(R.id.ivDismiss);
        dialog.show();
    }

    /**
     * Loop condition of the sweep thread; volatile so that writes made on the UI thread become
     * visible to that thread.
     */
    public volatile boolean charging;

    /**
     * Set before a sweep thread starts and cleared when it ends, so a second call cannot start
     * another sweep while one runs.
     */
    public volatile boolean progressRunning;

    /**
     * Sweep position: reset to the battery percent on each charging broadcast and advanced by one
     * per tick on the UI thread.
     */
    public int progressValue;

    /**
     * Example: started at 40, the bar shows 40 to 99, one step every 150 ms, then drops back to 40
     * and repeats; started above 90, it drops back to 90 instead.
     */
    public final void startProgressAnimation(int curPercent) {
        if (progressRunning) {
            return;
        }
        progressRunning = true;
        new Thread(() -> {
            // Reads charging, which the UI thread changes; the loop ends when a broadcast or
            // onDestroy sets it false.
            while (isCharging()) {
                // Bar updates are posted to the UI thread; the worker thread only checks the flag
                // and sleeps.
                runOnUiThread(() -> {
                    if (progressValue >= 100) {
                        if (curPercent > 90) {
                            progressValue = 90;
                        } else {
                            progressValue = curPercent;
                        }
                    }
                    chargingProgressBar.setProgress(progressValue);
                    progressValue++;
                });
                try {
                    Thread.sleep(150);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            // Lets a later charging broadcast start a fresh sweep once this one has ended.
            progressRunning = false;
        }).start();
    }

    public final boolean isCharging() {
        return charging;
    }

    /**
     * Reads all records on a worker thread through its own Realm instance, closed on both exits,
     * since a Realm instance may be used only on the thread that opened it.
     */
    public final void loadChargingDates() {
        new Thread(() -> {
            Realm realm = Realm.getDefaultInstance();
            RealmResults<ChargeRecord> results = realm.where(ChargeRecord.class).findAll();
            if (results == null) {
                realm.close();
                return;
            }
            // Cleared before refilling so that a reload does not duplicate dates.
            App.chargedDates.clear();
            for (ChargeRecord cb : results) {
                App.chargedDates.add(cb.getChargedDate());
            }
            realm.close();

            runOnUiThread(() -> {
                if (App.chargedDates.size() > 0) {
                 // Expects each chargedDate to start with four year digits and then two month
                 // digits; the first listed date sets the calendar's earliest month, from its
                 // first day, up to the fixed end given in the call.
                 String currentDate = App.chargedDates.get(0);
                 calendarView.setRange(Integer.valueOf(currentDate.substring(0, 4)),
                         Integer.valueOf(currentDate.substring(4, 6)), 1, 2029, 12, 31);
                }
                // Runs even when no dates exist, so the calendar redraws either way.
                calendarView.update();
            });
        }).start();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Ends the charging sweep thread, which would otherwise loop on after the screen is gone.
        charging = false;
    }
}
