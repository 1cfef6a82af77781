/*
 * Handles two broadcasts for Rahu Kalam reminders. On device boot it calls startAlarm on the
 * shared RahuKalamNotificationService to set the alarm again. On the RAHU_ELEMENT action sent by
 * that alarm, it starts RahuKalamNotifyServiceHandler to post the notification. A null or any
 * other action is ignored.
 */
package com.selsazo.panchanga.notification;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.selsazo.selsazo_panchang.Common;
import com.selsazo.selsazo_panchang.Constants;

public class RahukalamNotificationReceiver extends BroadcastReceiver {
	private void setReminderOnSystemReBoot(Context ctxt) {
		// The day number argument is null here and is passed on to Common.getTimeForRahuAlarm.
		// Nothing is scheduled unless Rahu notifications are enabled.
		RahuKalamNotificationService.getInstance(ctxt).startAlarm(null);
	}

	private void showNotification(Context ctx) {
		Intent serviceIntent = new Intent(ctx,
				RahuKalamNotificationService.RahuKalamNotifyServiceHandler.class);
		ctx.startService(serviceIntent);
	}

	public void onReceive(Context context, Intent intent) {
		if (intent.getAction() != null) {
			if (intent.getAction().equals(Intent.ACTION_BOOT_COMPLETED)) {

				/*
				 * This intent is received when device boots. Here app refreshes
				 * the alarms when device restarts
				 */
				setReminderOnSystemReBoot(context);
			} else if (intent.getAction().equals(Constants.RAHU_ELEMENT)) {
				if (Common.DEBUG) {
					Log.d("Rahu NotificationReceiver", "onReceive::Called ");
				}
				showNotification(context);
			}
		}
	}
}
