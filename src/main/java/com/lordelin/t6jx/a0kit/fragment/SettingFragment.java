package com.lordelin.t6jx.a0kit.fragment;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.SPUtils;
import com.lordelin.t6jx.a0kit.AboutActivity;
import com.lordelin.t6jx.a0kit.MainActivity;
import com.lordelin.t6jx.a0kit.R;
import com.lordelin.t6jx.a0kit.base.BaseFragment;

/**
 * Settings tab: the notification-bar switch and the entry to the About screen.
 */
public class SettingFragment extends BaseFragment {
    @BindView(R.id.switchNotifyBar)
    public SwitchCompat switchNotifyBar;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_setting;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // The stored state is set before the listener, so showing it does not count as a toggle.
        switchNotifyBar.setChecked(SPUtils.getInstance().getBoolean("openBar", false));
        // Each toggle stores the value and asks MainActivity to rebuild the power-mode tab. The
        // cast throws if the host is any other activity.
        switchNotifyBar.setOnCheckedChangeListener((buttonView, isChecked) -> {
            // PowerModeFragment reads "openBar" to show or remove the ongoing notification.
            SPUtils.getInstance().put("openBar", isChecked);
            ((MainActivity) requireActivity()).refreshPowerModeFragment();
        });
    }

    @OnClick(R.id.flAbout)
    public void onClick() {
        // Repeated taps do not stack copies of About on top of itself. A null top activity fails
        // instanceof, and the page still opens.
        if (ActivityUtils.getTopActivity() instanceof AboutActivity) return;
        startActivity(new Intent(requireActivity(), AboutActivity.class));
    }
}
