/*
 * Shows the About screen: logo, app name, a version line kept hidden until a rapid tap sequence on
 * the background, and an update badge read from App.hasNewVersion. Taps on the rows open web,
 * contact, precautions or knowledge pages, each guarded so the same screen is not stacked twice,
 * while the update row asks the library whether an update exists. onResume shows viewTag whenever
 * the stored privacy policy value differs from the current config value. Opening the privacy page
 * stores that value, so the tag clears on return.
 */
package com.lordelin.t6jx.a0kit;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.bafenyi.zh.bafenyilib.BFYMethod;
import com.bafenyi.zh.bafenyilib.config.BFYConfig;
import com.bafenyi.zh.bafenyilib.util.PreferenceUtil;
import com.blankj.utilcode.util.ToastUtils;
import com.lordelin.t6jx.a0kit.app.App;
import com.lordelin.t6jx.a0kit.only_watch.OnlyWatchActivity;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.AppUtils;
import shared.app.core.common.AppConfig;
import com.lordelin.t6jx.a0kit.util.AppIconUtils;

public class AboutActivity extends BaseActivity {
    @BindView(R.id.tvVersion)
    public TextView tvVersion;
    @BindView(R.id.tvAppName)
    public TextView tvAppName;
    @BindView(R.id.ivLogo)
    public ImageView ivLogo;
    @BindView(R.id.viewTag)
    public View viewTag;
    @BindView(R.id.cl_about)
    public ConstraintLayout cl_about;
    @BindView(R.id.iv_new_update)
    public ImageView iv_new_update;
    /**
     * Count of consecutive quick taps since the last slow one; reset to 0 when the sequence fires.
     */
    public int clickCount = 0;
    /**
     * Time of the previous background tap in milliseconds; 0 makes the first tap count as slow.
     */
    public long lastTapTime = 0;

    @Override
    public int getLayoutId() {
        return R.layout.activity_about;
    }

    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        ivLogo.setImageResource(AppIconUtils.getAppIcon());
        tvAppName.setText(AppUtils.getAppName());
        tvVersion.setText(String.format("%s %s / %s", getString(R.string.version), AppUtils.getAppVersionName(), BFYMethod.getRelyVersion(AppConfig.relyKey)));
        refreshUpdateBadge();
        // Hidden with INVISIBLE, so the text still keeps its space in the layout.
        tvVersion.setVisibility(View.INVISIBLE);

        cl_about.setOnClickListener(v -> {
            if (isSecretTapTriggered()) {
                tvVersion.setVisibility(View.VISIBLE);
            }
        });
    }

    @OnClick({R.id.flUpdate, R.id.flTermsOfUse, R.id.flPrivacyPolicy, R.id.ivPageBack, R.id.flCallUs, R.id.flPrecautions, R.id.iv_knowledge})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.flPrivacyPolicy:
                if (ActivityUtils.getTopActivity() instanceof NetWebActivity) return;
                // Saving the config value here makes onResume hide viewTag when the user comes
                // back.
                PreferenceUtil.put("PrivacyPolicy", BFYConfig.getOtherParamsForKey("PrivacyPolicy", ""));
                startActivity(new Intent(AboutActivity.this, NetWebActivity.class).putExtra("pageValue", 2));
                break;
            case R.id.ivPageBack:
                finish();
                break;
            case R.id.flTermsOfUse:
                if (ActivityUtils.getTopActivity() instanceof NetWebActivity) return;
                startActivity(new Intent(AboutActivity.this, NetWebActivity.class).putExtra("pageValue", 1));
                break;
            case R.id.flCallUs:
                if (ActivityUtils.getTopActivity() instanceof CallUsActivity) return;
                startActivity(new Intent(AboutActivity.this, CallUsActivity.class));
                break;
            case R.id.flPrecautions:
                if (ActivityUtils.getTopActivity() instanceof PrecautionsActivity) return;
                startActivity(new Intent(AboutActivity.this, PrecautionsActivity.class));
                break;
            case R.id.flUpdate:
                // The update check answers through a callback; any result other than
                // ShowUpdateTypeNone starts the library's update flow, otherwise a toast reports
                // the latest version.
                BFYMethod.getUpdateType(false, true, type -> {
                    if (type != com.bafenyi.zh.bafenyilib.util.Enum.ShowUpdateType.ShowUpdateTypeNone) {
                        BFYMethod.updateApk(this);
                    } else {
                        ToastUtils.showShort(R.string.toast_latest_version);
                    }
                });
                break;
            case R.id.iv_knowledge:
                // isDoubleClick uses the static 500 ms window shared by all BaseActivity screens.
                if (isDoubleClick()) {
                    return;
                }
                startActivity(new Intent(AboutActivity.this, OnlyWatchActivity.class));
            default:
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        viewTag.setVisibility(BFYConfig.getOtherParamsForKey("PrivacyPolicy", "").equals(PreferenceUtil.getString("PrivacyPolicy", "")) ? View.GONE : View.VISIBLE);
    }

    // Returns true after five quick taps in a row
    public final boolean isSecretTapTriggered() {
        long currentTime = System.currentTimeMillis();
        // Example: a slow tap sets the count to 0; taps at +300, +600, +900, +1200 and +1500 ms
        // raise it to 5, so six taps in all trigger it. Any gap of 400 ms or more restarts the
        // count at 0.
        if (Math.abs(currentTime - lastTapTime) < 400) {
            clickCount++;
        } else {
            clickCount = 0;
        }
        lastTapTime = currentTime;

        if (clickCount >= 5) {
            clickCount = 0;
            return true;
        }
        return false;
    }

    public final void refreshUpdateBadge() {
        if (App.hasNewVersion) {
            iv_new_update.setVisibility(View.VISIBLE);
        } else {
            iv_new_update.setVisibility(View.INVISIBLE);
        }
    }

}
