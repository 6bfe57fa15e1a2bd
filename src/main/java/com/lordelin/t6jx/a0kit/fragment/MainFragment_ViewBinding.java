/*
 * Connects MainFragment to its inflated layout. The constructor looks up each required view by ID,
 * stores it in the fragment's public fields, attaches click listeners that forward to
 * MainFragment.onClick, and loads the health_tip string array. unbind reverses this by clearing
 * those fields and removing the listeners, and it may run only once per binding.
 */
package com.lordelin.t6jx.a0kit.fragment;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lordelin.t6jx.a0kit.R;
import com.calvetec.saver.toolkit.view.WaveLoadingView;

public class MainFragment_ViewBinding implements Unbinder {
    /**
     * The fragment being bound; unbind sets it to null so that a second call can be detected.
     */
    public MainFragment target;

    /**
     * Views that carry click listeners, kept so unbind can remove them; rlBatteryHealth,
     * tvPhoneInfo and tvChargingRecord have no field in the fragment and are held only here.
     */
    public View viewTvUseTime;
    public View viewTvWatchDetail;
    public View viewRlBatteryHealth;
    public View viewTvPhoneInfo;
    public View viewTvChargingRecord;
    public View viewIvBgWave;

    @UiThread
    public MainFragment_ViewBinding(final MainFragment target, View source) {
        this.target = target;

        target.waveLoadingView = Utils.findRequiredViewAsType(source, R.id.waveLoadingView, "field 'waveLoadingView'", WaveLoadingView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.ivBgWave, "field 'ivBgWave' and method 'onClick'");
        target.ivBgWave = Utils.castView(view, R.id.ivBgWave, "field 'ivBgWave'", ImageView.class);
        viewIvBgWave = view;
        // DebouncingOnClickListener filters quick repeat taps, so a double tap leads to a single
        // onClick call and a single screen launch.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        target.tvBatteryPercent = Utils.findRequiredViewAsType(source, R.id.tvBatteryPercent, "field 'tvBatteryPercent'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tvUseTime, "field 'tvUseTime' and method 'onClick'");
        target.tvUseTime = Utils.castView(view, R.id.tvUseTime, "field 'tvUseTime'", TextView.class);
        viewTvUseTime = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        target.useMemoryProgress = Utils.findRequiredViewAsType(source, R.id.useMemoryProgress, "field 'useMemoryProgress'", ProgressBar.class);
        target.tvUseMemoryPercent = Utils.findRequiredViewAsType(source, R.id.tvUseMemoryPercent, "field 'tvUseMemoryPercent'", TextView.class);
        target.lastSpaceProgress = Utils.findRequiredViewAsType(source, R.id.lastSpaceProgress, "field 'lastSpaceProgress'", ProgressBar.class);
        target.tvLastSpacePercent = Utils.findRequiredViewAsType(source, R.id.tvLastSpacePercent, "field 'tvLastSpacePercent'", TextView.class);
        target.tvPercentUnit = Utils.findRequiredViewAsType(source, R.id.tvPercentUnit, "field 'tvPercentUnit'", TextView.class);
        target.tvPowerSaving = Utils.findRequiredViewAsType(source, R.id.tvPowerSaving, "field 'tvPowerSaving'", TextView.class);
        target.flBannerAd = Utils.findRequiredViewAsType(source, R.id.flBannerAd, "field 'flBannerAd'", FrameLayout.class);
        view = Utils.findRequiredView(source, R.id.tvWatchDetail, "field 'tvWatchDetail' and method 'onClick'");
        target.tvWatchDetail = Utils.castView(view, R.id.tvWatchDetail, "field 'tvWatchDetail'", TextView.class);
        viewTvWatchDetail = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        target.tvWarningTitle = Utils.findRequiredViewAsType(source, R.id.tvWarningTitle, "field 'tvWarningTitle'", TextView.class);
        target.tvWarningContent = Utils.findRequiredViewAsType(source, R.id.tvWarningContent, "field 'tvWarningContent'", TextView.class);
        target.tvBatteryHealth = Utils.findRequiredViewAsType(source, R.id.tvBatteryHealth, "field 'tvBatteryHealth'", TextView.class);
        // This view is bound only for its click, so the lookup message names the method instead of
        // a field and nothing is stored on the fragment.
        view = Utils.findRequiredView(source, R.id.rlBatteryHealth, "method 'onClick'");
        viewRlBatteryHealth = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.tvPhoneInfo, "method 'onClick'");
        viewTvPhoneInfo = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.tvChargingRecord, "method 'onClick'");
        viewTvChargingRecord = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });

        // The array is read from the source view's context resources, which fills the field
        // declared with @BindArray.
        Context context = source.getContext();
        target.health_tip = context.getResources().getStringArray(R.array.health_tip);
    }

    @Override
    @CallSuper
    public void unbind() {
        MainFragment target = this.target;
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this point the fragment's view fields are null, so fragment code that touches
        // views has to run before unbind.
        target.waveLoadingView = null;
        target.ivBgWave = null;
        target.tvBatteryPercent = null;
        target.tvUseTime = null;
        target.useMemoryProgress = null;
        target.tvUseMemoryPercent = null;
        target.lastSpaceProgress = null;
        target.tvLastSpacePercent = null;
        target.tvPercentUnit = null;
        target.tvPowerSaving = null;
        target.flBannerAd = null;
        target.tvWatchDetail = null;
        target.tvWarningTitle = null;
        target.tvWarningContent = null;
        target.tvBatteryHealth = null;

        // Removing the listeners means the views no longer reach the fragment through the
        // anonymous forwarding listeners.
        viewIvBgWave.setOnClickListener(null);
        viewIvBgWave = null;
        viewTvUseTime.setOnClickListener(null);
        viewTvUseTime = null;
        viewTvWatchDetail.setOnClickListener(null);
        viewTvWatchDetail = null;
        viewRlBatteryHealth.setOnClickListener(null);
        viewRlBatteryHealth = null;
        viewTvPhoneInfo.setOnClickListener(null);
        viewTvPhoneInfo = null;
        viewTvChargingRecord.setOnClickListener(null);
        viewTvChargingRecord = null;
    }
}
