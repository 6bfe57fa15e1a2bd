/*
 * Routes taps on the knowledge list to detail screens. The back button and the four tip rows share
 * onClick, which first lets BaseActivity.isDoubleClick discard a repeat and then switches on the
 * view id. Three tips go through openTip to the image-and-text page. The long tip opens
 * EveryDayLongActivity with its picture id and pixel size under "src", "width" and "height".
 */
package com.lordelin.t6jx.a0kit.only_watch;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.OnClick;

import com.lordelin.t6jx.a0kit.BaseActivity;
import com.lordelin.t6jx.a0kit.EveryDayImageContentActivity;
import com.lordelin.t6jx.a0kit.EveryDayLongActivity;
import com.lordelin.t6jx.a0kit.R;

/**
 * Battery knowledge list opened from About: each tip opens its picture with a title and text, and
 * the last one opens a tall picture on the long-image page.
 */
public class OnlyWatchActivity extends BaseActivity {
    /**
     * Pixel size of R.mipmap.ic_tip_long, passed on so the long page keeps its aspect ratio.
     */
    public static final int LONG_TIP_WIDTH = 100;
    public static final int LONG_TIP_HEIGHT = 600;

    @Override
    public int getLayoutId() {
        return R.layout.activity_only_watch;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
    }

    @OnClick({R.id.ivPageBack, R.id.tvTipCharge, R.id.tvTipHeat, R.id.tvTipScreen, R.id.tvTipLong})
    public void onClick(View view) {
        if (isDoubleClick()) {
            return;
        }
        // An id not listed in the annotation matches no case and does nothing.
        switch (view.getId()) {
            case R.id.ivPageBack:
                finish();
                break;
            case R.id.tvTipCharge:
                openTip(R.mipmap.ic_tip_charge, R.string.tip_charge_title, R.string.tip_charge_text);
                break;
            case R.id.tvTipHeat:
                openTip(R.mipmap.ic_tip_heat, R.string.tip_heat_title, R.string.tip_heat_text);
                break;
            case R.id.tvTipScreen:
                openTip(R.mipmap.ic_tip_screen, R.string.tip_screen_title, R.string.tip_screen_text);
                break;
            case R.id.tvTipLong:
                startActivity(new Intent(this, EveryDayLongActivity.class)
                        .putExtra("src", R.mipmap.ic_tip_long)
                        .putExtra("width", LONG_TIP_WIDTH)
                        .putExtra("height", LONG_TIP_HEIGHT));
                break;
        }
    }

    /**
     * The strings are resolved here, so the detail page receives finished text under "title" and
     * "text", while "src" stays a drawable resource id.
     */
    public final void openTip(int src, int title, int text) {
        startActivity(new Intent(this, EveryDayImageContentActivity.class)
                .putExtra("src", src)
                .putExtra("title", getString(title))
                .putExtra("text", getString(text)));
    }
}
