/*
 * Relays notification clicks to the rest of the app through two channels. Each recognised action
 * string is posted as a NotificationEvent on the default EventBus. The same string is also copied
 * into the skip_action extra of a new broadcast whose action is com.notify.broad. An intent with
 * no action is logged and dropped before any broadcast is built.
 */
package com.calvetec.saver.toolkit.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.calvetec.saver.toolkit.event.NotificationEvent;
import org.greenrobot.eventbus.EventBus;

/**
 * @Description : 通知的点击事件接收广播
 */

public class NotificationBroadcast extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // Checked first because switching on a null string would throw a NullPointerException.
        if (intent.getAction()==null){
            Log.i("NotificationBroadcast","onReceive: action = null");
            return;
        }
        // Built before the switch so that every non-null action ends in exactly one broadcast.
        Intent broadcast = new Intent("com.notify.broad");
        switch (intent.getAction()) {
            //省电模式
            case "notify_power_save" :
                EventBus.getDefault().post(new NotificationEvent("notify_power_save"));
                Log.i("NotificationBroadcast","onReceive: notify_power_save");
                broadcast.putExtra("skip_action","notify_power_save");
                break;
            case "notify_create" :
                EventBus.getDefault().post(new NotificationEvent("notify_create"));
                Log.i("NotificationBroadcast","onReceive: notify_create");
                broadcast.putExtra("skip_action","notify_create");
                break;
            //智能模式
            case "notify_smart" :
                EventBus.getDefault().post(new NotificationEvent("notify_smart"));
                Log.i("NotificationBroadcast","onReceive: notify_smart");
                broadcast.putExtra("skip_action","notify_smart");
                break;
            //待机模式
            case "notify_sleep" :
                EventBus.getDefault().post(new NotificationEvent("notify_sleep"));
                Log.i("NotificationBroadcast","onReceive: notify_sleep");
                broadcast.putExtra("skip_action","notify_sleep");
                break;
            //长续航模式
            case "notify_long" :
                EventBus.getDefault().post(new NotificationEvent("notify_long"));
                Log.i("NotificationBroadcast","onReceive: notify_long");
                broadcast.putExtra("skip_action","notify_long");
                break;
        }
        // An action none of the cases match still reaches this line, so the broadcast goes out
        // without a skip_action extra and no event is posted.
        context.sendBroadcast(broadcast);

    }

}
