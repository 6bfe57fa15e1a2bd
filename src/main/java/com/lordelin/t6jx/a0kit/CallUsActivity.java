/*
 * Contact page: fills the e-mail text from AppInfoUtils once during set-up, and the back arrow
 * finishes the activity.
 */
package com.lordelin.t6jx.a0kit;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.calvetec.saver.app.util.AppInfoUtils;

/**
 * Contact screen opened from About: shows the contact e-mail address.
 */
public class CallUsActivity extends BaseActivity {
    @BindView(R.id.tvEmail)
    public TextView tvEmail;

    @Override
    public int getLayoutId() {
        return R.layout.activity_call_us;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Needs tvEmail to be bound already when initView runs.
        tvEmail.setText(AppInfoUtils.getEmail());
    }

    @OnClick(R.id.ivPageBack)
    public void onClick() {
        finish();
    }
}
