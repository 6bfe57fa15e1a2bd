// Stand-in for the maker's billing library (bafenyi pay SDK, not served): unpaid, so pay never succeeds and no order is found, unless a test sets it paid.
package com.bafenyi.zh.bafenyipaylib;

import android.app.Activity;
import android.app.Application;
import android.os.Handler;
import android.os.Looper;

public class PayUtil {
    private static boolean paid;

    public interface PayCallback {
        void onSuccess();
    }

    /** Only a test's own call makes the purchase succeed. */
    public static void setPaidForTest(boolean paidForTest) {
        paid = paidForTest;
    }

    /** Buys Pro for the money; the callback hears a successful payment. */
    public static void pay(Activity activity, String money, PayCallback successCallback) {
        if (paid) {
            new Handler(Looper.getMainLooper()).post(successCallback::onSuccess);
        }
    }

    /** Looks for an existing Pro order; the callback hears one that is found. */
    public static void checkOrderForHome(Application application, Activity activity, String appId, String appSecret,
                                         String vipKey, String vipLabel, String money, boolean showTip, PayCallback orderCallback) {
        if (paid) {
            new Handler(Looper.getMainLooper()).post(orderCallback::onSuccess);
        }
    }
}
