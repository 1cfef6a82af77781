/*
 * Routes two broadcasts: on boot it re-arms the yoga alarm through the YogaNotificationService
 * singleton, and on the Constants.YOGA_ELEMENT action that this alarm sends it starts the service
 * that posts the notification. Any other action, or an intent with no action, does nothing.
 */
package com.selsazo.panchanga.notification;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.selsazo.selsazo_panchang.Common;
import com.selsazo.selsazo_panchang.Constants;


public class YogaBroadCastReceiver extends BroadcastReceiver {

    /**
     * On Boot Re-Set the Reminder Alarm
     *
     * @param ctxt
     */

    private void setReminderOnSystemReBoot(Context ctxt) {
        // Sets nothing if the yoga preference is off or no next yoga time is stored.
        YogaNotificationService.getInstance(ctxt).startAlarm();
    }

    /**
     * Starts the service that shows the yoga notification.
     */

    private void showNotification(Context ctx) {
        Intent str = new Intent(ctx, YogaNotificationService.YogaNotifyServiceHandler.class);

        ctx.startService(str);
    }

    @Override
    public void onReceive(Context context, Intent intent) {


        if (intent.getAction() != null) {
            if (intent.getAction().equals("android.intent.action.BOOT_COMPLETED")) {
                setReminderOnSystemReBoot(context);
            } else if (intent.getAction().equals(Constants.YOGA_ELEMENT)) {

                if (Common.DEBUG)
                    Log.d("Yoga NotificationReceiver", "onReceive::Called ");
                showNotification(context);
            }
        }
    }

}
