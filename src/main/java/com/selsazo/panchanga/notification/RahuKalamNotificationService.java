/*
 * Schedules and shows the Rahu Kalam start reminder. startAlarm turns the saved start time and a
 * day number into a Calendar with Common.getTimeForRahuAlarm, then sets a one-shot RTC alarm that
 * broadcasts RAHU_ELEMENT to RahukalamNotificationReceiver. That receiver starts
 * RahuKalamNotifyServiceHandler, which calls showNotification on the singleton. showNotification
 * posts notification 127 at once, refreshes Rahu data, and 5000 ms later on a Timer thread records
 * the day. Every instance shares the static mContext.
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

import java.util.Calendar;
import java.util.Timer;
import java.util.TimerTask;

public class RahuKalamNotificationService {
	/**
	 * Static, so the singleton and any other instance read the same context, and each constructor
	 * call overwrites it.
	 */
	public static Context mContext = null;
	private static RahuKalamNotificationService mReminderInstance = null;

	public RahuKalamNotificationService(Context ctx) {
		this.mContext = ctx;
	}

	/**
	 * Synchronized lazy creation; the first context passed in is kept and later arguments are
	 * ignored.
	 */
	public static synchronized RahuKalamNotificationService getInstance(
			Context mContext) {
		if (mReminderInstance == null) {
			mReminderInstance = new RahuKalamNotificationService(mContext);
		}
		return mReminderInstance;
	}

	/**
	 * Needs a saved default city, since defaultCity is dereferenced unchecked. Unlike the other
	 * element notifications, this one is posted at once; only the remembering step waits 5000 ms.
	 */
	private void showNotification(int startId) {
		GetCitiesInfo defaultCity = SharedPreferenceMnager
				.getDefaultCountryObj(mContext.getApplicationContext());
		Common.printErrorLogger("RahuKalam Notify service",
				"" + defaultCity.getCity());

		NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(
				mContext);
		// The end time shown is the string already saved in preferences, read at posting time
		// rather than recomputed.
		mBuilder.setDefaults(Notification.DEFAULT_SOUND)
				.setSmallIcon(R.drawable.app_icon)
				.setTicker("Rahu Kalam starts")
				.setContentTitle("Rahu Kalam")
				.setContentText(
						"Rahu Kalam has started and is "
								+ mContext.getString(R.string.upto) + " "
								+ SharedPreferenceMnager.getRahuKalamEndTime(mContext))
				.setAutoCancel(true);
		Intent resultIntent = new Intent(mContext.getApplicationContext(),
				PanchangDetailsActivity.class);
		resultIntent.setAction(Intent.ACTION_VIEW);
		resultIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		resultIntent.putExtra(Constants.IS_FROM_NOTIFICATION, true);

		// Request code 4 and notification id 127 differ from those of the karana, star and tithi
		// notifications. Each element therefore keeps its own PendingIntent, and a new Rahu Kalam
		// notification replaces only the previous one.
		PendingIntent resultPendingIntent = PendingIntent.getActivity(
				mContext.getApplicationContext(), 4, resultIntent,
				PendingIntent.FLAG_UPDATE_CURRENT);
		mBuilder.setContentIntent(resultPendingIntent);
		NotificationManager mNotificationManager = (NotificationManager) mContext
				.getApplicationContext().getSystemService(
						Context.NOTIFICATION_SERVICE);
		mNotificationManager.notify(127, mBuilder.build());

		// Rahu data is refreshed only after the notification text has been built from the
		// previously saved end time.
		Common.getRahuPanchangInformation(mContext.getApplicationContext(),
				true);

		Timer timer = new Timer();
		timer.schedule(new TimerTask() {
			@Override
			public void run() {
				// The calendar is read when the task runs, 5000 ms after scheduling, not when the
				// alarm fired.
				Calendar cal = Calendar.getInstance();
				if (SharedPreferenceMnager.getRahuNotification(mContext)) {
					// The int date is joined to the string "1", not added to it: on the 7th of a
					// month, the logged and saved value is "71".
					Common.printErrorLogger("Rahu Day of Month  :",
							cal.get(Calendar.DATE) + "1");
					SharedPreferenceMnager.rememberRahuKalamNotification(mContext,
							cal.get(Calendar.DATE) + "1");
				}
				// One task only: the timer's thread ends with it.
				timer.cancel();
			}
		}, 5000);

	}

	public void startAlarm(String dayNumber) {
		if (SharedPreferenceMnager
				.getRahuNotification(mContext.getApplicationContext())) {
			if (Common.DEBUG) {
				Log.d("startAlarm-->", "Alarm Started..");
			}
			AlarmManager am = (AlarmManager) mContext
					.getSystemService(Context.ALARM_SERVICE);
			String triggerTime = SharedPreferenceMnager
					.getRahuKalamStartTime(mContext);
			// Nothing is scheduled when no start time is saved. RTC does not wake the device, so a
			// sleeping device gets the alarm when it next wakes.
			if (triggerTime != null) {
				// dayNumber is passed through unchanged; on boot, RahukalamNotificationReceiver
				// calls this method with null.
				Calendar triggerTimeCal=Common.getTimeForRahuAlarm(dayNumber, triggerTime);
				Common.printErrorLogger("Rahu Notification service", ""
						+ triggerTimeCal);
				am.set(AlarmManager.RTC,
						triggerTimeCal.getTimeInMillis(),
						getRahuPendingIntent());
				Common.printErrorLogger("Rahu Notification service", ""
						+ triggerTime);
			}
		}
	}

	// Cancels an already set reminder
	public void removeRahuReminder() {
		AlarmManager am = (AlarmManager) mContext
				.getSystemService(Context.ALARM_SERVICE);
		am.cancel(getRahuPendingIntent());
	}

	/**
	 * Rebuilding an equal Intent (same component, RAHU_ELEMENT action, request code 0) lets
	 * removeRahuReminder cancel exactly the alarm that startAlarm set.
	 */
	private PendingIntent getRahuPendingIntent() {
		Intent notifyIntent = new Intent(mContext,
				RahukalamNotificationReceiver.class);
		notifyIntent.setAction(Constants.RAHU_ELEMENT);
		return PendingIntent.getBroadcast(mContext, 0,
				notifyIntent, PendingIntent.FLAG_UPDATE_CURRENT);
	}

	public static class RahuKalamNotifyServiceHandler extends Service {
		@Override
		public IBinder onBind(Intent arg0) {
			return null;
		}

		/**
		 * The notification is posted synchronously here, but the remembering step still runs on
		 * the timer after stopSelf. START_NOT_STICKY prevents an automatic restart if the service
		 * is killed.
		 */
		public int onStartCommand(Intent intent, int flags, int startId) {
			super.onStartCommand(intent, flags, startId);
			RahuKalamNotificationService
					.getInstance(getApplicationContext()).showNotification(
							startId);
			stopSelf(startId);
			return START_NOT_STICKY;
		}
	}
}
