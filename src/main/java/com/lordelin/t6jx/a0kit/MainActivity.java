/*
 * Runs the home screen of a battery app: three tabbed pages, a sliding panel that shows charge
 * level and estimated charge time, and the entry points for unlocking, paying and rewarded ads.
 * Battery broadcasts reach onBatteryChanged, which sets the percentage, the colour band and the
 * time estimate, and opens or closes the panel. The charging ring's rotation is held in the shared
 * rotationAnimator, which is started while charging and cancelled on discharge or destroy. The pro
 * state in ScreenHelper and BFYMethod.isShowAdState() decide whether the unlock text and brush
 * icon are shown, and every unlock, payment or reward path hides them and posts
 * BannerAdEvent(true).
 */
package com.lordelin.t6jx.a0kit;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.BatteryManager;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.bafenyi.zh.bafenyilib.BFYMethod;
import com.bafenyi.zh.bafenyilib.config.BFYConfig;
import com.bafenyi.zh.bafenyilib.util.PreferenceUtil;
import com.bafenyi.zh.bafenyipaylib.PayUtil;
import com.bfy.adlibrary.BFYAdMethod;
import com.bfy.adlibrary.impl.FullScreenVideoAdCallback;
import com.bfy.adlibrary.util.BFYAdUtil;
import com.blankj.utilcode.util.ToastUtils;
import com.fadai.particlesmasher.ParticleSmasher;
import com.fadai.particlesmasher.SmashAnimator;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.lordelin.t6jx.a0kit.app.App;
import com.lordelin.t6jx.a0kit.fragment.MainFragment;
import com.lordelin.t6jx.a0kit.fragment.PowerModeFragment;
import com.lordelin.t6jx.a0kit.fragment.SettingFragment;
import com.calvetec.saver.toolkit.view.LightningView;
import com.calvetec.saver.toolkit.view.RingCombinationView;
import com.calvetec.saver.toolkit.view.WaveLoadingView;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;
import com.tencent.bugly.crashreport.CrashReport;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.RomUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.bumptech.glide.Glide;
import shared.battery.app.core.SmashEndListener;
import shared.battery.app.core.adapter.MainPagerAdapter;
import com.lordelin.t6jx.a0kit.event.BannerAdEvent;
import com.lordelin.t6jx.a0kit.model.ModeConfig;
import com.lordelin.t6jx.a0kit.util.BatteryUtils;
import com.lordelin.t6jx.a0kit.util.ScreenHelper;
import com.lordelin.t6jx.a0kit.util.SettingsUtils;
import shared.battery.app.core.util.UnlockDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import per.goweii.anylayer.AnimatorHelper;
import per.goweii.anylayer.AnyLayer;
import per.goweii.anylayer.DialogLayer;
import per.goweii.anylayer.Layer;

public class MainActivity extends BaseActivity {
    /**
     * The one running ring rotation. startRotation creates it, and the discharging branch and
     * onDestroy cancel it.
     */
    public ObjectAnimator rotationAnimator;
    @BindView(R.id.viewPager)
    public ViewPager viewPager;
    @BindView(R.id.tvPageTitle)
    public TextView tvPageTitle;
    @BindView(R.id.tabLayout)
    public TabLayout tabLayout;
    @BindView(R.id.tvEarlyAccess)
    public TextView tvEarlyAccess;
    @BindView(R.id.ivBrush)
    public ImageView ivBrush;
    @BindView(R.id.ivConfig)
    public ImageView ivConfig;
    @BindView(R.id.waveLoadingView)
    public WaveLoadingView waveLoadingView;
    @BindView(R.id.tvBatteryPercent)
    public TextView tvBatteryPercent;
    @BindView(R.id.tvPercentUnit)
    public TextView tvPercentUnit;
    @BindView(R.id.tvChargingTime)
    public TextView tvChargingTime;
    @BindView(R.id.tvChargingState)
    public TextView tvChargingState;
    @BindView(R.id.ivBgWave)
    public ImageView ivBgWave;
    @BindView(R.id.clCharging)
    public ConstraintLayout clCharging;
    @BindView(R.id.slidingLayout)
    public SlidingUpPanelLayout slidingLayout;
    @BindView(R.id.ringCombinationView)
    public RingCombinationView ringCombinationView;
    @BindView(R.id.clDischarging)
    public ConstraintLayout clDischarging;

    /**
     * Filled in initView in tab order: main, power mode, settings. Index 0, 1 and 2 here match the
     * tab custom views set there.
     */
    public List<Fragment> fragments = new ArrayList<>();

    /**
     * Shared preferences that hold "createMode", "powerMode" and "watch_health_ad_time".
     */
    public SPUtils preferences = SPUtils.getInstance();

    /**
     * Stays null until initView runs, which is why refreshPowerModeFragment checks for null.
     */
    public PowerModeFragment powerModeFragment;

    /**
     * Set after the first automatic panel expansion on charging, so later charging broadcasts
     * never force it open again while this activity lives.
     */
    public boolean panelAutoExpanded;

    /**
     * Tag and new-version badge from the third tab's custom view. onResume and showUpdateBadge
     * toggle them.
     */
    public View tagView;
    public ImageView newUpdateBadge;
    /**
     * Destination and title for the config icon, read from remote config on each loadConfigIcon.
     * Blank values fall back to defaults in onClick.
     */
    public String configUrl;
    public String configText;

    /**
     * Safe to call before initView. It does nothing until the fragment exists.
     */
    public void refreshPowerModeFragment() {
        if (powerModeFragment == null) return;
        powerModeFragment.refresh();
    }

    @Override
    public boolean isImmersiveEnabled() {
        return false;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    /**
     * Hidden entirely for pro users or when ads are off. Otherwise the brush slides right and back
     * forever, 1 s each way.
     */
    public final void updateBrushAnimation() {
        if (ScreenHelper.isPro() || !BFYMethod.isShowAdState()) {
            tvEarlyAccess.setVisibility(View.GONE);
            ivBrush.setVisibility(View.GONE);
            return;
        }
        // Converted with SizeUtils.dp2px, so the pixel distance scales with screen density.
        int moveDistance = 15; // 向右移动距离（单位：dp）
        // 创建动画
        ObjectAnimator animator = ObjectAnimator.ofFloat(ivBrush, "translationX", 0f, SizeUtils.dp2px(moveDistance));
        animator.setDuration(1000);
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        animator.setRepeatCount(ObjectAnimator.INFINITE); // 无限循环
        animator.setRepeatMode(ObjectAnimator.REVERSE); // 循环模式：反向运动
        animator.start(); // 启动动画
    }

    /**
     * Uses the same gate as the brush animation, so no dialog appears once pro is set or ads are
     * off.
     */
    public final void showUnlockDialog() {
        if (ScreenHelper.isPro() || !BFYMethod.isShowAdState()) return;

        // On unlock the pro flag is set, the view returns to the first page, both unlock entries
        // are hidden, and listeners are told through BannerAdEvent(true).
        UnlockDialog unlockDialog = new UnlockDialog(this, new UnlockDialog.OnUnlockListener() {
            @Override
            public void onUnlock() {
                ScreenHelper.setPro(true);
                viewPager.setCurrentItem(0);
                tvEarlyAccess.setVisibility(View.GONE);
                ivBrush.setVisibility(View.GONE);
                EventBus.getDefault().post(new BannerAdEvent(true));
            }
        });
        unlockDialog.show();
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", false);

        tvPageTitle.setText(AppUtils.getAppName());
        getSwipeBackLayout().setEnableGesture(false);
        // Fragments must be in the list before the adapter is built. The tabs that
        // setupWithViewPager creates come from that adapter.
        MainFragment mainFragment = new MainFragment();
        powerModeFragment = new PowerModeFragment();
        SettingFragment settingFragment = new SettingFragment();
        fragments.add(mainFragment);
        fragments.add(powerModeFragment);
        fragments.add(settingFragment);
        viewPager.setAdapter(new MainPagerAdapter(getSupportFragmentManager(), fragments));
        tabLayout.setupWithViewPager(viewPager);
        View mainTabView = LayoutInflater.from(this).inflate(R.layout.view_custom_tab_main, tabLayout, false);
        // getTabAt only returns tabs that setupWithViewPager already created. requireNonNull
        // throws if the adapter has fewer pages than the index.
        Objects.requireNonNull(tabLayout.getTabAt(0)).setCustomView(mainTabView);

        View powerTabView = LayoutInflater.from(this).inflate(R.layout.view_custom_tab_mode, tabLayout, false);
        Objects.requireNonNull(tabLayout.getTabAt(1)).setCustomView(powerTabView);

        View moreTabView = LayoutInflater.from(this).inflate(R.layout.view_custom_tab_item, tabLayout, false);
        tagView = moreTabView.findViewById(R.id.viewTag);
        newUpdateBadge = moreTabView.findViewById(R.id.iv_new_update);
        Objects.requireNonNull(tabLayout.getTabAt(2)).setCustomView(moreTabView);
        // Only runs on first use: the current system settings are recorded once, as the default
        // custom mode.
        if (TextUtils.isEmpty(preferences.getString("createMode", ""))) {
            saveCreateMode();
        }

        //设置滑动监听
        slidingLayout.addPanelSlideListener(new SlidingUpPanelLayout.PanelSlideListener() {
            @Override
            public void onPanelStateChanged(View panel, SlidingUpPanelLayout.PanelState previousState, SlidingUpPanelLayout.PanelState newState) {
                if (newState == SlidingUpPanelLayout.PanelState.EXPANDED) {
                    // 完全展开
                    Log.i("onPanelStateChanged", "onPanelStateChanged: " + "EXPANDED");
                } else if (newState == SlidingUpPanelLayout.PanelState.COLLAPSED) {
                    // 折叠状态
                    Log.i("onPanelStateChanged", "onPanelStateChanged: " + "COLLAPSED");
                }
            }

            @Override
            public void onPanelSlide(View panel, float slideOffset) {
                // Offset 0 is collapsed and 1 is fully expanded, so the two layouts cross-fade. At
                // 0.25 the charging view is 25% opaque and the discharging view 75%.
                clCharging.setAlpha(slideOffset);
                clDischarging.setAlpha(1 - slideOffset);
            }
        });

        // Both calls run on every creation. checkOrder may switch the screen to pro after a server
        // check.
        updateBrushAnimation();
        checkOrder();

        showAdOnLaunch();

    }

    @Override
    public void initAnylayerShow() {
        super.initAnylayerShow();
        // Both values are parsed as integers. An update version of 12 against an installed code of
        // 11 shows the badge, and equal values clear App.hasNewVersion.
        if (Integer.parseInt(BFYConfig.getUpdateVersion()) > Integer.parseInt(BFYConfig.getAppVersionCode())) {
            showUpdateBadge();
        } else{
            App.hasNewVersion = false;
        }
    }

    @Override
    public void onRewardEarned(int rewardType) {
        super.onRewardEarned(rewardType);
        // Type 1 unlocks for the day and plays a success dialog. Type 2 opens the health screen.
        // Any other type only reaches the superclass.
        if (rewardType == 1) {
            // The unlock is recorded as today's date in yyyy.MM.dd form, not as a permanent pro
            // flag.
            ScreenHelper.setUnlockDate(TimeUtils.millis2String(System.currentTimeMillis(), "yyyy.MM.dd"));
            EventBus.getDefault().post(new BannerAdEvent(true));
            tvEarlyAccess.setVisibility(View.GONE);
            ivBrush.setVisibility(View.GONE);
            DialogLayer successLayer = AnyLayer.dialog(this);
            successLayer.contentView(R.layout.view_unlock_success);
            successLayer.contentAnimator(new Layer.AnimatorCreator() {
                @Override
                public Animator inAnim(View target) {
                    return AnimatorHelper.createZoomAlphaInAnim(target);
                }

                @Override
                public Animator outAnim(View target) {
                    return AnimatorHelper.createZoomAlphaOutAnim(target);
                }
            });
            successLayer.onShowListener(new Layer.OnShowListener() {
                @Override
                public void onShowing(DialogLayer dialog) {
                    LightningView lightView = dialog.getView(R.id.lightView);
                    lightView.startLightning();
                }

                @Override
                public void onShown(DialogLayer dialog) {
                }
            });
            successLayer.bindData(layer -> {
                ConstraintLayout clContent = layer.getView(R.id.clContent);
                FrameLayout clRootView = layer.getView(R.id.clRootView);
                // After 800 ms the dialog content is broken into particles. The root background is
                // cleared first so no shadow is left behind during the effect. SmashEndListener
                // receives the layer so it can dismiss it when the effect ends.
                clContent.postDelayed(() -> {
                    clRootView.setBackgroundColor(Color.TRANSPARENT); //设置透明，避免接下来播放动画时有多余阴影
                    ParticleSmasher particleSmasher = new ParticleSmasher(MainActivity.this);
                    // 碎片的加载动画
                    SmashAnimator smashAnimator = particleSmasher.with(clContent);
                    smashAnimator.setStyle(2);
                    smashAnimator.addAnimatorListener(new SmashEndListener(MainActivity.this, layer));
                    // 开始播放.
                    smashAnimator.start();
                }, 800);

            });
            // Back and outside touches are ignored, so the dialog only closes when
            // SmashEndListener ends the particle effect.
            successLayer.cancelableOnClickKeyBack(false);
            successLayer.cancelableOnTouchOutside(false); //触摸其它区域不消失
            successLayer.show();
        } else if (rewardType == 2) {
            // Records today's date under "watch_health_ad_time" before opening
            // BatteryHealthActivity.
            preferences.put("watch_health_ad_time", TimeUtils.millis2String(System.currentTimeMillis(), "yyyy.MM.dd"));
            Intent intentApp = new Intent(this, BatteryHealthActivity.class);
            startActivity(intentApp);
        }
    }

    @Override
    public void onBatteryChanged(Intent intent) {
        super.onBatteryChanged(intent);
        String action = intent.getAction();
        if (action == null) return;
        // Only ACTION_BATTERY_CHANGED is handled. Any other action is ignored after the superclass
        // call.
        if (action.equals(Intent.ACTION_BATTERY_CHANGED)) {
            //获取当前电量
            int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
            //电量的总刻度
            int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 0);
            //把它转成百分比
            int batteryPercent = (level * 100) / scale;

            // The percentage comes from integer division: level 45 on scale 100 gives 45, and
            // level 150 on scale 200 gives 75.
            tvBatteryPercent.setText(String.valueOf(batteryPercent));
            waveLoadingView.setProgressValue(batteryPercent);
            Log.i("discharging_status", "battery: " + BatteryUtils.getBatteryCapacity(this) * ((float) level / scale) + "   screenOn: " + BatteryUtils.getAveragePower(this, "screen.on") + "    screenFull: " + BatteryUtils.getAveragePower(this, "screen.full") + "   brightness: " + Math.min(SettingsUtils.getScreenBrightness(this), 255) / 255.0F + "    level: " + level + "    scale: " + scale + "    batteryPercent: " + batteryPercent + "   sysBrightness: " + SettingsUtils.getScreenBrightness(this));
            // Three colour bands by percentage: 0–30 uses the tv_F86B3E resources, 31–70 uses
            // tv_FFB014, and anything above uses the accent and tv_1D4FF0 resources with the
            // matching background and wave images.
            if (batteryPercent >= 0 && batteryPercent <= 30) {
                waveLoadingView.setWaveColor(ContextCompat.getColor(this, R.color.tv_F86B3E));
                tvPercentUnit.setTextColor(ContextCompat.getColor(this, R.color.tv_F86B3E));
                tvChargingTime.setTextColor(ContextCompat.getColor(this, R.color.tv_F86B3E));
                tvBatteryPercent.setTextColor(ContextCompat.getColor(this, R.color.tv_F86B3E));
                clCharging.setBackgroundResource(R.drawable.shape_bg_red_gradient);
                ivBgWave.setImageResource(R.mipmap.ic_bg_red_wave);
            } else if (batteryPercent > 30 && batteryPercent <= 70) {
                waveLoadingView.setWaveColor(ContextCompat.getColor(this, R.color.tv_FFB014));
                tvPercentUnit.setTextColor(ContextCompat.getColor(this, R.color.tv_FFB014));
                tvChargingTime.setTextColor(ContextCompat.getColor(this, R.color.tv_FFB014));
                tvBatteryPercent.setTextColor(ContextCompat.getColor(this, R.color.tv_FFB014));
                ivBgWave.setImageResource(R.mipmap.ic_bg_yellow_wave);
                clCharging.setBackgroundResource(R.drawable.shape_bg_yellow_gradient);
            } else {
                waveLoadingView.setWaveColor(ContextCompat.getColor(this, R.color.colorAccent));
                tvPercentUnit.setTextColor(ContextCompat.getColor(this, R.color.tv_1D4FF0));
                tvChargingTime.setTextColor(ContextCompat.getColor(this, R.color.tv_1D4FF0));
                tvBatteryPercent.setTextColor(ContextCompat.getColor(this, R.color.tv_1D4FF0));
                ivBgWave.setImageResource(R.mipmap.ic_bg_blue_wave);
                clCharging.setBackgroundResource(R.drawable.shape_bg_blue_gradient_1);
            }
            // Status defaults to -1 when missing. That matches no case in the switch below, so the
            // panel, wave and ring are left unchanged.
            int status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
            //充电的方式 USB、充电器还是无线
            int chargePlug = intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0);

            // Both charging and full are treated as charging. Unknown, discharging and
            // not-charging all collapse the panel and stop the animations.
            switch (status) {
                case BatteryManager.BATTERY_STATUS_CHARGING: // 充电
                case BatteryManager.BATTERY_STATUS_FULL: // 充满
                    // The top activity is read now, before the delay. The panel only auto-expands
                    // if this screen was in front when the broadcast arrived.
                    Activity activity = ActivityUtils.getTopActivity();
                    boolean isTopMain = activity instanceof MainActivity;
                    // 充电状态
                    new Handler().postDelayed(() -> {
                        // 自动展开
                        if (slidingLayout.getPanelState() != SlidingUpPanelLayout.PanelState.EXPANDED && !panelAutoExpanded && isTopMain) {
                            slidingLayout.setPanelState(SlidingUpPanelLayout.PanelState.EXPANDED);
                            panelAutoExpanded = true;
                        }
                    }, 100);

                    // Both stay 0 for any plug type not listed below, and that displays the
                    // "charging full" text.
                    double hour = 0;
                    double minute = 0;

                    // Total minutes left = capacity / rate × 60 / 100 × (100 − percent). Hours are
                    // that divided by 60, and minutes are the remainder mod 60. Capacity 3000 at
                    // 40% over USB gives 6 × 60 / 100 × 60 = 216 minutes, shown as 3 h 36 min. AC
                    // and wireless use the same formula with rate 1500: 72 minutes, shown as 1 h
                    // 12 min.
                    switch (chargePlug) {
                        case BatteryManager.BATTERY_PLUGGED_USB: // USB
                            hour = BatteryUtils.getBatteryCapacity(this) / 500.0 * 60.0 / 100.0 * (100 - batteryPercent) / 60.0;
                            minute = BatteryUtils.getBatteryCapacity(this) / 500.0 * 60.0 / 100.0 * (100 - batteryPercent) % 60;
                            break;
                        case BatteryManager.BATTERY_PLUGGED_AC: // 充电器
                            hour = BatteryUtils.getBatteryCapacity(this) / 1500.0 * 60.0 / 100.0 * (100 - batteryPercent) / 60.0;
                            minute = BatteryUtils.getBatteryCapacity(this) / 1500.0 * 60.0 / 100.0 * (100 - batteryPercent) % 60;
                            break;
                        case BatteryManager.BATTERY_PLUGGED_WIRELESS: // 无线
                            hour = BatteryUtils.getBatteryCapacity(this) / 1500.0 * 60.0 / 100.0 * (100 - batteryPercent) / 60.0;
                            minute = BatteryUtils.getBatteryCapacity(this) / 1500.0 * 60.0 / 100.0 * (100 - batteryPercent) % 60;
                            break;
                    }
                    // Under one hour only minutes are shown. When no minutes remain, as at 100%
                    // where the factor (100 − percent) is 0, the full text is shown instead.
                    if (hour < 1) {
                        if (minute <= 0) {
                            tvChargingTime.setText(R.string.charging_full);
                        } else {
                            tvChargingTime.setText(String.format(getString(R.string.charging_time_minute), String.valueOf((int) minute)));
                        }
                    } else {
                        tvChargingTime.setText(String.format(getString(R.string.charging_time_hour_minute), String.valueOf((int) hour), String.valueOf((int) minute)));
                    }
                    // Later charging broadcasts keep the running rotation, so discharging and
                    // onDestroy cancel the only one.
                    startRotation(ringCombinationView);
                    if (waveLoadingView != null) {
                        waveLoadingView.startWave(); // 开始动画
                    }
                    break;
                // Leaves the charging panel and stops the wave and ring, so an unplugged device
                // shows the discharging layout again.
                case BatteryManager.BATTERY_STATUS_UNKNOWN:
                case BatteryManager.BATTERY_STATUS_DISCHARGING: // 放电状态
                case BatteryManager.BATTERY_STATUS_NOT_CHARGING: // 未充电
                    slidingLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
                    if (waveLoadingView != null) {
                        waveLoadingView.stopWave(); // 动画停止
                    }
                    if (rotationAnimator != null) {
                        rotationAnimator.cancel();
                    }
                    break;
            }
        }
    }

    /**
     * Time of the last back press that only showed the exit toast. The two-press exit window is
     * measured from it.
     */
    public long lastBackPressTime;

    @Override
    public void onBackPressed() {
        // An expanded panel takes the back press and collapses, and the activity stays open.
        if (slidingLayout.getPanelState() == SlidingUpPanelLayout.PanelState.EXPANDED) {
            slidingLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
            return;
        }
        // A second press within 1000 ms exits. Otherwise the toast is shown and the timer restarts
        // from this press.
        if ((System.currentTimeMillis() - lastBackPressTime) < 1000) {
            super.onBackPressed();
        } else {
            lastBackPressTime = System.currentTimeMillis();
            ToastUtils.showShort(R.string.toast_exist_app);
        }
    }

    /**
     * The brush icon and the early-access text both open the unlock dialog. The config icon opens
     * the web page configured in loadConfigIcon.
     */
    @OnClick({R.id.ivBrush, R.id.tvEarlyAccess, R.id.ivConfig})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ivBrush:
            case R.id.tvEarlyAccess: // 解锁
                showUnlockDialog();
                break;
            case R.id.ivConfig: //配置图标点击
                // If a NetWebActivity is already on top, no second copy is opened.
                Activity activity = ActivityUtils.getTopActivity();
                if (activity instanceof NetWebActivity) return;
                Intent intent = new Intent(this, NetWebActivity.class);
                intent.putExtra("pageValue", 3);
                intent.putExtra("web_title", TextUtils.isEmpty(configText) ? getString(R.string.more) : configText);
                intent.putExtra("web_url", TextUtils.isEmpty(configUrl) ? "https://m.appvendor.example/detail.html" : configUrl);
                startActivity(intent);
                break;
        }
    }

    /**
     * ScreenHelper.shouldSkipLaunchAd() can suppress the launch ad. Both an error and a close
     * offer the unlock dialog, but only for non-pro users with ads on, and only when the stored
     * "bfy_current_date" equals BFYAdUtil.getCurrentTime().
     */
    public final void showFullScreenAd() {
        if (ScreenHelper.shouldSkipLaunchAd()) return;
        BFYAdMethod.showFullScreenVideoAd(this, BFYConfig.getAdServer(), BFYConfig.getOtherParamsForKey("adJson", ""), new FullScreenVideoAdCallback() {

            @Override
            public void error(boolean success, String msg, int code) {
                if (!ScreenHelper.isPro() && BFYMethod.isShowAdState() && BFYAdUtil.getValue(MainActivity.this, "bfy_current_date").equals(BFYAdUtil.getCurrentTime())) {
                    //广告未关闭或者没展示
                    MainActivity.onAdClosed(MainActivity.this);
                }
            }

            @Override
            public void OnClose() {
                if (!ScreenHelper.isPro() && BFYMethod.isShowAdState() && BFYAdUtil.getValue(MainActivity.this, "bfy_current_date").equals(BFYAdUtil.getCurrentTime())) {
                    MainActivity.onAdClosed(MainActivity.this);
                }
            }

            @Override
            public void onRewardSuccessShow() {
            }
        });
    }

    /**
     * Static entry point used by the ad callbacks. It shows the unlock dialog on the given
     * activity, which applies its own pro and ad-state gate.
     */
    public static void onAdClosed(MainActivity mainActivity) {
        mainActivity.showUnlockDialog();
    }

    /**
     * The preference key is set to true as soon as the dialog is built, before the user picks an
     * option, so the caller can tell it has already been shown.
     */
    public void showPermissionDialog(String prefKey){
        SPUtils.getInstance().put(prefKey, true);

        DialogLayer dialog = AnyLayer.dialog(this);
        dialog.contentView(R.layout.dialog_permission);
        dialog.cancelableOnClickKeyBack(false);
        dialog.cancelableOnTouchOutside(false);
        dialog.backgroundColorInt(ContextCompat.getColor(this, R.color.bg_90000));
        dialog.onClick(R.id.tvOpenPermission, (layer, view) -> {
            // RomUtils.isMeizu() picks the vendor security screen. Everywhere else, the system write-settings
            // page for this package opens, and a failure to start it is only logged. The dialog
            // closes in both cases.
            if (RomUtils.isMeizu()) {
                //魅族
                Intent intentSafe = new Intent("com.meizu.safe.security.SHOW_APPSEC");
                intentSafe.addCategory(Intent.CATEGORY_DEFAULT);
                intentSafe.putExtra("packageName", getPackageName());
                startActivity(intentSafe);
                layer.dismiss();
            }else {
                try {
                    Intent intentApp = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS, Uri.parse("package:" + getPackageName()));
                    startActivity(intentApp);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                layer.dismiss();
            }
        });
        // Closing records "isRefusePermission" as true, and onClickToDismiss closes the dialog
        // afterwards.
        dialog.onClickToDismiss(R.id.tvClose, (layer, view) -> {
            SPUtils.getInstance().put("isRefusePermission", true);
        });
        dialog.show();
    }

    /**
     * Stops the wave and cancels the ring rotation so neither keeps running after the views are
     * gone.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        // 释放资源
        if (waveLoadingView != null) {
            waveLoadingView.stopWave();
        }
        if (rotationAnimator != null) {
            rotationAnimator.cancel();
        }
    }

    /**
     * 专业版弹窗
     */
    public final void showProVipDialog() {
        // Shown after payment or a confirmed order. It only closes through tvBeginUse, since back
        // and outside touches are disabled.
        DialogLayer dialog = AnyLayer.dialog(this);
        dialog.contentView(R.layout.dialog_pro_vip);
        dialog.backgroundColorInt(ContextCompat.getColor(this, R.color.bg_90000));
        dialog.cancelableOnTouchOutside(false);
        dialog.cancelableOnClickKeyBack(false);
        dialog.onClickToDismiss(R.id.tvBeginUse);
        dialog.show();
    }

    /**
     * Only the first grant result is checked. A denial shows a tip toast, and a grant with request
     * code 2 starts the payment flow.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (permissions.length > 0 || grantResults.length > 0) {
            int permissionState = grantResults[0];
            if (permissionState != PackageManager.PERMISSION_GRANTED) {// 如果没有授予权限，就去提示用户
                ToastUtils.showShort(R.string.toast_permission_tip);
                return;
            }
            if (requestCode == 2) {
                startPayment();
            }
        }
    }

    /**
     * Runs on every return to the screen, so the tab tag, config icon and unlock entries reflect
     * config or pro changes made elsewhere.
     */
    @Override
    public void onResume() {
        super.onResume();
        // While the update badge is active the tag is left alone. Otherwise the tag appears only
        // when the remote "PrivacyPolicy" value differs from the stored one.
        if (!App.hasNewVersion) {
            String privacyPolicyVersion = BFYConfig.getOtherParamsForKey("PrivacyPolicy", "");
            String storedPrivacyPolicyVersion = PreferenceUtil.getString("PrivacyPolicy", "");
            tagView.setVisibility(privacyPolicyVersion.equals(storedPrivacyPolicyVersion) ? View.GONE : View.VISIBLE);
        }
        loadConfigIcon();
        tvEarlyAccess.setVisibility((ScreenHelper.isPro() || !BFYMethod.isShowAdState()) ? View.GONE : View.VISIBLE);
        ivBrush.setVisibility((ScreenHelper.isPro() || !BFYMethod.isShowAdState()) ? View.GONE : View.VISIBLE);
    }

    /**
     * 支付
     */
    public void startPayment() {
        // The price comes from the remote "money" value, defaulting to "2". On success the user
        // becomes pro, returns to the first page, the entries hide, the banner event is posted,
        // and the pro dialog appears 300 ms later.
        PayUtil.pay(this, BFYConfig.getOtherParamsForKey("money", "2"), () -> {
            ScreenHelper.setPro(true);
            viewPager.setCurrentItem(0);
            tvEarlyAccess.setVisibility(ScreenHelper.isPro() ? View.GONE : View.VISIBLE);
            ivBrush.setVisibility(ScreenHelper.isPro() ? View.GONE : View.VISIBLE);
            EventBus.getDefault().post(new BannerAdEvent(true));
            new Handler().postDelayed(this::showProVipDialog, 300);
        });
    }

    /**
     * 验证专业版
     */
    public final void checkOrder() {
        // Checks an existing order against the statistics app id and secret, batteryVipKey,
        // vipLabel and the configured price. The callback marks the user pro and shows the pro
        // dialog without changing page.
        PayUtil.checkOrderForHome(App.getInstance(), this, BFYConfig.getStaticticalAppid(), BFYConfig.getStatisticalAppSecret(), batteryVipKey, vipLabel, BFYConfig.getOtherParamsForKey("money", "2"), true, () -> {
            ScreenHelper.setPro(true);
            tvEarlyAccess.setVisibility(View.GONE);
            ivBrush.setVisibility(View.GONE);
            showProVipDialog();
        });
    }

    /**
     * 创建模式默认保存
     */
    public final void saveCreateMode() {
        // Takes a snapshot of the current brightness, auto-brightness, screen timeout, vibration,
        // Bluetooth and mobile-data settings as the default custom mode.
        ModeConfig modeConfig = new ModeConfig();
        modeConfig.brightness = SettingsUtils.getScreenBrightness(this);
        modeConfig.autoBrightness = SettingsUtils.isAutoBrightness(this);
        // The timeout is capped at 1800000 ms (30 minutes): a system value of 3600000 is saved as
        // 1800000, and 60000 stays 60000.
        modeConfig.sleepTimeMillis = Math.min(SettingsUtils.getScreenTimeout(this), 1800000);
        modeConfig.vibrate = SettingsUtils.getVibrate(this);
        modeConfig.bluetooth = SettingsUtils.isBluetoothOn();
        modeConfig.mobileData = NetworkUtils.getMobileDataEnabled();

        // 保存自定义模式
        preferences.put("createMode", new Gson().toJson(modeConfig));
        // Selects mode "1" as the active power mode alongside the saved snapshot.
        preferences.put("powerMode", "1");
    }

    /**
     * Refreshes configUrl and configText for the config click handler and loads the remote icon,
     * with the gift image as both placeholder and error fallback.
     */
    public final void loadConfigIcon() {
        try {
            String config_icon = BFYConfig.getOtherParamsForKey("config_icon", "");
            configUrl = BFYConfig.getOtherParamsForKey("config_url", "");
            configText = BFYConfig.getOtherParamsForKey("config_text", "");
            // Icon loading is guarded by the view check and ActivityUtils.isActivityAlive(this). Any exception is
            // only logged, so a bad config never breaks onResume.
            if (ivConfig != null && ActivityUtils.isActivityAlive(this)) {
                Glide.with(this).load(config_icon)
                        .placeholder(R.mipmap.ic_gift)
                        .error(R.mipmap.ic_gift)
                        .into(ivConfig);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Switches the pager back to the first tab, the main fragment.
     */
    public void showHomePage() {
        viewPager.setCurrentItem(0);
    }

    /**
     * 冷启动进入首页时展示全屏视频广告
     */
    public final void showAdOnLaunch() {
        // Only launch type 0 shows the launch ad. The type is then reset to 0, so whatever value
        // another entry path set applies to this one launch only.
        if (App.launchType == 0) { // 判断是否冷启动
            //正常冷启动
            Log.e("dev", "用户正常启动进入");
            showFullScreenAd();
        }
        App.launchType = 0;
    }

    /**
     * Hides the static tag and shows the dynamic badge on the third tab. The set flag also stops
     * onResume from changing the tag.
     */
    public final void showUpdateBadge() {
        App.hasNewVersion = true;
        // “更多” 图标右上角的 tag 隐藏
        tagView.setVisibility(View.INVISIBLE);
        // “更多” 图标右上角动态 tag 显示
        newUpdateBadge.setVisibility(View.VISIBLE);
    }

    /**
     * 显示视频广告提示弹窗，随后请求激励视频
     */
    public void showVideoAdTip(int toPage) {
        // Shows a spinner tip for 2000 ms, then dismisses it if still open and requests reward 1
        // or 2 to match toPage. Those are the same numbers onRewardEarned tells apart. Any other
        // toPage only shows and closes the tip.
        DialogLayer videoAdTipDialog = AnyLayer.dialog(this);
        videoAdTipDialog.contentView(R.layout.dialog_video_ad_tip);
        videoAdTipDialog.cancelableOnTouchOutside(false);
        videoAdTipDialog.cancelableOnClickKeyBack(false);
        videoAdTipDialog.contentAnimator(new Layer.AnimatorCreator() {
            @Override
            public Animator inAnim(View target) {
                return AnimatorHelper.createZoomAlphaInAnim(target);
            }

            @Override
            public Animator outAnim(View target) {
                return AnimatorHelper.createZoomAlphaOutAnim(target);
            }
        });
        videoAdTipDialog.bindData(layer -> {
            TextView contentView = layer.getView(R.id.tvContent);
            // Only page 2 replaces the layout's default text, with the detection wording.
            if (toPage == 2) {
                contentView.setText(R.string.video_detect);
            }
        });
        // The loading icon spins around its own centre, one turn every 1.5 s at constant speed,
        // for as long as the dialog is shown.
        videoAdTipDialog.bindData(layer -> {
            ImageView ivLoading = layer.getView(R.id.ivLoading);
            RotateAnimation rotateAnimation = new RotateAnimation(0, 360, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
            rotateAnimation.setDuration(1500);
            rotateAnimation.setInterpolator(new LinearInterpolator());
            rotateAnimation.setRepeatCount(RotateAnimation.INFINITE); // 无限循环
            rotateAnimation.setRepeatMode(RotateAnimation.RESTART); // 从头开始旋转
            ivLoading.startAnimation(rotateAnimation);
        });

        videoAdTipDialog.show();
        // The dismiss is checked with isShow so a tip already closed is not dismissed twice. The
        // reward request still runs either way.
        new Handler().postDelayed(() -> {
            if (videoAdTipDialog.isShow()) videoAdTipDialog.dismiss();
            if (toPage == 1) {
                requestReward(1);
            } else if (toPage == 2) {
                requestReward(2);
            }
        }, 2000);
    }

    /**
     * One full turn takes 8 s at constant speed and repeats from 0°. A running rotation is kept.
     */
    public final void startRotation(View ringCombinationView) {
        // Repeated charging broadcasts return here without creating a second animator. A cancelled
        // or never-started one is replaced.
        if (rotationAnimator != null && rotationAnimator.isRunning()) return;
        // 创建属性动画
        rotationAnimator = ObjectAnimator.ofFloat(ringCombinationView, "rotation", 0f, 360f);
        rotationAnimator.setDuration(8000); // 动画持续时间 8秒
        rotationAnimator.setInterpolator(new LinearInterpolator()); // 线性插值器
        rotationAnimator.setRepeatCount(ObjectAnimator.INFINITE); // 无限循环
        rotationAnimator.setRepeatMode(ObjectAnimator.RESTART); // 循环模式
        rotationAnimator.start();
    }
}
