package shared.battery.app.core.util;

import android.app.Activity;

import androidx.core.content.ContextCompat;

import com.bafenyi.zh.bafenyilib.config.BFYConfig;
import com.bafenyi.zh.bafenyipaylib.PayUtil;
import com.lordelin.t6jx.a0kit.MainActivity;
import com.lordelin.t6jx.a0kit.R;

import per.goweii.anylayer.AnyLayer;
import per.goweii.anylayer.DialogLayer;

/**
 * Offers the two ways to unlock: watching a video unlocks for today (MainActivity's reward type
 * 1), buying Pro unlocks for good and tells the listener once the payment succeeds.
 */
public class UnlockDialog {
    public interface OnUnlockListener {
        void onUnlock();
    }

    public Activity activity;
    public OnUnlockListener listener;

    public UnlockDialog(Activity activity, OnUnlockListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    /**
     * Builds a new layer on every call, so two calls stack two dialogs.
     */
    public void show() {
        DialogLayer dialog = AnyLayer.dialog(activity);
        dialog.contentView(R.layout.dialog_unlock);
        dialog.backgroundColorInt(ContextCompat.getColor(activity, R.color.bg_90000));
        dialog.onClickToDismiss(R.id.ivClose);
        // The activity must be a MainActivity, or this tap throws ClassCastException.
        dialog.onClickToDismiss(R.id.tvWatchVideo, (layer, view) -> ((MainActivity) activity).showVideoAdTip(1));
        // The price comes from remote config and defaults to "2", as in MainActivity.startPayment.
        dialog.onClickToDismiss(R.id.tvBuyPro, (layer, view) -> PayUtil.pay(activity, BFYConfig.getOtherParamsForKey("money", "2"), () -> listener.onUnlock()));
        dialog.show();
    }
}
