package shared.battery.app.core.util;

import android.app.Activity;

import androidx.core.content.ContextCompat;

import com.bafenyi.zh.bafenyilib.config.BFYConfig;
import com.bafenyi.zh.bafenyipaylib.PayUtil;
import com.lordelin.t6jx.a0kit.MainActivity;
import com.lordelin.t6jx.a0kit.R;

import n.a.a.g_2;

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

    public void show() {
        g_2 dialog = g_2.t(activity);
        dialog.f(R.layout.dialog_unlock);
        dialog.a(ContextCompat.getColor(activity, R.color.bg_90000));
        dialog.o(R.id.ivClose);
        dialog.n(R.id.tvWatchVideo, (layer, view) -> ((MainActivity) activity).showVideoAdTip(1));
        // The price comes from remote config and defaults to "2", as in MainActivity.startPayment.
        dialog.n(R.id.tvBuyPro, (layer, view) -> PayUtil.pay(activity, BFYConfig.getOtherParamsForKey("money", "2"), () -> listener.onUnlock()));
        dialog.s();
    }
}
