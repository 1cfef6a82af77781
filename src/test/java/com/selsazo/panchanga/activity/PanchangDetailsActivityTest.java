/*
 * Robolectric tests of the Panchang screen, each starting from the default city saved in the
 * @Before step. open builds the activity and then polls the main looper until the sunrise field is
 * filled, because the details are computed away from the main thread. assertTime matches times
 * loosely, since the app's values are a few minutes off the published ones. Other helpers set
 * private calendar fields by reflection to place a special-time window around now, then read which
 * of the three time rows is highlighted.
 */
package com.selsazo.panchanga.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Environment;
import android.os.Looper;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.widget.TextView;

import com.selsazo.panchanga.calendar.CalendarView;
import com.selsazo.panchanga.model.GetCitiesInfo;
import com.selsazo.selsazo_panchang.R;
import com.selsazo.selsazo_panchang.SharedPreferenceMnager;

import java.io.File;
import java.io.FileInputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

/**
 * Jobs 5-7, 9 and 14 through the Panchang screen. The day picked is Thursday 14 March 2024 at
 * 10:00 in Chennai, whose published panchang has sunrise 06:17 and sunset 18:19 (the app takes
 * the disc centre without refraction, some three minutes inside them), Shukla Panchami until
 * 23:25, Bharani until 16:56, Vaidhriti yoga until 21:58, Bava karana until 12:21 and Rahu kalam
 * in Thursday's 13:30-15:00 slot, shifted by the sunrise to 13:48-15:18.
 */
@RunWith(RobolectricTestRunner.class)
public class PanchangDetailsActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void savedChennai() {
        // Chennai is the saved default city; tests that also set a temporary city expect that one
        // to be shown instead.
        SharedPreferenceMnager.saveDefaultCountryObj(app, SelectLocationActivityTest.city("Chennai", "India", "Tamil Nadu", true));
    }

    static Calendar march14() {
        Calendar day = Calendar.getInstance(TimeZone.getTimeZone("Asia/Kolkata"));
        // clear wipes the seconds and milliseconds that getInstance carries over from now, and the
        // zone makes 10:00 mean India time on any machine.
        day.clear();
        day.set(2024, Calendar.MARCH, 14, 10, 0);
        return day;
    }

    public static PanchangDetailsActivity open(Intent intent) throws Exception {
        PanchangDetailsActivity activity = Robolectric.buildActivity(PanchangDetailsActivity.class, intent).setup().get();
        // Up to 500 rounds of 20 ms, about 10 s; if sunrise is still empty, the later assertions
        // fail rather than this loop.
        for (int i = 0; i < 500 && text(activity, R.id.day_sunrise).isEmpty(); i++) {
            // Sleeping gives the background work time to finish; idling then runs the result it
            // posted to the main thread.
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return activity;
    }

    static Intent march14Intent() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PanchangDetailsActivity.class);
        // Extras as the screen reads them; the Calendar goes in as a Serializable.
        intent.putExtra("SELECTED_CALENDER", march14());
        intent.putExtra("ISFROM_CALENDER_VIEW", true);
        return intent;
    }

    static PanchangDetailsActivity openMarch14() throws Exception {
        return open(march14Intent());
    }

    static String text(PanchangDetailsActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Asserts that the n-th "hh:mm AM" time in text lies within minutes of hour:minute. */
    static void assertTime(String text, int n, int hour, int minute, int minutes) {
        // Matches times such as "06:17 PM"; the loop advances to the match at zero-based index n
        // and fails if the text has fewer.
        Matcher m = Pattern.compile("(\\d\\d):(\\d\\d) (AM|PM)").matcher(text);
        for (int i = 0; i <= n; i++) {
            assertTrue(text, m.find());
        }
        // From the 12-hour to the 24-hour clock: 12 AM gives 0, 12 PM gives 12 and 06 PM gives 18.
        int h = Integer.parseInt(m.group(1)) % 12 + (m.group(3).equals("PM") ? 12 : 0);
        // Minutes apart within one day: 06:20 PM against 18:19 is 1 off, which passes a tolerance
        // of 4.
        int off = Math.abs(h * 60 + Integer.parseInt(m.group(2)) - (hour * 60 + minute));
        assertTrue(text + " is " + off + " min off", off <= minutes);
    }

    @Test
    public void showsThePanchangOfTheDay() throws Exception {
        PanchangDetailsActivity activity = openMarch14();
        assertEquals("Thursday Mar 14, 2024 - 10:00 AM", text(activity, R.id.day_info));
        assertEquals("Panchang -Chennai", activity.getSupportActionBar().getTitle().toString());
        // Sunrise and sunset get four minutes of tolerance, the special times three and the
        // element ends five.
        assertTime(text(activity, R.id.day_sunrise), 0, 6, 17, 4);
        assertTime(text(activity, R.id.day_sunset), 0, 18, 19, 4);
        assertEquals("Panchami | Shukla Paksha", text(activity, R.id.pou_sukla));
        assertTrue(text(activity, R.id.poison_time).startsWith("Poison Time "));
        // n picks the start (0) or the end (1) of the poison window from the same text.
        assertTime(text(activity, R.id.poison_time), 0, 13, 48, 3);
        assertTime(text(activity, R.id.poison_time), 1, 15, 18, 3);
        assertTrue(text(activity, R.id.tithi_info).startsWith("5th Waxing Moon, ends Mar 14 "));
        assertTime(text(activity, R.id.tithi_info), 0, 23, 25, 5);
        // Each element's second line names the one that follows, which ends on the next day.
        assertTrue(text(activity, R.id.tithi_info1).startsWith("6th Waxing Moon, ends Mar 15 "));
        assertTrue(text(activity, R.id.nakshatra_info).startsWith("Bharani, ends Mar 14 "));
        assertTime(text(activity, R.id.nakshatra_info), 0, 16, 56, 5);
        assertTrue(text(activity, R.id.nakshatra_info1).startsWith("Krittika, ends Mar 15 "));
        assertTrue(text(activity, R.id.yoga_info).startsWith("Vaidhriti, ends Mar 14 "));
        assertTime(text(activity, R.id.yoga_info), 0, 21, 58, 5);
        assertTrue(text(activity, R.id.karna_info).startsWith("Bava, ends Mar 14 "));
        assertTime(text(activity, R.id.karna_info), 0, 12, 21, 5);
        // The moon image is identified by the resource its background drawable was created from.
        assertEquals(R.drawable.waxingmoon5th,
                shadowOf(activity.findViewById(R.id.moon_image).getBackground()).getCreatedFromResId());

        // The end times of the default city are kept for the reminders.
        SharedPreferenceMnager.rememberTithiNotification(app);
        // The regex accepts any last digit of the minute, 23:20 through 23:29, close to the
        // five-minute tolerance on the tithi end.
        assertTrue(SharedPreferenceMnager.getNextTithiValue(app).matches("3 14 23:2\\d 2024"));

        // Each second the header clock shows the time of now.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Calendar now = Calendar.getInstance();
        String clock = text(activity, R.id.day_info);
        assertTrue(clock, clock.startsWith("Thursday Mar 14, 2024 - "));
        // The date stays the chosen day, while the time must agree with the machine clock to
        // within a minute.
        assertTime(clock, 0, now.get(Calendar.HOUR_OF_DAY), now.get(Calendar.MINUTE), 1);
    }

    @Test
    public void aClosedScreenIsNoLongerUpdated() throws Exception {
        // Closed after loading: the one-second refresh stops.
        ActivityController<PanchangDetailsActivity> loaded = Robolectric.buildActivity(PanchangDetailsActivity.class, march14Intent()).setup();
        // The same polling as open, written inline because the controller is needed to destroy the
        // activity.
        for (int i = 0; i < 500 && text(loaded.get(), R.id.day_sunrise).isEmpty(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        loaded.destroy();
        ((TextView) loaded.get().findViewById(R.id.day_info)).setText("closed");
        // If the update still ran after destroy, it would overwrite the marker text set just
        // before within these two seconds.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals("closed", text(loaded.get(), R.id.day_info));

        // Closed while loading: the details that come in later are not put on it.
        List<Runnable> background = new ArrayList<Runnable>();
        // AsyncTask work is captured instead of run, so the activity can be destroyed before its
        // background work runs.
        ShadowPausedAsyncTask.overrideExecutor(background::add);
        ActivityController<PanchangDetailsActivity> loading = Robolectric.buildActivity(PanchangDetailsActivity.class, march14Intent()).setup();
        loading.destroy();
        // Running the captured work after destroy delivers its results to a closed screen, whose
        // fields must stay empty.
        for (Runnable work : background) {
            work.run();
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals("", text(loading.get(), R.id.day_sunrise));
        assertEquals("", text(loading.get(), R.id.day_info));
    }

    @Test
    public void temporaryCityIsShownAndSavesNoEndTimes() throws Exception {
        GetCitiesInfo mumbai = SelectLocationActivityTest.city("Mumbai", "India", "Maharashtra", false);
        // Mumbai's own coordinates are set, so the sunrise check can tell the shown city from the
        // default one.
        mumbai.setLattitude("19.076");
        mumbai.setLongitude("72.8777");
        SharedPreferenceMnager.saveDummyCountryObj(app, mumbai);
        PanchangDetailsActivity activity = openMarch14();
        assertEquals("Panchang -Mumbai", activity.getSupportActionBar().getTitle().toString());
        // Mumbai's published sunrise that day is 06:47.
        assertTime(text(activity, R.id.day_sunrise), 0, 6, 47, 4);
        SharedPreferenceMnager.rememberTithiNotification(app);
        // With a temporary city shown no present end is saved, so rememberNext leaves the next
        // value unset and it reads null.
        assertNull(SharedPreferenceMnager.getNextTithiValue(app));
    }

    private static void window(PanchangDetailsActivity activity, String name, int fromMinutes, int toMinutes) throws Exception {
        // Both bounds are relative to the real now, so a window of -10 to 10 minutes always holds
        // the moment of the check.
        Calendar start = Calendar.getInstance();
        start.add(Calendar.MINUTE, fromMinutes);
        Calendar end = Calendar.getInstance();
        end.add(Calendar.MINUTE, toMinutes);
        for (String[] field : new String[][] {{name + "_start_cal", null}, {name + "_end_cal", null}}) {
            // Field names are built as name plus _start_cal or _end_cal and set by reflection, so
            // they must match the activity's private fields.
            Field f = PanchangDetailsActivity.class.getDeclaredField(field[0]);
            f.setAccessible(true);
            f.set(activity, field[0].contains("start") ? start : end);
        }
    }

    private static String highlighted(PanchangDetailsActivity activity) {
        // Lets one refresh run, so the new windows are applied before the colours are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        StringBuilder found = new StringBuilder();
        int[] ids = {R.id.poison_time, R.id.danger_time, R.id.good_time};
        String[] names = {"poison", "danger", "good"};
        for (int i = 0; i < ids.length; i++) {
            TextView view = (TextView) activity.findViewById(ids[i]);
            int color = view.getCurrentTextColor();
            boolean bold = view.getTypeface() == Typeface.DEFAULT_BOLD;
            // A row counts as highlighted only with both the colour and the default bold typeface;
            // any other row must show the plain text colour, or the assert fails.
            if (color == activity.getResources().getColor(R.color.red) && bold) {
                found.append(names[i]).append(" red ");
            } else if (color == activity.getResources().getColor(R.color.green) && bold) {
                found.append(names[i]).append(" green ");
            } else {
                assertEquals(activity.getResources().getColor(R.color.text_color), color);
            }
        }
        return found.toString().trim();
    }

    @Test
    public void runningSpecialTimeIsHighlighted() throws Exception {
        PanchangDetailsActivity activity = openMarch14();
        window(activity, "poison", -120, -60);
        window(activity, "danger", 60, 120);
        window(activity, "good", 120, 180);
        // All three windows lie outside now, so no row is highlighted.
        assertEquals("", highlighted(activity));
        window(activity, "good", -10, 10);
        assertEquals("good green", highlighted(activity));
        // Later windows still overlap the earlier ones, yet only one row is reported each time:
        // poison outranks danger, and danger outranks good.
        window(activity, "danger", -10, 10);
        assertEquals("danger red", highlighted(activity));
        window(activity, "poison", -10, 10);
        assertEquals("poison red", highlighted(activity));
    }

    @Test
    public void infoIconsOpenTheirPages() throws Exception {
        PanchangDetailsActivity activity = openMarch14();
        int[] icons = {R.id.info_image, R.id.tithiInfoImageView, R.id.nakshatraInfoImageView,
                R.id.yogaInfoImageView, R.id.karnaInfoImageView};
        String[] titles = {"Dhinam", "Moon Phase", "Star of the Day", "Yoga", "Karana"};
        String[] pages = {"dinam.html", "tithi.html", "nakshatra.html", "yoga.html", "karana.html"};
        for (int i = 0; i < icons.length; i++) {
            activity.findViewById(icons[i]).performClick();
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertTrue(dialog.isShowing());
            assertEquals(titles[i], ((TextView) dialog.findViewById(R.id.popup_title)).getText().toString());
            WebView page = (WebView) dialog.findViewById(R.id.webView);
            assertEquals("file:///android_asset/" + pages[i], shadowOf(page).getLastLoadedUrl());
            // The first byte read must be positive, so a missing or empty asset fails and not just
            // a wrong URL.
            assertTrue(app.getAssets().open(pages[i]).read() > 0);
            // Even icons close through the close text and odd ones through Back, so both ways of
            // dismissing are covered.
            if (i % 2 == 0) {
                dialog.findViewById(R.id.close_text).performClick();
            } else {
                dialog.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            }
            assertFalse(dialog.isShowing());
        }
    }

    @Test
    public void cameraSavesTheScreenAsPng() throws Exception {
        final ShadowMediaPlayer[] sound = new ShadowMediaPlayer[1];
        // Gives every media source a 300 ms duration, so the shutter sound can be prepared and
        // started.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(300, 0));
        // Keeps the shadow of the player the screen creates, to check afterwards that it was
        // started.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> sound[0] = shadow);
        PanchangDetailsActivity activity = openMarch14();
        // Menu item 1 is the camera action.
        shadowOf(activity).clickMenuItem(1);
        assertEquals("Image Saved to SD Card ", ShadowToast.getTextOfLatestToast());
        File[] saved = new File(Environment.getExternalStorageDirectory(), "Panchang").listFiles();
        assertEquals(1, saved.length);
        assertTrue(saved[0].getName().endsWith(".png"));
        byte[] header = new byte[4];
        try (FileInputStream in = new FileInputStream(saved[0])) {
            assertEquals(4, in.read(header));
        }
        // A PNG file begins with a fixed signature whose bytes 1 to 3 spell PNG in ASCII.
        assertEquals("PNG", new String(header, 1, 3, "ASCII"));
        assertEquals(ShadowMediaPlayer.State.STARTED, sound[0].getState());

        // A file standing where the folder goes: nothing can be written, and the user is told so.
        assertTrue(saved[0].delete() && saved[0].getParentFile().delete());
        // createNewFile leaves a plain file where the folder belongs, so creating the folder, and
        // writing into it, cannot succeed.
        assertTrue(saved[0].getParentFile().createNewFile());
        shadowOf(activity).clickMenuItem(1);
        assertEquals("Image could not be saved", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void calendarAndLocationMenusOpenTheirScreens() throws Exception {
        PanchangDetailsActivity activity = openMarch14();
        shadowOf(activity).clickMenuItem(2);
        Intent calendar = shadowOf(activity).getNextStartedActivity();
        assertEquals(CalendarView.class.getName(), calendar.getComponent().getClassName());
        // The date is passed with a zero-based month, so March is 2 and the day stays 14.
        assertEquals("2024-2-14", calendar.getStringExtra("date"));
        shadowOf(activity).clickMenuItem(3);
        assertEquals(SelectLocationActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void backAsksToRateUntilRatedThenToExit() throws Exception {
        // A temporary city is set to check that leaving through the rating dialog clears it.
        SharedPreferenceMnager.saveDummyCountryObj(app, SelectLocationActivityTest.city("Mumbai", "India", "Maharashtra", false));
        PanchangDetailsActivity activity = openMarch14();
        activity.onBackPressed();
        AlertDialog rate = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("If you enjoy this app, please take a moment to rate it.", shadowOf(rate).getMessage().toString());
        // Agreeing to rate opens the store page, finishes the screen and stores false, so the
        // prompt is not shown again.
        rate.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals(activity.getString(R.string.playstore_url), store.getDataString());
        assertTrue(activity.isFinishing());
        assertFalse(SharedPreferenceMnager.getUserRating(app));
        assertNull(SharedPreferenceMnager.getDummyCountryObj(app));

        // With the rating stored as false, both the up button and Back now ask whether to exit.
        PanchangDetailsActivity again = openMarch14();
        shadowOf(again).clickMenuItem(android.R.id.home);
        AlertDialog exit = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Do you want to exit?", shadowOf(exit).getMessage().toString());
        // The negative button keeps the screen open; the positive button on the next prompt
        // finishes it.
        exit.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(again.isFinishing());
        again.onBackPressed();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(again.isFinishing());
    }
}
