/*
 * Checks the reminder path end to end under Robolectric. Ticking a row in NotificationDialog saves
 * a preference and arms an AlarmManager alarm whose PendingIntent carries one of the ACTIONS
 * strings. Firing that alarm lets a receiver start a service, which posts a notification and arms
 * the next alarm, and a boot broadcast rebuilds the alarms from the saved preferences. Tests find
 * alarms only through the shadow's scheduled list, matched by action, and drive asynchronous work
 * by idling the main looper or by sleeping in bounded polls. The preferences and each service's
 * static instance live across a test, so freshProcess resets them first.
 */
package com.selsazo.panchanga.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.CheckedTextView;
import android.widget.TextView;

import com.selsazo.panchanga.activity.NotificationDialog;
import com.selsazo.panchanga.activity.PanchangDetailsActivity;
import com.selsazo.panchanga.activity.PanchangDetailsActivityTest;
import com.selsazo.panchanga.activity.SelectLocationActivityTest;
import com.selsazo.panchanga.model.GetCitiesInfo;
import com.selsazo.selsazo_panchang.Common;
import com.selsazo.selsazo_panchang.R;
import com.selsazo.selsazo_panchang.SharedPreferenceMnager;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.Set;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.joda.time.DateTimeZone;
import org.joda.time.tz.Provider;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowDialog;

/** Jobs 10-12: the reminder ticks, their alarms, the notifications and re-arming after boot. */
@RunWith(RobolectricTestRunner.class)
public class ReminderTest {

    /**
     * ACTIONS, TICKS and SERVICES are parallel arrays: index i is the same element in each, in the
     * order tithi, star, yoga, karana, Rahu kalam. Tests walk them together by index, so a new
     * element must sit at the same position in all three.
     */
    static final String[] ACTIONS = {"TITHI_ELEMENT", "STAR_ELEMENT", "YOGA_ELEMENT", "KARANA_ELEMENT", "RAHU_ELEMENT"};
    static final int[] TICKS = {R.id.tithiTextView, R.id.starTextView, R.id.yogaTextView, R.id.karnaTextView, R.id.rahuTextView};
    /**
     * Each class must declare a static field named mReminderInstance, or freshProcess fails with
     * NoSuchFieldException before any test runs.
     */
    static final Class<?>[] SERVICES = {TithiNotificationService.class, StarNotificationService.class,
            YogaNotificationService.class, KaranaNotificationService.class, RahuKalamNotificationService.class};

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Alarms are never waited for in real time; the shadow of this manager lists what has been
     * scheduled, with trigger time and PendingIntent.
     */
    private final AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);

    /** The services are one per process; each test's application gets its own. */
    @Before
    public void freshProcess() throws Exception {
        // Clearing the static through reflection drops an instance left over from an earlier test,
        // whose state belonged to that test's application.
        for (Class<?> service : SERVICES) {
            Field instance = service.getDeclaredField("mReminderInstance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
        // Every test starts with Chennai saved as the default city with its selected flag set;
        // temporaryCityOnlyTicks shows that a city without the flag arms nothing.
        SharedPreferenceMnager.saveDefaultCountryObj(app, SelectLocationActivityTest.city("Chennai", "India", "Tamil Nadu", true));
        SharedPreferenceMnager.saveUserRating(app, false);
    }

    /**
     * The intent holds no extras, so the screen shows the current moment for the default city.
     */
    private static PanchangDetailsActivity openNow() throws Exception {
        return PanchangDetailsActivityTest.open(new Intent(RuntimeEnvironment.getApplication(), PanchangDetailsActivity.class));
    }

    private static NotificationDialog openDialog(PanchangDetailsActivity activity) {
        // Clicks the options item with id 4 and takes the most recent dialog; the cast fails if
        // that dialog is not a NotificationDialog.
        shadowOf(activity).clickMenuItem(4);
        NotificationDialog dialog = (NotificationDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }

    /**
     * Returns the first scheduled alarm whose saved intent has the given action, or null when none
     * is armed; a null result is how tests prove an alarm was cancelled.
     */
    private ScheduledAlarm alarm(String action) {
        for (ScheduledAlarm scheduled : shadowOf(alarms).getScheduledAlarms()) {
            if (action.equals(shadowOf(scheduled.operation).getSavedIntent().getAction())) {
                return scheduled;
            }
        }
        return null;
    }

    /**
     * Cancels each alarm by its PendingIntent, then proves the list is empty, so any alarm found
     * afterwards was armed anew.
     */
    private void cancelAll() {
        for (ScheduledAlarm scheduled : shadowOf(alarms).getScheduledAlarms()) {
            alarms.cancel(scheduled.operation);
        }
        assertTrue(shadowOf(alarms).getScheduledAlarms().isEmpty());
    }

    /**
     * Drops the seconds, so an alarm and a screen time agree when they fall in the same minute:
     * 23:26:59 and 23:26:00 both end in "11:26 PM". It uses the JVM's default zone and English
     * month names, the same form endOf builds.
     */
    private static String minute(long millis) {
        return new SimpleDateFormat("MMM d hh:mm a", Locale.ENGLISH).format(millis);
    }

    /** "Mar 14 11:26 PM" from a screen line such as "5th Waxing Moon, ends Mar 14 11:26 PM". */
    private static String endOf(PanchangDetailsActivity activity, int id) {
        String line = ((TextView) activity.findViewById(id)).getText().toString();
        // The day number is parsed to an int so a leading zero goes, "Mar 04" becoming "Mar 4" to
        // match the "d" in minute(); if the pattern is absent the assertion fails with the whole
        // line as its message.
        Matcher m = Pattern.compile("ends (\\w{3}) (\\d+) (\\d\\d:\\d\\d [AP]M)").matcher(line);
        assertTrue(line, m.find());
        return m.group(1) + " " + Integer.parseInt(m.group(2)) + " " + m.group(3);
    }

    @Test
    public void tickingArmsTheAlarmAtTheElementsEndAndUntickingCancelsIt() throws Exception {
        // Saved before the dialog opens, so the dialog must show star ticked from the preference
        // alone; the loop below leaves star alone, since a click would untick it.
        SharedPreferenceMnager.setStarNotification(app, true);
        PanchangDetailsActivity activity = openNow();
        NotificationDialog dialog = openDialog(activity);
        assertFalse(((CheckedTextView) dialog.findViewById(R.id.tithiTextView)).isChecked());
        assertTrue(((CheckedTextView) dialog.findViewById(R.id.starTextView)).isChecked());

        // Maps a tick index to the screen line whose end time that alarm must hit; index 1 holds 0
        // because star is skipped.
        int[] lines = {R.id.tithi_info, 0, R.id.yoga_info, R.id.karna_info};
        for (int i : new int[] {0, 2, 3}) {
            dialog.findViewById(TICKS[i]).performClick();
            assertTrue(((CheckedTextView) dialog.findViewById(TICKS[i])).isChecked());
            assertEquals(endOf(activity, lines[i]), minute(alarm(ACTIONS[i]).triggerAtTime));
        }
        assertTrue(SharedPreferenceMnager.getTithiNotification(app));

        // A second click unticks: only tithi's alarm and preference go, while yoga's alarm stays.
        dialog.findViewById(R.id.tithiTextView).performClick();
        assertFalse(((CheckedTextView) dialog.findViewById(R.id.tithiTextView)).isChecked());
        assertNull(alarm("TITHI_ELEMENT"));
        assertFalse(SharedPreferenceMnager.getTithiNotification(app));
        assertNotNull(alarm("YOGA_ELEMENT"));

        dialog.findViewById(R.id.cancel).performClick();
        assertFalse(dialog.isShowing());
    }

    /**
     * Re-shows the dialog, since a caller may have dismissed it, and clicks the Rahu row. The Rahu
     * alarm appears later, so this polls up to 500 times, sleeping 20 ms and running the main
     * looper's queued tasks (about ten seconds at most), and returns null if it never appears.
     */
    private ScheduledAlarm tickRahu(NotificationDialog dialog) throws Exception {
        dialog.show();
        dialog.findViewById(R.id.rahuTextView).performClick();
        for (int i = 0; i < 500 && alarm("RAHU_ELEMENT") == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return alarm("RAHU_ELEMENT");
    }

    @Test
    public void rahuKalamIsArmedAtItsStartTodayOrOnceEndedTomorrow() throws Exception {
        PanchangDetailsActivity activity = openNow();
        // With no day number this gives today at the saved Rahu kalam start, the time expected
        // while today's period has not ended.
        Calendar today = Common.getTimeForRahuAlarm(null, SharedPreferenceMnager.getRahuKalamStartTime(app));
        // The dialog gets today's Rahu kalam; here one that ends at midnight and one that has ended.
        NotificationDialog before = new NotificationDialog(activity, "11:59:00 PM", "11:59:00 PM");
        assertEquals(minute(today.getTimeInMillis()), minute(tickRahu(before).triggerAtTime));
        // A second click on the same dialog unticks Rahu, cancelling its alarm and clearing its
        // preference.
        before.findViewById(R.id.rahuTextView).performClick();
        assertNull(alarm("RAHU_ELEMENT"));
        assertFalse(SharedPreferenceMnager.getRahuNotification(app));

        // Tomorrow's Rahu kalam is computed anew: the eighth of the day that tomorrow's weekday
        // gives it (Sunday first), an eighth being about as long as today's Rahu kalam.
        int[] slot = {7, 1, 6, 4, 5, 3, 2};
        // Sunday gives 0 and Saturday 6, the index into slot.
        int weekday = today.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
        // Today's Rahu kalam length, end minus start, is taken as the length of an eighth.
        long eighth = Common.convertStringToDate(SharedPreferenceMnager.getRahuKalamEndTime(app)).getTimeInMillis()
                - today.getTimeInMillis();
        // Tomorrow's start is today's start plus a day, shifted by the difference in slots. If
        // today is Thursday (index 4, slot 5), tomorrow is Friday (slot 3), so with 90-minute
        // eighths the alarm lands 24 h minus 2 × 90 min after today's start, e.g. 13:30 today
        // gives 10:30 tomorrow; % 7 wraps Saturday to Sunday.
        long expected = today.getTimeInMillis() + 24 * 3600 * 1000L + (slot[(weekday + 1) % 7] - slot[weekday]) * eighth;
        NotificationDialog ended = new NotificationDialog(activity, "12:00:00 AM", "12:00:00 AM");
        // The five-minute tolerance allows for tomorrow's sunrise and day length differing from
        // today's.
        assertEquals(expected, tickRahu(ended).triggerAtTime, 5 * 60 * 1000.0);
    }

    @Test
    public void temporaryCityOnlyTicks() throws Exception {
        // A temporary city is saved alongside the default one, with its selected flag false.
        SharedPreferenceMnager.saveDummyCountryObj(app, SelectLocationActivityTest.city("Mumbai", "India", "Maharashtra", false));
        NotificationDialog dialog = openDialog(openNow());
        // Every row ticks visually, yet the test expects neither alarms nor saved preferences.
        for (int tick : TICKS) {
            dialog.findViewById(tick).performClick();
            assertTrue(((CheckedTextView) dialog.findViewById(tick)).isChecked());
        }
        // Runs queued main-looper work first, so an alarm armed later, as Rahu's is, would still
        // be seen.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shadowOf(alarms).getScheduledAlarms().isEmpty());
        assertFalse(SharedPreferenceMnager.getTithiNotification(app) || SharedPreferenceMnager.getRahuNotification(app));
    }

    @Test
    public void firedAlarmsPostTheirNotificationsAndReArm() throws Exception {
        PanchangDetailsActivity activity = openNow();
        NotificationDialog dialog = openDialog(activity);
        for (int i = 0; i < 4; i++) {
            dialog.findViewById(TICKS[i]).performClick();
        }
        // Rahu is armed directly from its preference with a null day number, rather than through
        // the dialog.
        SharedPreferenceMnager.setRahuNotification(app, true);
        SharedPreferenceMnager.rememberRahuKalamNotification(app, null);
        // Read before firing; sending does not move the clock, so the tithi in force is still this
        // one afterwards and the re-armed alarm must land on the same end minute.
        String tithiEnd = endOf(activity, R.id.tithi_info);

        for (String action : ACTIONS) {
            // send() delivers each broadcast at once, whatever its trigger time.
            alarm(action).operation.send();
        }
        shadowOf(Looper.getMainLooper()).idle();
        // The fired alarms are cleared so the five the services arm can be told apart from them.
        cancelAll();
        // The receivers start the services, which the host runs.
        Intent started;
        // Robolectric records startService calls but does not run them, so each recorded intent is
        // built into its service, created, and given one start command with flags 0 and start id
        // 1.
        while ((started = shadowOf(app).getNextStartedService()) != null) {
            @SuppressWarnings("unchecked")
            Class<? extends Service> service = (Class<? extends Service>) Class.forName(started.getComponent().getClassName());
            Robolectric.buildService(service, started).create().startCommand(0, 1);
        }
        // The notifications are posted, and the reminders re-armed, five seconds later.
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Waits up to 300 × 50 ms, 15 seconds, for five notifications and five alarms. The loop
        // only sleeps and never idles the main looper, so the posting and re-arming must happen
        // without it.
        for (int i = 0; i < 300 && (shadowOf(manager).size() < 5 || shadowOf(alarms).getScheduledAlarms().size() < 5); i++) {
            Thread.sleep(50);
        }
        String[] titles = {"Tithi Changed", "Star Changed", "Yoga Changed", "Karana Changed", "Rahu Kalam"};
        // Notification ids in ACTIONS order, matched by index with titles and with the re-armed
        // actions.
        int[] ids = {120, 121, 122, 123, 127};
        for (int i = 0; i < ids.length; i++) {
            Notification notification = shadowOf(manager).getNotification(ids[i]);
            assertEquals(titles[i], shadowOf(notification).getContentTitle().toString());
            Intent opens = shadowOf(notification.contentIntent).getSavedIntent();
            assertEquals(PanchangDetailsActivity.class.getName(), opens.getComponent().getClassName());
            // Each notification opens the panchang screen with IS_FROM_NOTIFICATION set to true.
            assertTrue(opens.getBooleanExtra("IS_FROM_NOTIFICATION", false));
            assertNotNull(ACTIONS[i] + " re-armed", alarm(ACTIONS[i]));
        }
        String tithiText = shadowOf(shadowOf(manager).getNotification(120)).getContentText().toString();
        // Tithi text is a name, "upto", a three-letter month, two spaces, a day number, a comma
        // and a time with seconds.
        assertTrue(tithiText, tithiText.matches("\\w+ upto \\w{3}  \\d+, \\d\\d:\\d\\d:\\d\\d [AP]M"));
        assertEquals(tithiEnd, minute(alarm("TITHI_ELEMENT").triggerAtTime));
        assertTrue(shadowOf(shadowOf(manager).getNotification(127)).getContentText().toString()
                .startsWith("Rahu Kalam has started and is upto "));
    }

    @Test
    public void bootReArmsEachReminderFromTheSavedValues() throws Exception {
        // Ticks all five, waits up to four seconds for the Rahu alarm, records each trigger time,
        // then clears them all so only what the boot receiver arms is left.
        PanchangDetailsActivity activity = openNow();
        NotificationDialog dialog = openDialog(activity);
        for (int tick : TICKS) {
            dialog.findViewById(tick).performClick();
        }
        for (int i = 0; i < 200 && alarm("RAHU_ELEMENT") == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        long[] armed = new long[ACTIONS.length];
        for (int i = 0; i < ACTIONS.length; i++) {
            armed[i] = alarm(ACTIONS[i]).triggerAtTime;
        }
        cancelAll();

        // The boot broadcast must rebuild every alarm from the saved values, with no screen or
        // dialog involved.
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        shadowOf(Looper.getMainLooper()).idle();
        for (int i = 0; i < 4; i++) {
            // The four elements must come back at the same minute as before.
            assertEquals(minute(armed[i]), minute(alarm(ACTIONS[i]).triggerAtTime));
        }
        // Rahu is checked against today's saved start rather than the recorded time.
        Calendar rahuToday = Common.getTimeForRahuAlarm(null, SharedPreferenceMnager.getRahuKalamStartTime(app));
        assertEquals(minute(rahuToday.getTimeInMillis()), minute(alarm("RAHU_ELEMENT").triggerAtTime));
    }

    /**
     * Makes the default city one whose clock now reads 23:59: its zone is the fixed offset that
     * gives that time (as "GMT+hh:mm", which Joda is taught here), its longitude the one that
     * offset belongs to, on the equator, where the Sun rises near 06:00 and days last 12 hours.
     * Returns the city's zone.
     */
    private TimeZone cityInItsDaysLastMinute() throws Exception {
        // The current provider is kept so the wrapper can delegate to it and the test can put it
        // back. Any id starting "GMT+" becomes a fixed-offset zone built from java.util.TimeZone's
        // raw offset; every other id goes to the old provider.
        final Provider zones = DateTimeZone.getProvider();
        DateTimeZone.setProvider(new Provider() {
            public DateTimeZone getZone(String id) {
                return id.startsWith("GMT+") ? DateTimeZone.forOffsetMillis(TimeZone.getTimeZone(id).getRawOffset()) : zones.getZone(id);
            }

            public Set<String> getAvailableIDs() {
                return zones.getAvailableIDs();
            }
        });
        // Past 45 seconds into the minute, this sleeps to the next minute, leaving at least 15
        // seconds before the computed 23:59 turns into midnight.
        if (System.currentTimeMillis() % 60000 > 45000) {
            Thread.sleep(60000 - System.currentTimeMillis() % 60000);
        }
        // Minutes since the epoch modulo 1440 give the UTC minute of day, and the offset is what
        // must be added to reach 1439 (23:59). At 10:00 UTC (600) the offset is 839 minutes,
        // GMT+13:59; floorMod keeps it in 0..1439.
        int offset = (int) Math.floorMod(23 * 60 + 59 - System.currentTimeMillis() / 60000, 24 * 60L);
        GetCitiesInfo city = SelectLocationActivityTest.city("Equator", "Gabon", "Estuaire", true);
        // The id always starts "GMT+", even past twelve hours, which is the prefix the provider
        // above recognises.
        city.setTime_Zone(String.format(Locale.ENGLISH, "GMT+%02d:%02d", offset / 60, offset % 60));
        city.setLattitude("0");
        // Solar time runs four minutes per degree, so the offset gives offset / 4 degrees east.
        // Past 720 minutes it is written as a west longitude instead: 839 gives 209.75 - 360 =
        // -150.25.
        city.setLongitude(String.valueOf(offset <= 720 ? offset / 4.0 : offset / 4.0 - 360));
        SharedPreferenceMnager.saveDefaultCountryObj(app, city);
        return TimeZone.getTimeZone(city.getTime_Zone());
    }

    @Test
    public void aNotificationInTheDaysLastMinuteWorksOnTheNextDay() throws Exception {
        // The default zone and Joda's provider are both saved here and restored in finally, so
        // later tests see the device's values.
        TimeZone deviceZone = TimeZone.getDefault();
        Provider zones = DateTimeZone.getProvider();
        try {
            TimeZone zone = cityInItsDaysLastMinute();
            // Two days ahead in the city's zone is the day whose Rahu kalam the assertion below
            // expects.
            Calendar afterNextDay = Calendar.getInstance(zone);
            afterNextDay.add(Calendar.DATE, 2);
            // A fired reminder looks at the minute after now, 00:00 of the next day: the karana then
            // in force ends after now, so the re-armed alarm lies ahead.
            SharedPreferenceMnager.setKaranaNotification(app, true);
            // Computes and saves the panchang for the default city, which
            // rememberKaranaNotification then arms from.
            Common.getPanchangInformation(app, true);
            SharedPreferenceMnager.rememberKaranaNotification(app);
            assertTrue(alarm("KARANA_ELEMENT").triggerAtTime > System.currentTimeMillis());
            // Rahu kalam is computed for the day after that one: its weekday's eighth of the day.
            Common.getRahuPanchangInformation(app, true);
            int[] slot = {7, 1, 6, 4, 5, 3, 2};
            // The saved start is split on ":", and its hours and minutes give minutes since
            // midnight.
            String[] start = SharedPreferenceMnager.getRahuKalamStartTime(app).split(":");
            int minutes = Integer.parseInt(start[0]) * 60 + Integer.parseInt(start[1]);
            // On the equator at this longitude, sunrise is near 06:00 and an eighth of a 12-hour
            // day is 90 minutes. A Monday (slot 1) therefore expects 360 + 90 = 450, which is
            // 07:30; the 20-minute tolerance covers sunrise and day length straying from those
            // round values.
            int expected = 6 * 60 + slot[afterNextDay.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY] * 90;
            assertEquals(expected, minutes, 20);
        } finally {
            DateTimeZone.setProvider(zones);
            TimeZone.setDefault(deviceZone);
        }
    }

    @Test
    public void alarmTimesAreReadFromTheSavedForms() {
        // "month day HH:mm year", as Common.getDayDate makes it from a saved end time.
        assertEquals("3 14 23:26 2024", Common.getDayDate("3 14, 11:26:30 PM 2024"));
        // A 12 AM hour becomes 00 and a 12 PM hour stays 12, with seconds dropped, just as
        // 11:26:30 PM became 23:26.
        assertEquals("1 1 00:05 2025", Common.getDayDate("1 1, 12:05:00 AM 2025"));
        assertEquals("12 31 12:40 2024", Common.getDayDate("12 31, 12:40:00 PM 2024"));
        // getTimeforAlarm reads the "month day HH:mm year" form back into a Calendar.
        Calendar alarm = Common.getTimeforAlarm("12 31 23:59 2024");
        assertEquals("Dec 31 11:59 PM 2024", new SimpleDateFormat("MMM d hh:mm a yyyy", Locale.ENGLISH).format(alarm.getTime()));
        // Rahu kalam: today with no day number, tomorrow with one.
        Calendar today = Common.getTimeForRahuAlarm(null, "13:47");
        // With a day number, here "151", the result lies one day after the one without it, to
        // within a second.
        Calendar tomorrow = Common.getTimeForRahuAlarm("151", "13:47");
        assertEquals(13, today.get(Calendar.HOUR_OF_DAY));
        assertEquals(47, today.get(Calendar.MINUTE));
        assertEquals(24 * 3600 * 1000L, tomorrow.getTimeInMillis() - today.getTimeInMillis(), 1000);
    }
}
