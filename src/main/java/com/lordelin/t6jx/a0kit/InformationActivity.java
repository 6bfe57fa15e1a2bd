/*
 * Device information screen. On creation it fills text views with values read through
 * SettingsUtils: phone model, Android version, screen, memory, storage, uptime, network type, CPU
 * and subnet mask. Battery voltage, temperature, technology, level and charge status are refreshed
 * each time BaseActivity passes on a battery broadcast. Camera resolution needs the CAMERA
 * permission. If the permission is already held, the info loads on a background thread. Otherwise
 * an explanation dialog leads to the system request, and a grant also starts the load. A
 * preference flag records that the dialog was shown, so later visits without the permission get
 * only a toast.
 */
package com.lordelin.t6jx.a0kit;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.BatteryManager;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.google.android.material.appbar.AppBarLayout;

import app.main.base.common.util.CameraUtils;
import com.lordelin.t6jx.a0kit.util.ScreenHelper;
import com.lordelin.t6jx.a0kit.util.SettingsUtils;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.TimeUtils;

import java.text.SimpleDateFormat;

import per.goweii.anylayer.AnyLayer;
import per.goweii.anylayer.DialogLayer;
import per.goweii.anylayer.Layer;

public class InformationActivity extends BaseActivity {

    @BindView(R.id.appBarLayout)
    public AppBarLayout appBarLayout;
    @BindView(R.id.toolbar)
    public Toolbar toolbar;
    @BindView(R.id.tvPageTitle)
    public TextView tvPageTitle;
    @BindView(R.id.scrollView)
    public NestedScrollView scrollView;
    @BindView(R.id.tvPhoneModel)
    public TextView tvPhoneModel;
    @BindView(R.id.tvSystemVersion)
    public TextView tvSystemVersion;
    @BindView(R.id.tvScreenPixel)
    public TextView tvScreenPixel;
    @BindView(R.id.tvUsePercent)
    public TextView tvUsePercent;
    @BindView(R.id.tvFreeSpace)
    public TextView tvFreeSpace;
    @BindView(R.id.tvLastBoot)
    public TextView tvLastBoot;
    @BindView(R.id.tvRunningTime)
    public TextView tvRunningTime;
    @BindView(R.id.tvIpAddress)
    public TextView tvIpAddress;
    @BindView(R.id.tvCores)
    public TextView tvCores;
    @BindView(R.id.tvNetworkType)
    public TextView tvNetworkType;
    @BindView(R.id.tvCpu)
    public TextView tvCpu;
    @BindView(R.id.tvRam)
    public TextView tvRam;
    @BindView(R.id.tvInternalStorage)
    public TextView tvInternalStorage;
    @BindView(R.id.tvSubnetMask)
    public TextView tvSubnetMask;
    @BindView(R.id.tvBrand)
    public TextView tvBrand;
    @BindView(R.id.tvBatteryLevel)
    public TextView tvBatteryLevel;
    @BindView(R.id.tvBatteryStatus)
    public TextView tvBatteryStatus;
    @BindView(R.id.tvVoltage)
    public TextView tvVoltage;
    @BindView(R.id.tvTemperature)
    public TextView tvTemperature;
    @BindView(R.id.tvCamera)
    public TextView tvCamera;
    @BindView(R.id.tvScreenSize)
    public TextView tvScreenSize;

    /**
     * The only permission this screen asks for. The startup check, the dialog's allow button and
     * the system request all use it.
     */
    public String[] permissions = new String[]{Manifest.permission.CAMERA};


    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        tvPhoneModel.setText(SettingsUtils.getPhoneModel());
        tvSystemVersion.setText(String.format("Android %s", SettingsUtils.getSystemVersion()));
        // An offset of 0 means the bar is fully expanded. An offset whose size reaches the total
        // scroll range means it is fully collapsed. Offsets in between change nothing, so the last
        // title and background stay until one of the two ends is reached.
        appBarLayout.addOnOffsetChangedListener((appBarLayout, verticalOffset) -> {
            if (verticalOffset == 0) {
                tvPageTitle.setText(R.string.phone_info);
                scrollView.setBackgroundResource(R.drawable.shape_bg_white_top_corner);
            } else if (Math.abs(verticalOffset) >= appBarLayout.getTotalScrollRange()) {
                tvPageTitle.setText(SettingsUtils.getPhoneModel());
                scrollView.setBackgroundColor(Color.WHITE);
            }
        });
        showDeviceInfo();
        if (!ScreenHelper.hasPermissions(this, permissions)) {
            // The flag is set the first time the dialog appears. After that, a missing permission
            // leads only to a toast that points to the app's permission settings, and no request
            // is made.
            if (SPUtils.getInstance().getBoolean("isShowInfoPermission", false)) {
                ToastUtils.showShort("请到设置-应用-权限管理中开启相机权限");
            } else {
                showPermissionDialog();
            }
        } else {
            loadCameraInfo();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_information;
    }

    @Override
    public boolean isImmersiveEnabled() {
        return false;
    }

    @Override
    public boolean isSystemBarTransparent() {
        return false;
    }

    @Override
    public void onBatteryChanged(Intent intent) {
        super.onBatteryChanged(intent);
        // Broadcasts without an action, or with any action other than ACTION_BATTERY_CHANGED, are
        // ignored.
        String action = intent.getAction();
        if (action == null) {
            return;
        }
        if (action.equals(Intent.ACTION_BATTERY_CHANGED)) {
            int voltage = intent.getIntExtra(BatteryManager.EXTRA_VOLTAGE, -1);
            // Voltage is in millivolts, so 3800 shows as 3.8V.
            tvVoltage.setText(String.format("%.1fV", (double) voltage / 1000));

            int temperature = intent.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, -1);
            // Temperature is in tenths of a degree Celsius, so 315 shows as 31.5℃.
            tvTemperature.setText(String.format("%.1f℃", (double) temperature / 10));
            String technology = intent.getStringExtra(BatteryManager.EXTRA_TECHNOLOGY);
            tvBrand.setText(technology);
            // 获取当前剩余电量
            int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
            // 获取电量最大值
            int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 0);
            // 计算手机剩余电量
            int percent = level * 100 / scale;
            // Level is scaled to a percentage with integer math: level 45 on scale 50 gives 90%.
            tvBatteryLevel.setText(String.format("%d%%", percent));
            int chargingState = intent.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
            // A status not listed here leaves the previous status text in place.
            switch (chargingState) {
                case BatteryManager.BATTERY_STATUS_CHARGING:
                    tvBatteryStatus.setText(R.string.charging);
                    break;
                case BatteryManager.BATTERY_STATUS_FULL:
                    tvBatteryStatus.setText(R.string.full);
                    break;
                case BatteryManager.BATTERY_STATUS_DISCHARGING:
                    tvBatteryStatus.setText(R.string.discharging);
                    break;
                case BatteryManager.BATTERY_STATUS_NOT_CHARGING:
                    tvBatteryStatus.setText(R.string.not_charging);
                    break;
            }
        }
    }

    @OnClick(R.id.ivPageBack)
    public void onClick() {
        finish();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first result is read, because the request contains one permission. The request
        // code is not checked. A denial changes nothing.
        if (permissions.length <= 0 || grantResults.length <= 0) {
            return;
        }
        switch (grantResults[0]) {
            case PackageManager.PERMISSION_DENIED:
                break;
            case PackageManager.PERMISSION_GRANTED:
                loadCameraInfo();
                break;
        }
    }

    public final String formatUptime(long ms) {
        // The day is split off first, then hours, minutes and seconds from what remains. Days are
        // shown only when there is at least one. For example, 90061000 ms becomes "1 d, 1 h, 1 m,
        // 1s" and 61000 ms becomes "0 h, 1 m, 1s".
        long oneDay = 24 * 60 * 60 * 1000;
        long oneHour = 60 * 60 * 1000;
        long oneMinute = 60 * 1000;
        long oneSecond = 1000;
        long day = ms / oneDay;
        long hour = (ms - day * oneDay) / oneHour;
        long minute = (ms - day * oneDay - hour * oneHour) / oneMinute;
        long second = (ms - day * oneDay - hour * oneHour - minute * oneMinute) / oneSecond;
        StringBuilder sb = new StringBuilder();
        if (day >= 1) {
            sb.append(day).append(" d, ");
        }
        sb.append(hour).append(" h, ").append(minute).append(" m, ").append(second).append("s");
        return sb.toString();
    }

    /**
     * 加载相机信息
     */
    public final void loadCameraInfo() {
        // The camera queries run on a worker thread, and the result is posted back with
        // runOnUiThread because views may be changed only on the UI thread.
        new Thread(() -> {
            String cameraFront = CameraUtils.getPixelInfo(CameraUtils.getFrontCamera());
            String cameraBack = CameraUtils.getPixelInfo(CameraUtils.getBackCamera());
            runOnUiThread(() -> {
                // If both values are present the view shows "front+back", and if only the front
                // value is present it shows that alone. If the front value is empty, nothing is
                // written, even when the back value exists.
                if (!TextUtils.isEmpty(cameraFront) && !TextUtils.isEmpty(cameraBack)) {
                    tvCamera.setText(String.format("%s+%s", cameraFront, cameraBack));
                } else if (!TextUtils.isEmpty(cameraFront)) {
                    tvCamera.setText(cameraFront);
                }
            });
        }).start();
    }

    public final void showDeviceInfo() {
        // 屏幕尺寸
        double screenSize = SettingsUtils.getScreenSizeInches(this);
        // The size is shown through %s, so the double appears at full precision followed by "in".
        tvScreenSize.setText(String.format("%s in", screenSize));
        String screenPixel = SettingsUtils.getScreenResolution();
        tvScreenPixel.setText(screenPixel);
        // 内存使用率
        float usePercent = (float) SettingsUtils.getUsedMemory(this) / SettingsUtils.getTotalMemory() * 100;
        // Used memory divided by total memory, times 100, with one decimal: 3 of 8 GB gives 37.5.
        // No percent sign is added.
        tvUsePercent.setText(String.format("%.1f", usePercent));
        String free = SettingsUtils.getFreeStorage();
        tvFreeSpace.setText(free);

        // 最近开机时间
        tvLastBoot.setText(TimeUtils.millis2String(System.currentTimeMillis() - SystemClock.elapsedRealtime(), new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")));
        // Uptime is elapsed time since boot in milliseconds, the same clock used above to work out
        // the boot time.
        tvRunningTime.setText(formatUptime(SystemClock.elapsedRealtime()));
        tvIpAddress.setText(SettingsUtils.getIpAddress());
        tvCores.setText(String.valueOf(SettingsUtils.getCpuCores()));
        // Each network type maps to a string resource. A type not listed leaves the text
        // unchanged.
        switch (SettingsUtils.getNetworkType()) {
            case NETWORK_2G:
                tvNetworkType.setText(R.string.network_two);
                break;
            case NETWORK_3G:
                tvNetworkType.setText(R.string.network_three);
                break;
            case NETWORK_4G:
                tvNetworkType.setText(R.string.network_four);
                break;
            case NETWORK_NO:
                tvNetworkType.setText(R.string.network_no);
                break;
            case NETWORK_WIFI:
                tvNetworkType.setText(R.string.network_wifi);
                break;
            case NETWORK_UNKNOWN:
                tvNetworkType.setText(R.string.network_unKnow);
                break;
        }

        tvCpu.setText(SettingsUtils.getCpuName());
        tvRam.setText(Formatter.formatFileSize(this, SettingsUtils.getTotalMemory()));
        // phone_size is a format string that takes free storage first and total storage second.
        tvInternalStorage.setText(String.format(getString(R.string.phone_size), SettingsUtils.getFreeStorage(), SettingsUtils.getTotalStorage(this)));
        // 子网掩码
        String netMask = SettingsUtils.getSubnetMask();
        // A null or empty mask is shown as empty text.
        tvSubnetMask.setText(TextUtils.isEmpty(netMask) ? "" : netMask);
    }

    public final void showPermissionDialog() {
        DialogLayer permissionDialog = AnyLayer.dialog(this);
        permissionDialog.contentView(R.layout.dialog_permission_tip);
        // Touching outside the dialog and pressing back do not close it, so it ends only through
        // allow or deny.
        permissionDialog.cancelableOnTouchOutside(false);
        permissionDialog.cancelableOnClickKeyBack(false);
        permissionDialog.backgroundColorInt(ContextCompat.getColor(this, R.color.bg_90000));
        permissionDialog.onVisibleChangeListener(new Layer.OnVisibleChangeListener() {
            @Override
            public void onShow(DialogLayer dialog) {
                // The flag is stored as soon as the dialog appears, so choosing deny also stops it
                // from showing on later visits.
                SPUtils.getInstance().put("isShowInfoPermission", true);
            }

            @Override
            public void onDismiss(DialogLayer dialog) {
            }
        });
        permissionDialog.bindData(dialog -> {
            TextView textView = dialog.getView(R.id.tvContent);
            textView.setText("相机权限：获取摄像头像素参数值。如您拒绝授权，则无法获取到摄像头像素参数值，您的使用体验将显著降低，但这不影响您继续使用。");
        });
        // Allow closes the dialog. If the permission is still missing, it asks the system with
        // request code 1, and the answer arrives in onRequestPermissionsResult. If the permission
        // is already held, it loads the camera info at once.
        permissionDialog.onClickToDismiss(R.id.tvAllow, (dialog, v) -> {
            if (!ScreenHelper.hasPermissions(this, permissions)) {
                ActivityCompat.requestPermissions(this, permissions, 1);
            } else {
                loadCameraInfo();
            }
        });
        // Deny only closes the dialog, so the camera info is not loaded.
        permissionDialog.onClickToDismiss(R.id.tvDeny);
        permissionDialog.show();
    }
}
