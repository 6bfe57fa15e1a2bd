package com.lordelin.t6jx.a0kit;

import android.os.Bundle;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.gyf.immersionbar.ImmersionBar;
import com.calvetec.saver.app.util.AppInfoUtils;

public class PrecautionsActivity extends BaseActivity {
    @BindView(R.id.tvCopyright)
    public TextView tvCopyright;

    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        ImmersionBar bar = ImmersionBar.with(this);
        // fitsSystemWindows pads the layout so the content sits below the status bar.
        bar.fitsSystemWindows(true);
        bar.init();

        tvCopyright.setText(AppInfoUtils.getCopyright(this));
        // The sentence is fixed Chinese text with the email from AppInfoUtils inserted in it.
        tvPrecaution.setText("通过邮箱："+AppInfoUtils.getEmail()+" 联系我们。");
    }
    @BindView(R.id.tvPrecaution)
    public TextView tvPrecaution;


    @OnClick(R.id.ivPageBack)
    public void onClick() {
        finish();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_precaution;
    }
}
