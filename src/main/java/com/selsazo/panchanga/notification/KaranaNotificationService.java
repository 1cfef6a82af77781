/*
 * Schedules and shows the karana-change reminder. startAlarm sets a one-shot RTC alarm for the
 * saved next-karana time; the alarm broadcasts KARANA_ELEMENT to KaranaNotificationReceiver, which
 * starts KaranaNotifyServiceHandler. That handler calls showNotification on the singleton, which
 * loads current panchang data and, 5000 ms later on a Timer thread, posts notification 123 that
 * opens PanchangDetailsActivity. removeKaranaReminder cancels the alarm by rebuilding the same
 * PendingIntent, and every instance shares the static mContext.
 */
package com.selsazo.panchanga.notification;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.selsazo.selsazo_panchang.Common;
import com.selsazo.selsazo_panchang.Constants;
import com.selsazo.selsazo_panchang.R;
import com.selsazo.selsazo_panchang.SharedPreferenceMnager;
import com.selsazo.panchanga.activity.PanchangDetailsActivity;
import com.selsazo.panchanga.model.GetCitiesInfo;
import com.selsazo.panchanga.model.PanchangaInfo;

import java.util.Timer;
import java.util.TimerTask;

public class KaranaNotificationService {
	/**
	 * Static, so every instance and the singleton read the same context, and each constructor call
	 * overwrites it.
	 */
	public static Context mContext = null;
	private static KaranaNotificationService mReminderInstance = null;

	public KaranaNotificationService(Context ctx) {
		this.mContext = ctx;
	}

	/**
	 * The first caller's context is kept; later calls return the existing instance and ignore
	 * their argument. Synchronized so that two threads cannot both create an instance.
	 */
	public static synchronized KaranaNotificationService getInstance(
			Context mContext) {
		if (mReminderInstance == null) {
			mReminderInstance = new KaranaNotificationService(mContext);
		}
		return mReminderInstance;
	}

	/**
	 * Needs a saved default city and panchang data, since defaultCity and fiveElementsInfo are
	 * dereferenced unchecked. The notification is posted on a Timer thread 5000 ms later, so this
	 * returns before anything is shown.
	 */
	private void showNotification(int startId) {
		GetCitiesInfo defaultCity = SharedPreferenceMnager
				.getDefaultCountryObj(mContext.getApplicationContext());
		Common.printErrorLogger("Karana Notify service", "" + defaultCity.getCity());

		// Computed on the calling thread and captured as final, so the delayed task shows the
		// karana as loaded when the service ran.
		final PanchangaInfo fiveElementsInfo = Common
				.getPanchangInformation(mContext.getApplicationContext(), true);
		Common.printErrorLogger("Karana Notify service", ""
				+ fiveElementsInfo.getPresentKarana());

		Timer timer = new Timer();
		timer.schedule(new TimerTask() {
			@Override
			public void run() {
				NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(
						mContext);
				mBuilder.setDefaults(Notification.DEFAULT_SOUND)
						.setSmallIcon(R.drawable.app_icon)
						.setTicker(
								"Karana Changed - "
										+ fiveElementsInfo.getPresentKarana())
						.setContentTitle("Karana Changed")
						.setContentText(
								fiveElementsInfo.getPresentKarana()
										+ " "
										+ mContext
												.getString(R.string.upto)
										+ " "
										+ Common.getNextElementDate(fiveElementsInfo
												.getNextKaranaEndsTime()))
						.setAutoCancel(true);
				Intent resultIntent = new Intent(
						mContext.getApplicationContext(),
						PanchangDetailsActivity.class);
				resultIntent.setAction(Intent.ACTION_VIEW);
				resultIntent
						.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				resultIntent.putExtra(Constants.IS_FROM_NOTIFICATION, true);

				// Request code 3 keeps this PendingIntent apart from the other element
				// notifications, which target the same activity and action; FLAG_UPDATE_CURRENT
				// refreshes its extras if it already exists.
				PendingIntent resultPendingIntent = PendingIntent.getActivity(
						mContext.getApplicationContext(), 3, resultIntent,
						PendingIntent.FLAG_UPDATE_CURRENT);
				mBuilder.setContentIntent(resultPendingIntent);
				NotificationManager mNotificationManager = (NotificationManager) mContext
						.getApplicationContext().getSystemService(
								Context.NOTIFICATION_SERVICE);
				// The fixed id 123 makes a new karana notification replace the previous one
				// instead of stacking.
				mNotificationManager.notify(123, mBuilder.build());

				// The notification is recorded only while karana notifications are still enabled
				// in preferences.
				if (SharedPreferenceMnager.getKaranaNotification(mContext)) {
					SharedPreferenceMnager.rememberKaranaNotification(mContext);
				}
				// One task only: the timer's thread ends with it.
				timer.cancel();
			}
		}, 5000);

	}

	public void startAlarm() {
		if (SharedPreferenceMnager
				.getKaranaNotification(mContext.getApplicationContext())) {
			if(Common.DEBUG) { Log.d("startAlarm-->", "Alarm Started.."); }
			AlarmManager am = (AlarmManager) mContext
					.getSystemService(Context.ALARM_SERVICE);
			String triggerTime = SharedPreferenceMnager
					.getNextKaranaValue(mContext);
			// AlarmManager.RTC does not wake the device; a sleeping device gets the alarm when it
			// next wakes. The alarm fires once and does not repeat.
			if (triggerTime != null)
				am.set(AlarmManager.RTC,
						Common.getTimeforAlarm(triggerTime).getTimeInMillis(),
						getKaranaPendingIntent());
		}
	}

	// Cancels an already set reminder
	public void removeKaranaReminder() {
		AlarmManager am = (AlarmManager) mContext
				.getSystemService(Context.ALARM_SERVICE);
		am.cancel(getKaranaPendingIntent());
	}

	/**
	 * The same PendingIntent is built for scheduling and for cancelling. AlarmManager.cancel
	 * matches on action, component and request code 0, so removeKaranaReminder finds the alarm
	 * that startAlarm set.
	 */
	private PendingIntent getKaranaPendingIntent() {
		Intent notifyIntent = new Intent(mContext,
				KaranaNotificationReceiver.class);
		notifyIntent.setAction(Constants.KARANA_ELEMENT);
		return PendingIntent.getBroadcast(mContext, 0,
				notifyIntent, PendingIntent.FLAG_UPDATE_CURRENT);
	}

	public static class KaranaNotifyServiceHandler extends Service {
		@Override
		public IBinder onBind(Intent arg0) {
			return null;
		}

		/**
		 * showNotification only schedules the timer, so stopSelf runs before the notification is
		 * posted. START_NOT_STICKY means the system does not restart the service if it is killed.
		 */
		public int onStartCommand(Intent intent, int flags, int startId) {
			super.onStartCommand(intent, flags, startId);
			KaranaNotificationService.getInstance(getApplicationContext())
					.showNotification(startId);
			stopSelf(startId);
			return START_NOT_STICKY;
		}

	}
}
