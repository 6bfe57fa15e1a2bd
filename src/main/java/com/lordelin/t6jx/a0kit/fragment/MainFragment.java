/*
 * Drives the home screen. It fills in memory and storage usage once when the view is set up. It
 * then redraws the battery card each time an ACTION_BATTERY_CHANGED broadcast reaches the inner
 * receiver, coloring the card by charge band and showing either estimated usage time or time to
 * full. The last broadcast is kept so a ModeChangedEvent can redraw the card without a new one.
 * The receiver is registered in onStart and removed in onDestroyView, together with the EventBus
 * subscription made in initView, while taps open detail screens behind ad checks from
 * ScreenHelper.isAdFree, BFYMethod.isShowAdState and a once-per-day date stored in SPUtils.
 */
package com.lordelin.t6jx.a0kit.fragment;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindArray;
import butterknife.BindView;
import butterknife.OnClick;

import com.bafenyi.zh.bafenyilib.BFYMethod;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.lordelin.t6jx.a0kit.BatteryHealthActivity;
import com.lordelin.t6jx.a0kit.ChargingRecordActivity;
import com.lordelin.t6jx.a0kit.InformationActivity;
import com.lordelin.t6jx.a0kit.MainActivity;
import com.lordelin.t6jx.a0kit.PowerSaveActivity;
import com.lordelin.t6jx.a0kit.R;
import com.lordelin.t6jx.a0kit.UsableTimeActivity;
import com.lordelin.t6jx.a0kit.base.BaseFragment;
import com.lordelin.t6jx.a0kit.event.BannerAdEvent;
import com.lordelin.t6jx.a0kit.event.ModeChangedEvent;
import com.lordelin.t6jx.a0kit.util.AdDialog;
import com.lordelin.t6jx.a0kit.util.BatteryUtils;
import com.lordelin.t6jx.a0kit.util.ScreenHelper;
import com.lordelin.t6jx.a0kit.util.SettingsUtils;
import com.calvetec.saver.toolkit.view.WaveLoadingView;

import java.util.Random;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The annotated view fields and health_tip are assigned by MainFragment_ViewBinding and set back
 * to null by its unbind, so view access is only valid between those two calls.
 */
public class MainFragment extends BaseFragment {
    @BindView(R.id.waveLoadingView)
    public WaveLoadingView waveLoadingView;
    @BindView(R.id.ivBgWave)
    public ImageView ivBgWave;
    @BindView(R.id.tvBatteryPercent)
    public TextView tvBatteryPercent;
    @BindView(R.id.tvUseTime)
    public TextView tvUseTime;
    @BindView(R.id.useMemoryProgress)
    public ProgressBar useMemoryProgress;
    @BindView(R.id.tvUseMemoryPercent)
    public TextView tvUseMemoryPercent;
    @BindView(R.id.lastSpaceProgress)
    public ProgressBar lastSpaceProgress;
    @BindView(R.id.tvLastSpacePercent)
    public TextView tvLastSpacePercent;
    @BindView(R.id.tvPercentUnit)
    public TextView tvPercentUnit;
    @BindView(R.id.tvPowerSaving)
    public TextView tvPowerSaving;
    @BindArray(R.array.health_tip)
    public String[] health_tip;
    @BindView(R.id.flBannerAd)
    public FrameLayout flBannerAd;
    @BindView(R.id.tvWatchDetail)
    public TextView tvWatchDetail;
    @BindView(R.id.tvWarningTitle)
    public TextView tvWarningTitle;
    @BindView(R.id.tvWarningContent)
    public TextView tvWarningContent;
    @BindView(R.id.tvBatteryHealth)
    public TextView tvBatteryHealth;

    /**
     * Non-null only while registered; registerBatteryReceiver checks it to avoid a second
     * registration, and onDestroyView unregisters it and clears it.
     */
    public BatteryReceiver receiver;
    /**
     * Most recent battery broadcast, saved even while the fragment is detached, so
     * onMessageEvent(ModeChangedEvent) can replay it.
     */
    public Intent lastIntent;
    /**
     * Estimated minutes of use left, recomputed on each battery broadcast and passed to
     * PowerSaveActivity as the timeValue extra; it is 0 until the first broadcast arrives.
     */
    public int remainingMinutes;

    @SuppressLint({"SetTextI18n", "DefaultLocale"})
    @Override
    public void initView(Bundle savedInstanceState) {
        // Paired with the unregister in onDestroyView; EventBus throws if the same instance is
        // registered twice.
        EventBus.getDefault().register(this);

        /*获取运存内存*/
        if (isAdded()) {
            // The cast to float comes before the division so the ratio is not truncated; for
            // example 3 GB used of 4 GB gives 75.0, shown as "75.0%" with the bar at 75.
            float usedMemoryPercent = (float) SettingsUtils.getUsedMemory(requireContext()) / SettingsUtils.getTotalMemory() * 100f;
            tvUseMemoryPercent.setText(String.format("%.1f", usedMemoryPercent) + "%");
            useMemoryProgress.setProgress((int) usedMemoryPercent);

            tvLastSpacePercent.setText(String.format("%.1f", SettingsUtils.getFreeSpacePercent()) + "%");
            // The bar takes only the integer part, so 42.9% free sets progress 42.
            lastSpaceProgress.setProgress((int) SettingsUtils.getFreeSpacePercent());
        }
        // The ad icon next to the battery-health label shows only while ads apply; a hiding
        // BannerAdEvent removes it later.
        if (ScreenHelper.isAdFree()) {
            tvBatteryHealth.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null);
        } else {
            tvBatteryHealth.setCompoundDrawablesRelativeWithIntrinsicBounds(ContextCompat.getDrawable(requireContext(), R.mipmap.ic_ad_black), null, null, null);
        }
    }


    /**
     * Each branch checks the top activity first, so a repeated tap does not stack a second copy of
     * the screen it opens.
     */
    @OnClick({R.id.tvWatchDetail, R.id.tvUseTime, R.id.rlBatteryHealth, R.id.tvPhoneInfo, R.id.tvChargingRecord, R.id.ivBgWave})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tvWatchDetail:
                // Dates are compared as yyyy.MM.dd strings, so the ad prompt appears at most once
                // per calendar day; after a confirm, the stored date matches until the day
                // changes.
                final String formatTime = TimeUtils.millis2String(System.currentTimeMillis(), "yyyy.MM.dd");
                final String adTime = SPUtils.getInstance().getString("watch_health_ad_time", "");
                // Same condition that refreshWarning uses to choose the card text, so the card's
                // wording and the tap behavior stay in step.
                if (!ScreenHelper.isAdFree() && (TextUtils.isEmpty(adTime) || !formatTime.equals(adTime)) && BFYMethod.isShowAdState()) {
                    new AdDialog(requireActivity(), new AdDialog.Listener() {
                        @Override
                        public void onAdConfirmed() {
                            // Saving today's date makes the refreshWarning call below switch the
                            // card to its normal text right away.
                            SPUtils.getInstance().put("watch_health_ad_time", TimeUtils.millis2String(System.currentTimeMillis(), "yyyy.MM.dd"));
                            refreshWarning();
                        }

                        @Override
                        public void onAdDeclined() {
                            if (ActivityUtils.getTopActivity() instanceof BatteryHealthActivity)
                                return;
                            startActivity(new Intent(requireContext(), BatteryHealthActivity.class));
                        }
                    }).show();
                } else {
                    if (ActivityUtils.getTopActivity() instanceof BatteryHealthActivity)
                        return;
                    startActivity(new Intent(requireContext(), BatteryHealthActivity.class));
                }
                break;
            case R.id.tvUseTime:
                if (ActivityUtils.getTopActivity() instanceof UsableTimeActivity) return;
                startActivity(new Intent(requireContext(), UsableTimeActivity.class));
                break;
            case R.id.rlBatteryHealth:
                openBatteryHealth();
                break;
            case R.id.tvPhoneInfo:
                if (ActivityUtils.getTopActivity() instanceof InformationActivity)
                    return;
                startActivity(new Intent(requireContext(), InformationActivity.class));
                break;
            case R.id.tvChargingRecord:
                if (ActivityUtils.getTopActivity() instanceof ChargingRecordActivity)
                    return;
                startActivity(new Intent(requireContext(), ChargingRecordActivity.class));
                break;
            case R.id.ivBgWave:
                if (ActivityUtils.getTopActivity() instanceof PowerSaveActivity)
                    return;
                // From API 23 the write-settings grant is required; without it the power-save
                // screen is not opened from here.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.System.canWrite(requireActivity())) {
                    // When the isRefusePermission flag is already set, only a toast is shown and
                    // the permission dialog is not offered again.
                    if (SPUtils.getInstance().getBoolean("isRefusePermission", false)) {
                        ToastUtils.showShort("请到设置-应用-权限管理中开启修改系统设置权限");
                        return;
                    }
                    ((MainActivity) requireActivity()).showPermissionDialog("isRefusePermission");
                } else {
                    // remainingMinutes comes from the latest battery broadcast, or is 0 if none
                    // has arrived.
                    startActivity(new Intent(requireContext(), PowerSaveActivity.class).putExtra("timeValue", remainingMinutes));
                }
                break;
        }
    }

    /**
     * While ads apply, the method shows MainActivity's video-ad tip and returns without opening
     * anything itself.
     */
    public final void openBatteryHealth() {
        if (!ScreenHelper.isAdFree() && BFYMethod.isShowAdState()) {
            ((MainActivity) requireActivity()).showVideoAdTip(2);
            return;
        }
        if (ActivityUtils.getTopActivity() instanceof BatteryHealthActivity)
            return;
        startActivity(new Intent(requireContext(), BatteryHealthActivity.class));
    }

    /**
     * Until today's ad is confirmed, and while ads apply, the card shows health_name_2 with a tip
     * picked at random from health_tip, so each call can show a different tip. Otherwise it shows
     * the fixed protect_battery_1 text with the blue gradient button background.
     */
    public final void refreshWarning() {
        final String formatTime = TimeUtils.millis2String(System.currentTimeMillis(), "yyyy.MM.dd");
        final String adTime = SPUtils.getInstance().getString("watch_health_ad_time", "");
        if (!ScreenHelper.isAdFree() && (TextUtils.isEmpty(adTime) || !formatTime.equals(adTime)) && BFYMethod.isShowAdState()) {
            tvWarningTitle.setText(R.string.health_name_2);
            tvWarningContent.setText(health_tip[new Random().nextInt(health_tip.length)]);
        } else {
            tvWarningTitle.setText(R.string.health_name_1);
            tvWarningContent.setText(R.string.protect_battery_1);
            tvWatchDetail.setBackgroundResource(R.drawable.shape_bg_gradient_blue_corner);
        }
    }

    /**
     * Reached from BatteryReceiver and from ModeChangedEvent; it writes only to views, so it does
     * nothing while the fragment is not attached.
     */
    public final void handleBatteryChanged(Intent intent) {
        // Stored before the attach check so a broadcast that arrives while detached can still be
        // replayed later.
        lastIntent = intent;
        if (!isAdded()) {
            return;
        }
        String action = intent.getAction();
        if (action == null) {
            return;
        }
        if (action.equals(Intent.ACTION_BATTERY_CHANGED)) {
            // 当前电池充电状态
            int stats = intent.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
            // level 当前电量，scale 电量的最大值
            int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);

            int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 0);
            //充电方式：
            int plugType = intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0);

            // 显示当前电池容量百分比
            int percentage = level * 100 / scale;
            // percentage uses integer math: level 45 with scale 100 gives 45, which falls in the
            // 31–70 band below.
            waveLoadingView.setProgressValue(percentage);
            tvBatteryPercent.setText(String.valueOf(percentage));
            // There are three bands, 0–30, 31–70 and above 70, and each sets its own wave color,
            // text colors, time icon and wave background.
            if (percentage >= 0 && percentage <= 30) {
                waveLoadingView.setWaveColor(ContextCompat.getColor(requireContext(), R.color.tv_F86B3E));
                tvPercentUnit.setTextColor(ContextCompat.getColor(requireContext(), R.color.tv_F86B3E));
                tvUseTime.setTextColor(ContextCompat.getColor(requireContext(), R.color.tv_F86B3E));
                tvPowerSaving.setTextColor(ContextCompat.getColor(requireContext(), R.color.tv_F86B3E));
                tvBatteryPercent.setTextColor(ContextCompat.getColor(requireContext(), R.color.tv_F86B3E));
                tvUseTime.setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.ic_user_time_red, 0, 0, 0);
                ivBgWave.setImageResource(R.mipmap.ic_bg_red_wave);
            } else if (percentage > 30 && percentage <= 70) {
                waveLoadingView.setWaveColor(ContextCompat.getColor(requireContext(), R.color.tv_FFB014));
                tvPercentUnit.setTextColor(ContextCompat.getColor(requireContext(), R.color.tv_FFB014));
                tvUseTime.setTextColor(ContextCompat.getColor(requireContext(), R.color.tv_FFB014));
                tvPowerSaving.setTextColor(ContextCompat.getColor(requireContext(), R.color.tv_FFB014));
                tvBatteryPercent.setTextColor(ContextCompat.getColor(requireContext(), R.color.tv_FFB014));
                tvUseTime.setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.ic_user_time_yellow, 0, 0, 0);
                ivBgWave.setImageResource(R.mipmap.ic_bg_yellow_wave);
            } else {
                waveLoadingView.setWaveColor(ContextCompat.getColor(requireContext(), R.color.colorAccent));
                tvPercentUnit.setTextColor(ContextCompat.getColor(requireContext(), R.color.tv_1D4FF0));
                tvUseTime.setTextColor(ContextCompat.getColor(requireContext(), R.color.tv_1D4FF0));
                tvPowerSaving.setTextColor(ContextCompat.getColor(requireContext(), R.color.tv_1D4FF0));
                tvBatteryPercent.setTextColor(ContextCompat.getColor(requireContext(), R.color.tv_1D4FF0));
                tvUseTime.setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.ic_user_time_blue, 0, 0, 0);
                ivBgWave.setImageResource(R.mipmap.ic_bg_blue_wave);
            }

            // 按屏幕耗电与亮度估算剩余可用时间
            double batteryCurrent = BatteryUtils.getAveragePower(requireContext(), "screen.on") + BatteryUtils.getAveragePower(requireContext(), "screen.full") / 3.0 * (Math.min(SettingsUtils.getScreenBrightness(requireContext()), 255) / 255f);
            // Hours left equal capacity × charge fraction ÷ draw, and the (float) cast keeps
            // level/scale from truncating to 0; capacity 4000 at 50/100 with a draw of 200 gives
            // 10 hours.
            double hour = BatteryUtils.getBatteryCapacity(requireContext()) * ((float) level / scale) / batteryCurrent;
            int h = (int) hour;
            // Minutes are the fractional part of the hour: hour 2.75 gives h 2, minute 165 % 60 =
            // 45, and remainingMinutes 165.
            int minute = (int) ((hour * 60) % 60);
            remainingMinutes = h * 60 + minute;
            // Charging or full shows time to full; discharging, not charging or unknown shows
            // usage time; any other status, such as the -1 default, leaves the text unchanged.
            switch (stats) {
                case BatteryManager.BATTERY_STATUS_CHARGING:
                case BatteryManager.BATTERY_STATUS_FULL:
                    // 按充电方式估算充满所需时间
                    double minStatus = 0;
                    double hourStatus = 0;
                    switch (plugType) {
                        case BatteryManager.BATTERY_PLUGGED_USB:
                            // USB assumes capacity/500×60/100 minutes per percent. Capacity 5000
                            // gives 6, so at 45% (55 left) it is 330 minutes, which gives
                            // hourStatus 5.5 and minStatus 30 and is shown as 5 h 30 min.
                            double loadHour = BatteryUtils.getBatteryCapacity(requireContext()) / 500 * 60 / 100;
                            double percentLeft = 100 - percentage;
                            hourStatus = (loadHour * percentLeft) / 60;
                            double allTimeMin = BatteryUtils.getBatteryCapacity(requireContext()) / 500 * 60 / 100 * percentLeft;
                            minStatus = allTimeMin % 60;
                            break;
                        case BatteryManager.BATTERY_PLUGGED_AC:
                        case BatteryManager.BATTERY_PLUGGED_WIRELESS:
                            // AC and wireless divide by 1500 instead of 500, so they charge three
                            // times faster; capacity 7500 gives 3 minutes per percent, so at 90%
                            // it is 30 minutes with hourStatus 0.5.
                            double acLoadHour = BatteryUtils.getBatteryCapacity(requireContext()) / 1500 * 60 / 100;
                            double acPercentLeft = 100 - percentage;
                            minStatus = (acLoadHour * acPercentLeft) % 60;
                            hourStatus = (acLoadHour * acPercentLeft) / 60;
                            break;
                    }
                    // Under one hour only minutes are shown. When both values are zero, either at
                    // 100% or because the plug type is none of those listed above, the full-charge
                    // text appears.
                    if (hourStatus < 1) {
                        if (minStatus <= 0) {
                            tvUseTime.setText(R.string.charging_full);
                        } else {
                            tvUseTime.setText(String.format(getString(R.string.charging_time_minute), String.valueOf((int) minStatus)));
                        }
                    } else {
                        tvUseTime.setText(String.format(getString(R.string.charging_time_hour_minute), String.valueOf((int) hourStatus), String.valueOf((int) minStatus)));
                    }
                    break;
                case BatteryManager.BATTERY_STATUS_UNKNOWN:
                case BatteryManager.BATTERY_STATUS_DISCHARGING:
                case BatteryManager.BATTERY_STATUS_NOT_CHARGING:
                    // The same h and minute feed both formats; below one hour only the minutes are
                    // shown.
                    if (hour < 1) {
                        tvUseTime.setText(String.format(getString(R.string.use_time_minute), String.valueOf(minute)));
                    } else {
                        tvUseTime.setText(String.format(getString(R.string.use_time_hour_minute), String.valueOf(h), String.valueOf(minute)));
                    }
                    break;
            }
        }
    }

    /**
     * Redraws the card from the stored broadcast when the mode changes; it does nothing if no
     * broadcast has been seen yet.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ModeChangedEvent event) {
        if (lastIntent == null)
            return;
        handleBatteryChanged(lastIntent);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(BannerAdEvent event) {
        // Only an event that hides the ads removes the ad icon, hides the banner slot and
        // refreshes the card.
        if (!event.hidden)
            return;
        tvBatteryHealth.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null);
        flBannerAd.setVisibility(View.GONE);
        refreshWarning();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_main;
    }

    /**
     * The warning card is recomputed on every resume, so a new day or a changed ad state shows on
     * return, and a new random tip is drawn.
     */
    @Override
    public void onResume() {
        super.onResume();
        refreshWarning();
    }

    @Override
    public void onStart() {
        // Called on every start; the null check in registerBatteryReceiver keeps repeated starts
        // from adding a second receiver, because removal happens only in onDestroyView.
        super.onStart();
        registerBatteryReceiver();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregistered from the same activity it was registered on; clearing the field lets a
        // recreated view register again.
        if (receiver != null) {
            requireActivity().unregisterReceiver(receiver);
            receiver = null;
        }
        EventBus.getDefault().unregister(this);
    }

    /**
     * The attach check comes first because requireActivity throws when detached. Since
     * ACTION_BATTERY_CHANGED is sticky, registering delivers the current state at once, so the
     * card fills without waiting for a change.
     */
    public final void registerBatteryReceiver() {
        if (!isAdded())
            return;
        // 已注册时不再重复注册
        if (receiver != null)
            return;
        receiver = new BatteryReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_BATTERY_CHANGED);
        requireActivity().registerReceiver(receiver, filter);
    }

    /**
     * An inner (non-static) class, so each broadcast goes straight to this fragment's
     * handleBatteryChanged.
     */
    public class BatteryReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            handleBatteryChanged(intent);
        }
    }
}
