/*
 * Shows a dialog built from dialog_ad over a dimmed background. Confirming dismisses it and starts
 * a reward video through RewardAdHelper, whose callback calls listener.onAdConfirmed only when the
 * reward was earned. Cancelling dismisses it and calls onAdDeclined. Both the activity and the
 * listener given to the constructor are used when a button is pressed, not only in show.
 */
package com.lordelin.t6jx.a0kit.util;

import android.app.Activity;

import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.ToastUtils;
import com.lordelin.t6jx.a0kit.R;

import per.goweii.anylayer.AnyLayer;
import per.goweii.anylayer.DialogLayer;
import shared.app.core.common.util.RewardAdHelper;
import shared.app.core.common.util.RewardCallback;

/**
 * Asks the user to watch a reward video to see the battery health details. A finished video
 * calls onAdConfirmed; declining calls onAdDeclined.
 */
public class AdDialog {
    public interface Listener {
        void onAdConfirmed();

        void onAdDeclined();
    }

    public Activity activity;
    public Listener listener;

    public AdDialog(Activity activity, Listener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    public void show() {
        DialogLayer dialog = AnyLayer.dialog(activity);
        dialog.contentView(R.layout.dialog_ad);
        dialog.backgroundColorInt(ContextCompat.getColor(activity, R.color.bg_90000));
        // onClickToDismiss closes the dialog as well as running the lambda, so the video is shown
        // with the dialog closed.
        dialog.onClickToDismiss(R.id.tvConfirm, (layer, view) -> RewardAdHelper.showRewardVideo(activity, "", false, new RewardCallback() {
            @Override
            public void onRewardResult(boolean isReward) {
                // Same message as BaseActivity.requestReward when the video was not finished.
                if (isReward) {
                    listener.onAdConfirmed();
                } else {
                    ToastUtils.showShort("未看完，不能获得奖励！");
                }
            }

            // Closing the ad itself triggers nothing here, because the outcome arrives only
            // through onRewardResult.
            @Override
            public void onAdClosed() {
            }
        }));
        dialog.onClickToDismiss(R.id.tvCancel, (layer, view) -> listener.onAdDeclined());
        dialog.show();
    }
}
