/*
 * Handles two broadcasts for tithi reminders. On device boot it asks the shared
 * TithiNotificationService to set its alarm again. On the TITHI_ELEMENT action sent by that alarm,
 * it starts TithiNotifyServiceHandler, which builds and posts the notification. A null or any
 * other action is ignored.
 */
package com.selsazo.panchanga.notification;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.selsazo.selsazo_panchang.Common;
import com.selsazo.selsazo_panchang.Constants;

public class TithiNotificationReceiver extends BroadcastReceiver {

	private void setReminderOnSystemReBoot(Context ctxt) {
		// startAlarm does nothing unless tithi notifications are enabled, and nothing when no
		// next-tithi time is saved.
		TithiNotificationService.getInstance(ctxt).startAlarm();
	}

	private void showNotification(Context ctx) {
		Intent serviceIntent = new Intent(ctx,
				TithiNotificationService.TithiNotifyServiceHandler.class);
		ctx.startService(serviceIntent);
	}

	public void onReceive(Context context, Intent intent) {
		if (intent.getAction() != null) {
			if (intent.getAction().equals(
					Intent.ACTION_BOOT_COMPLETED)) {
				/*
				 * Refresh the alarms when device restarts
				 */
				setReminderOnSystemReBoot(context);
			} else if (intent.getAction().equals(Constants.TITHI_ELEMENT)) {
				/*
				 * This intent is received when the a particular alarm is
				 * triggered
				 */
				if(Common.DEBUG) { Log.d("Tithi NotificationReceiver", "onReceive::Called "); }				
				showNotification(context);

			}
		}
	}

}
