package com.lordelin.t6jx.a0kit;

import android.content.Intent;
import android.os.Bundle;

/**
 * Launcher screen: shows the app icon and name, opens MainActivity and finishes at once.
 */
public class SplashActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_splash;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Finishing right away means Back from MainActivity does not return to the splash screen.
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }
}
