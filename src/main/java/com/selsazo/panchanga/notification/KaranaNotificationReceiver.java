/*
 * Handles two broadcasts for karana reminders. On device boot it asks the shared
 * KaranaNotificationService to set its alarm again. On the KARANA_ELEMENT action sent by that
 * alarm, it starts KaranaNotifyServiceHandler, which builds and posts the notification. A
 * broadcast with a null or any other action is ignored.
 */
package com.selsazo.panchanga.notification;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.selsazo.selsazo_panchang.Common;
import com.selsazo.selsazo_panchang.Constants;

public class KaranaNotificationReceiver  extends BroadcastReceiver {

	private void setReminderOnSystemReBoot(Context ctxt) {
		// startAlarm does nothing unless karana notifications are enabled in preferences, and
		// nothing when no next-karana time is saved.
		KaranaNotificationService.getInstance(ctxt).startAlarm();
	}

	private void showNotification(Context ctx) {
		Intent serviceIntent = new Intent(ctx,
				KaranaNotificationService.KaranaNotifyServiceHandler.class);
		ctx.startService(serviceIntent);
	}

	public void onReceive(Context context, Intent intent) {
		if (intent.getAction() != null) {
			if (intent.getAction().equals(
					Intent.ACTION_BOOT_COMPLETED)) {
				/*
				 * intent is received when device starts.refresh alarm when device restarts
				 */
				setReminderOnSystemReBoot(context);
			} else if (intent.getAction().equals(Constants.KARANA_ELEMENT) ) {
				if(Common.DEBUG) { Log.d("Karana NotificationReceiver", "onReceive::Called "); }	
				showNotification(context);
			}
		}
	}

}
