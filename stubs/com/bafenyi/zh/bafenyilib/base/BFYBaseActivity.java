// Stand-in for the maker's base activity (bafenyi SDK, not served): an AppCompatActivity that runs the create hooks in order.
package com.bafenyi.zh.bafenyilib.base;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public abstract class BFYBaseActivity extends AppCompatActivity {
    private final SwipeBackLayout swipeBackLayout = new SwipeBackLayout();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        onPrepareCreate();
        initBaseView(savedInstanceState);
        initAnylayerShow();
    }

    public abstract int getBaseLayout();

    /** Whether the screen keeps the SDK's default status bar; subclasses answer. */
    public boolean useDefaultStatusBar() {
        return true;
    }

    public void onPrepareCreate() {
    }

    public void initBaseView(Bundle savedInstanceState) {
    }

    public void initAnylayerShow() {
    }

    public SwipeBackLayout getSwipeBackLayout() {
        return swipeBackLayout;
    }

    /** The swipe-back setting of the screen (the swipe-back library is not served). */
    public static class SwipeBackLayout {
        public boolean enableGesture = true;

        public void setEnableGesture(boolean enable) {
            enableGesture = enable;
        }
    }
}
