/*
 * Schedules and shows the star-change reminder. startAlarm sets a one-shot RTC alarm for the saved
 * next-star time; the alarm broadcasts STAR_ELEMENT to StarNotificationReceiver, which starts
 * StarNotifyServiceHandler. That handler calls showNotification on the singleton, which loads
 * panchang data and, 5000 ms later on a Timer thread, posts notification 121 that opens
 * PanchangDetailsActivity. removeStarReminder cancels the alarm through an equal PendingIntent,
 * and all instances share the static mContext.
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

public class StarNotificationService {
	/**
	 * Static, so it is shared by every instance and replaced by each constructor call.
	 */
	public static Context mContext = null;
	private static StarNotificationService mReminderInstance = null;

	public StarNotificationService(Context ctx) {
		this.mContext = ctx;
	}

	/**
	 * Synchronized lazy creation; the first context passed in is kept, and later arguments are
	 * ignored.
	 */
	public static synchronized StarNotificationService getInstance(
			Context mContext) {
		if (mReminderInstance == null) {
			mReminderInstance = new StarNotificationService(mContext);
		}
		return mReminderInstance;
	}

	/**
	 * defaultCity and fiveElementsInfo are dereferenced without a null check, so a saved city and
	 * panchang data must exist. The notification is posted 5000 ms later on the timer's thread,
	 * after this method has returned.
	 */
	private void showNotification(int startId) {
		GetCitiesInfo defaultCity = SharedPreferenceMnager.getDefaultCountryObj(mContext
				.getApplicationContext());
		Common.printErrorLogger("Star Notify service", "" + defaultCity.getCity());

		// Loaded now and captured as final for the delayed task, so the text reflects the data as
		// of the service call.
		final PanchangaInfo fiveElementsInfo = Common.getPanchangInformation(
				mContext.getApplicationContext(), true);
		Common.printErrorLogger("Star Notify service", "" + fiveElementsInfo.getPresentStar());

		Timer timer = new Timer();
		timer.schedule(new TimerTask() {
			@Override
			public void run() {

				NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(
						mContext);
				mBuilder.setDefaults(Notification.DEFAULT_SOUND)
						.setSmallIcon(R.drawable.app_icon)
						.setTicker("Star Changed - " + fiveElementsInfo.getPresentStar())
						.setContentTitle("Star Changed")
						.setContentText(
								fiveElementsInfo.getPresentStar() + " "
										+ mContext.getString(R.string.upto)
										+ " "
										+ Common.getNextElementDate(fiveElementsInfo.getNextStarEndsTime()))
						.setAutoCancel(true);
				Intent resultIntent = new Intent(
						mContext.getApplicationContext(),
						PanchangDetailsActivity.class);
				resultIntent.setAction(Intent.ACTION_VIEW);
				resultIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				resultIntent.putExtra(Constants.IS_FROM_NOTIFICATION, true);

				// Request code 1 keeps this PendingIntent distinct from the karana, Rahu and tithi
				// ones, which target the same activity and action.
				PendingIntent resultPendingIntent = PendingIntent.getActivity(
						mContext.getApplicationContext(), 1, resultIntent,
						PendingIntent.FLAG_UPDATE_CURRENT);
				mBuilder.setContentIntent(resultPendingIntent);
				NotificationManager mNotificationManager = (NotificationManager) mContext
						.getApplicationContext().getSystemService(
								Context.NOTIFICATION_SERVICE);
				// The fixed id 121 makes each new star notification replace the previous one.
				mNotificationManager.notify(121, mBuilder.build());
				
				// The notification is recorded only if star notifications are still enabled when
				// the task runs.
				if (SharedPreferenceMnager.getStarNotification(mContext)) {
					SharedPreferenceMnager.rememberStarNotification(mContext);
				}
				// One task only: the timer's thread ends with it.
				timer.cancel();
			}
		}, 5000);
	}

	
	public void startAlarm() {
		if (SharedPreferenceMnager.getStarNotification(mContext
				.getApplicationContext())) {
			if(Common.DEBUG) { Log.d("startAlarm-->", " Star Alarm Started..");}
			AlarmManager am = (AlarmManager) mContext
					.getSystemService(Context.ALARM_SERVICE);
			String triggerTime = SharedPreferenceMnager
					.getNextStarValue(mContext);
			// A missing next-star time skips scheduling. RTC alarms do not wake the device, and
			// the alarm fires only once.
			if (triggerTime != null)
				am.set(AlarmManager.RTC, Common.getTimeforAlarm(triggerTime)
						.getTimeInMillis(), getStarPendingIntent());
		}
	}

	// Cancels an already set reminder
	public void removeStarReminder() {
		AlarmManager am = (AlarmManager) mContext
				.getSystemService(Context.ALARM_SERVICE);
		am.cancel(getStarPendingIntent());
	}

	/**
	 * Scheduling and cancelling build equal intents (same receiver, STAR_ELEMENT action, request
	 * code 0), which is what lets AlarmManager.cancel match the set alarm.
	 */
	private PendingIntent getStarPendingIntent() {
		Intent notifyIntent = new Intent(mContext,
				StarNotificationReceiver.class);
		notifyIntent.setAction(Constants.STAR_ELEMENT);
		return PendingIntent.getBroadcast(mContext, 0,
				notifyIntent, PendingIntent.FLAG_UPDATE_CURRENT);
	}

	public static class StarNotifyServiceHandler extends Service {
		@Override
		public IBinder onBind(Intent arg0) {
			return null;
		}

		/**
		 * stopSelf runs right after the timer is scheduled, so the notification is posted by the
		 * timer thread after the service has stopped. START_NOT_STICKY prevents a restart if it is
		 * killed.
		 */
		public int onStartCommand(Intent intent, int flags, int startId) {
			super.onStartCommand(intent, flags, startId);
			StarNotificationService.getInstance(getApplicationContext())
					.showNotification(startId);
			stopSelf(startId);
			return START_NOT_STICKY;
		}

	}
}
