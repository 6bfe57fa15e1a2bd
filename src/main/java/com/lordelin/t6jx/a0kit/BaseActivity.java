/*
 * initBaseView runs in a fixed order: it sets the content view from getLayoutId, configures the
 * status bar through two overridable flags, binds views, opens Realm, and then calls the
 * subclass's initView. Only after that does it register the battery receiver and the event-bus
 * listener. While charging, battery broadcasts keep a charging start percent and time in SPUtils
 * and add one ChargeRecord per day to Realm. Subclasses react through the empty hooks
 * onBatteryChanged and onRewardEarned, the latter reached via requestReward.
 */
package com.lordelin.t6jx.a0kit;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.LayoutRes;

import butterknife.ButterKnife;

import com.bafenyi.zh.bafenyilib.base.BFYBaseActivity;
import com.blankj.utilcode.util.ToastUtils;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.gyf.immersionbar.ImmersionBar;

import io.realm.Realm;
import io.realm.RealmQuery;
import io.realm.RealmResults;

import java.text.SimpleDateFormat;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import org.greenrobot.eventbus.ThreadMode;

import shared.app.core.common.model.ChargeRecord;
import shared.app.core.common.util.RewardAdHelper;
import shared.app.core.common.util.RewardCallback;
import shared.app.core.common.util.event.MessageEvent;

/**
 * Base for app screens: sets up the layout, status bar, Realm, a battery receiver and the event
 * bus, and unregisters or closes them in onDestroy.
 */
public abstract class BaseActivity extends BFYBaseActivity {
    public interface MessageEventListener {
        void onMessageEvent(MessageEvent event);
    }

    /**
     * Null until registerBatteryReceiver runs; onDestroy checks it, so a screen that never
     * registered skips unregistering.
     */
    public BatteryReceiver batteryReceiver;
    /**
     * Static, so the 500 ms double-click window is shared by every screen and every caller.
     */
    public static long lastClickTime;
    public Realm realm;
    public String batteryVipKey = "Battery_power_save_expert_vip";
    /**
     * Replaced in initBaseView by the app name plus "_VIP".
     */
    public String vipLabel = "电池省电专家_VIP";
    public MessageEventListener messageListener;

    @LayoutRes
    public abstract int getLayoutId();

    public void addScaleTouch(View view) {
        // Returning false leaves the event unconsumed, so normal click handling still runs after
        // the scale animation.
        view.setOnTouchListener((v, e) -> {
            switch (e.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    v.animate().scaleX(0.92f).scaleY(0.92f).setDuration(50).start();
                    break;
                case MotionEvent.ACTION_UP:
                    v.animate().scaleX(1f).scaleY(1f).setDuration(50).start();
                    break;
            }
            return false;
        });
    }

    public void registerMessageListener(MessageEventListener messageEventListener) {
        // The listener is stored only on first registration; a later call while already registered
        // keeps the old one.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
            messageListener = messageEventListener;
        }
    }

    @Override
    public int getBaseLayout() {
        return getLayoutId();
    }

    public static void recordDailyCharge(BaseActivity baseActivity) {
        baseActivity.saveDailyChargeRecord();
    }

    // Stores one charge record per day
    public final void saveDailyChargeRecord() {
        // Days are keyed as yyyyMMdd strings formatted in the device's default time zone.
        String today = TimeUtils.millis2String(System.currentTimeMillis(), new SimpleDateFormat("yyyyMMdd"));

        RealmQuery<ChargeRecord> query = realm.where(ChargeRecord.class);   //条件查询
        query.equalTo("chargedDate", today);

        RealmResults<ChargeRecord> list = query.findAll();
        // Any existing record for today ends the method, so repeated charging broadcasts never add
        // a second record and the count stays at 1.
        if (list != null && list.size() > 0) return;

        realm.beginTransaction();
        ChargeRecord reqData = realm.createObject(ChargeRecord.class);
        reqData.setChargedDate(today);
        reqData.setChargeCount(1);

        realm.commitTransaction();
    }

    public boolean isSystemBarTransparent() {
        return true;
    }

    public void onRewardEarned(int rewardType) {

    }

    public void postEvent(int num, Object object) {
        EventBus.getDefault().post(new MessageEvent(num, object));
    }

    public boolean isImmersiveEnabled() {
        return true;
    }

    public static synchronized boolean isDoubleClick() {
        // Example: with lastClickTime at 1000, a call at 1400 returns true without updating it,
        // and a call at 1600 returns false and stores 1600. Math.abs also treats a clock step back
        // of under 500 ms as a repeat.
        long currentTime = System.currentTimeMillis();
        long duration = currentTime - lastClickTime;
        if (Math.abs(duration) < 500) {
            return true;
        }
        lastClickTime = currentTime;
        return false;
    }

    public abstract void initView(Bundle savedInstanceState);

    @Override
    public void onPrepareCreate() {
    }

    @Override
    public void initBaseView(Bundle savedInstanceState) {
        vipLabel = AppUtils.getAppName() + "_VIP";
        setContentView(getLayoutId());

        ImmersionBar statusBar = ImmersionBar.with(this);
        statusBar.fitsSystemWindows(isImmersiveEnabled());
        statusBar.statusBarDarkFont(isSystemBarTransparent());
        statusBar.init();

        // Binding comes before initView so subclasses see their @BindView fields set, and Realm
        // opens first so initView can query it.
        ButterKnife.bind(this);

        realm = Realm.getDefaultInstance();

        initView(savedInstanceState);

        /**滑动返回*/
        getSwipeBackLayout();
        registerBatteryReceiver();
        registerMessageListener(event -> {
            // Event code 1 finishes any registered screen other than SplashActivity.
            if (event.getCode() == 1 && !(BaseActivity.this instanceof SplashActivity)) {
                BaseActivity.this.finish();
            }
        });
    }

    @Override
    public void initAnylayerShow() {

    }

    public void registerBatteryReceiver() {
        batteryReceiver = new BatteryReceiver();
        IntentFilter filter = new IntentFilter();
        // ACTION_BATTERY_CHANGED is a sticky broadcast, so the receiver gets the current state
        // right after registering.
        filter.addAction(Intent.ACTION_BATTERY_CHANGED);
        registerReceiver(batteryReceiver, filter);
    }

    public void onBatteryChanged(Intent intent) {

    }

    public class BatteryReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action == null) return;

            if (action.equals(Intent.ACTION_BATTERY_CHANGED)) {
                int status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
                int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
                int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 0);
                // Example: level 45 with scale 100 gives 45; level 7 with scale 8 gives 87,
                // because integer division rounds 87.5 down.
                int pct = (level * 100) / scale; // 0-100
                switch (status) {
                    case BatteryManager.BATTERY_STATUS_UNKNOWN: {
                        SPUtils.getInstance().remove("batteryPercent");
                        SPUtils.getInstance().remove("chargingTime");
                        break;
                    }
                    case BatteryManager.BATTERY_STATUS_FULL:
                    case BatteryManager.BATTERY_STATUS_CHARGING: {
                        // Only the first charging broadcast of a session stores the start percent
                        // and time; later ones keep them until a non-charging status clears both
                        // keys.
                        if (TextUtils.isEmpty(SPUtils.getInstance().getString("batteryPercent"))) {
                            SPUtils.getInstance().put("batteryPercent", String.valueOf(pct));
                            SPUtils.getInstance().put("chargingTime", System.currentTimeMillis());
                        }
                        // Called on every charging or full broadcast; saveDailyChargeRecord itself
                        // ensures one record per day.
                        recordDailyCharge(BaseActivity.this);
                    }
                    break;
                    case BatteryManager.BATTERY_STATUS_NOT_CHARGING:
                    case BatteryManager.BATTERY_STATUS_DISCHARGING: {
                        SPUtils.getInstance().remove("batteryPercent");
                        SPUtils.getInstance().remove("chargingTime");
                    }
                }

            }
            // Runs for every non-null action, after the stored values are updated.
            onBatteryChanged(intent);
        }
    }

    @Override
    public void onDestroy() {
        // Receiver, event bus and Realm are released here; the Realm opened by getDefaultInstance
        // in initBaseView needs this matching close.
        super.onDestroy();
        if (batteryReceiver != null) {
            unregisterReceiver(batteryReceiver);
        }
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        realm.close();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        // Events arrive on the main thread and go to the listener set in initBaseView, which
        // finishes the screen for code 1.
        messageListener.onMessageEvent(event);
    }

    public void requestReward(final int rewardType) {
        // rewardType is captured by the callback and handed back to onRewardEarned, so one screen
        // can request several reward kinds.
        RewardAdHelper.showRewardVideo(this, "", false, new RewardCallback() {
            @Override
            public void onRewardResult(boolean isReward) {
                // Only a completed reward calls onRewardEarned with the requested type; otherwise
                // a toast says the ad was not finished and no reward is given.
                if (isReward) {
                    onRewardEarned(rewardType);
                } else {
                    ToastUtils.showShort("未看完，不能获得奖励！");
                }
            }

            @Override
            public void onAdClosed() {
            }
        });
    }
}
