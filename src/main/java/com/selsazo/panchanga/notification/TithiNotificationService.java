/*
 * Schedules and shows the tithi-change reminder. startAlarm sets a one-shot RTC alarm for the
 * saved next-tithi time; the alarm broadcasts TITHI_ELEMENT to TithiNotificationReceiver, which
 * starts TithiNotifyServiceHandler. That handler calls showNotification on the singleton, which
 * loads panchang data and, 5000 ms later on a Timer thread, posts notification 120 that opens
 * PanchangDetailsActivity. getPresentTithiString shortens the tithi text for the body,
 * removeTithiReminder cancels through an equal PendingIntent, and all instances share the static
 * mContext.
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

public class TithiNotificationService {
	
	/**
	 * Static, so the singleton and any directly built instance share it, and each constructor call
	 * overwrites it.
	 */
	public static Context mContext = null;
	private static TithiNotificationService mReminderInstance = null;

	public TithiNotificationService(Context ctx) {
		this.mContext = ctx;
	}

	/**
	 * Synchronized lazy creation; only the first caller's context is stored.
	 */
	public static synchronized TithiNotificationService getInstance(
			Context mContext) {
		if (mReminderInstance == null) {
			mReminderInstance = new TithiNotificationService(mContext);
		}
		return mReminderInstance;
	}

	/**
	 * The city and panchang data are dereferenced without a null check, so both must be saved. The
	 * notification itself appears 5000 ms later on a Timer thread.
	 */
	private void showNotification(int startId) {
		GetCitiesInfo defaultCity = SharedPreferenceMnager.getDefaultCountryObj(mContext
				.getApplicationContext());
		Common.printErrorLogger("Thithi Notify service", "" + defaultCity.getCity());
		final PanchangaInfo fiveElementsInfo = Common.getPanchangInformation(
				mContext.getApplicationContext(), true);
		Common.printErrorLogger("Thithi Notify service", "" + fiveElementsInfo.getPresentTithi());
		
		Timer timer = new Timer();
        timer.schedule(new TimerTask()
        {
            @Override
            public void run()
            {
            	
        		NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(mContext);
        		// The ticker shows the full tithi text, while the body shows only its first word,
        		// followed by the end time of the next tithi.
        		mBuilder.setDefaults(Notification.DEFAULT_SOUND).setSmallIcon(R.drawable.app_icon)
        				.setTicker("Tithi Changed - " + fiveElementsInfo.getPresentTithi())
        				.setContentTitle("Tithi Changed")
        				.setContentText(
        						getPresentTithiString(fiveElementsInfo
										.getPresentTithi())
										+ " "
										+ mContext.getString(R.string.upto)
										+ " "
										+ Common.getNextElementDate(fiveElementsInfo
										.getNextTithiEndsTime())).setAutoCancel(true);
        		Intent resultIntent = new Intent(mContext.getApplicationContext(), PanchangDetailsActivity.class);
        		resultIntent.setAction(Intent.ACTION_VIEW);
        		resultIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        		resultIntent.putExtra(Constants.IS_FROM_NOTIFICATION,
        				true);

        		// Request code 0 here belongs to an activity PendingIntent and differs from the 1,
        		// 3 and 4 used by the star, karana and Rahu notifications, so each keeps its own
        		// extras.
        		PendingIntent resultPendingIntent = PendingIntent.getActivity(
        				mContext.getApplicationContext(), 0, resultIntent,
        				PendingIntent.FLAG_UPDATE_CURRENT);
        		mBuilder.setContentIntent(resultPendingIntent);
        		NotificationManager mNotificationManager = (NotificationManager) mContext
        				.getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
        		// The fixed id 120 makes each new tithi notification replace the previous one.
        		mNotificationManager.notify(120, mBuilder.build());
        		
        		// The notification is remembered only while tithi notifications are still enabled.
        		if(SharedPreferenceMnager.getTithiNotification(mContext)){
					SharedPreferenceMnager.rememberTithiNotification(mContext);
        		}
            	
                
        		// One task only: the timer's thread ends with it.
        		timer.cancel();
            }
        }, 5000);
		
	}

	/**
	 * Returns the text before the first space; for example, "A B C" gives "A". If there is no
	 * space, indexOf gives -1 and substring throws StringIndexOutOfBoundsException, which ends the
	 * timer task before the notification is posted.
	 */
	private String getPresentTithiString(String tithiText){
		return tithiText.substring(0,tithiText.indexOf(" "));
	
	}
	
			public void startAlarm() {
				if (SharedPreferenceMnager.getTithiNotification(mContext
						.getApplicationContext())) {
					if(Common.DEBUG) { Log.d("startAlarm-->", "Alarm Started.."); }
					AlarmManager am = (AlarmManager) mContext
							.getSystemService(Context.ALARM_SERVICE);
					String triggerTime = SharedPreferenceMnager.getNextTithiValue(mContext);
					// Scheduling is skipped when no next-tithi time is saved. An RTC alarm does
					// not wake the device and fires only once.
					if (triggerTime != null)
						am.set(AlarmManager.RTC, Common
								.getTimeforAlarm(triggerTime)
								.getTimeInMillis(), getTithiPendingIntent());
				}
			}
			
			// Cancels an already set reminder
			public void removeTithiReminder() {
				AlarmManager am = (AlarmManager) mContext
						.getSystemService(Context.ALARM_SERVICE);
				am.cancel(getTithiPendingIntent());
			}

		/**
		 * Built identically by startAlarm and removeTithiReminder (same receiver, TITHI_ELEMENT
		 * action, request code 0), so AlarmManager.cancel matches the alarm that was set.
		 */
		private PendingIntent getTithiPendingIntent() {
				Intent notifyIntent = new Intent(mContext,
						TithiNotificationReceiver.class);
				notifyIntent.setAction(Constants.TITHI_ELEMENT);
				return PendingIntent.getBroadcast(mContext,
						0, notifyIntent, PendingIntent.FLAG_UPDATE_CURRENT);
			}

	public static class TithiNotifyServiceHandler extends Service {
		@Override
		public IBinder onBind(Intent arg0) {
			return null;
		}
		/**
		 * stopSelf follows immediately, so the Timer thread posts the notification after the
		 * service has stopped. START_NOT_STICKY means no restart if the process is killed.
		 */
		public int onStartCommand(Intent intent, int flags, int startId) {
			super.onStartCommand(intent, flags, startId);
			TithiNotificationService.getInstance(getApplicationContext())
					.showNotification(startId);
			stopSelf(startId);
			return START_NOT_STICKY;
		}

	}
}
