/*
 * Schedules and posts the "Yoga Changed" notification. startAlarm sets a one-shot RTC alarm at the
 * stored next-yoga time. When it fires, YogaBroadCastReceiver gets the yoga action and starts
 * YogaNotifyServiceHandler, whose onStartCommand calls showNotification on the singleton.
 * showNotification reads the city and current panchanga at once, then posts the notification from
 * a Timer thread 5000 ms later and, if the yoga preference is on, calls rememberYogaNotification.
 * Every method reads the static mContext, so the constructor or the first getInstance call must
 * run before any of them.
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

public class YogaNotificationService {


    /**
     * Overwritten by every constructor call; getInstance constructs only once, so the context
     * passed to later getInstance calls is ignored.
     */
    public static Context mContext;
    private static YogaNotificationService mReminderInstance = null;

    public YogaNotificationService(Context ctx) {
        mContext = ctx;
    }

    /*
     * This method is used to get the Alarm Instance
     */
    public static synchronized YogaNotificationService getInstance(Context mContext) {
        if (mReminderInstance == null) {
            mReminderInstance = new YogaNotificationService(mContext);
        }
        return mReminderInstance;
    }

    private void showNotification(final int startId) {
        GetCitiesInfo getCitiesInfo = SharedPreferenceMnager.getDefaultCountryObj(mContext.getApplicationContext());
        Common.printErrorLogger("Yoga Notify service", "" + getCitiesInfo.getCity());
        final PanchangaInfo fiveElementsInfo = Common.getPanchangInformation(mContext.getApplicationContext(), true);
        Common.printErrorLogger("Yoga Notify service", "" + fiveElementsInfo.getPresentYoga());

        // Post the notification after a short delay
        Timer timer = new Timer();
        // run executes on the Timer's background thread; fiveElementsInfo was read before
        // scheduling, so the text describes the moment the service started, not the moment it is
        // posted.
        timer.schedule(new TimerTask() {

            @Override
            public void run() {
                NotificationCompat.Builder mBuilder =
                        new NotificationCompat.Builder(
                                mContext)
                                .setDefaults(Notification.DEFAULT_SOUND)
                                .setSmallIcon(R.drawable.app_icon)
                                .setTicker("Yoga Changed - " + fiveElementsInfo.getPresentYoga())
                                .setContentTitle("Yoga Changed")
                                .setContentText(fiveElementsInfo.getPresentYoga() + " " + mContext.getString(R.string.upto) + " " +
                                        Common.getNextElementDate(fiveElementsInfo.getNextYogaEndsTime()))
                                .setAutoCancel(true);
                Intent resultIntent = new Intent(mContext.getApplicationContext(), PanchangDetailsActivity.class);

                resultIntent.setAction("android.intent.action.VIEW");
                resultIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                resultIntent.putExtra(Constants.IS_FROM_NOTIFICATION, true);

                // Request code 2 with FLAG_UPDATE_CURRENT reuses one PendingIntent and refreshes
                // its extras on each posting.
                PendingIntent resultPendingIntent = PendingIntent.getActivity(mContext.getApplicationContext(), 2, resultIntent, PendingIntent.FLAG_UPDATE_CURRENT);
                mBuilder.setContentIntent(resultPendingIntent);

                NotificationManager mNotificationManager =
                        (NotificationManager) mContext.getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
                // Fixed id 122, so a new yoga notification replaces one that is still showing.
                mNotificationManager.notify(122, mBuilder.build());
                if (SharedPreferenceMnager.getYogaNotification(mContext))
                    SharedPreferenceMnager.rememberYogaNotification(mContext);
                // One task only: the timer's thread ends with it.
                timer.cancel();
            }
        }, 5000);
    }

    public void startAlarm() {
        if (SharedPreferenceMnager.getYogaNotification(mContext.getApplicationContext())) {
            if (Common.DEBUG) {
                Log.d("startAlarm-->", "Yoga Alarm Started..");
            }
            AlarmManager ama = (AlarmManager) mContext.getSystemService(Context.ALARM_SERVICE);

            // With no stored time, no alarm is set; RTC, unlike RTC_WAKEUP, does not wake a
            // sleeping device, so delivery can wait until the device wakes.
            String storedTithidate = SharedPreferenceMnager.getNextYogaValue(mContext);
            if (storedTithidate != null)
                ama.set(AlarmManager.RTC, Common.getTimeforAlarm(storedTithidate).getTimeInMillis(), getYogaPendingIntent());
        }
    }

    public void removeYogaReminder() {
        AlarmManager ama = (AlarmManager) mContext.getSystemService(Context.ALARM_SERVICE);
        // Cancelling works only because getYogaPendingIntent rebuilds an equal PendingIntent: same
        // receiver, action and request code.
        ama.cancel(getYogaPendingIntent());
    }

    /**
     * Request code 0 with FLAG_UPDATE_CURRENT: a later startAlarm reuses this PendingIntent, so
     * the new alarm replaces the old one instead of adding a second.
     */
    private PendingIntent getYogaPendingIntent() {
        Intent yogaIntent = new Intent(mContext, YogaBroadCastReceiver.class);
        yogaIntent.setAction(Constants.YOGA_ELEMENT);
        return PendingIntent.getBroadcast(mContext, 0, yogaIntent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    public static class YogaNotifyServiceHandler extends Service {
        @Override
        public IBinder onBind(Intent intent) {
            return null;
        }

        @Override
        public int onStartCommand(Intent intent, int flags, int startId) {
            super.onStartCommand(intent, flags, startId);
            // showNotification returns as soon as the timer is scheduled, so stopSelf runs before
            // the notification is posted; START_NOT_STICKY means the system does not recreate the
            // service after killing it.
            getInstance(getApplicationContext()).showNotification(startId);
            stopSelf(startId);
            return Service.START_NOT_STICKY;
        }
    }

}
