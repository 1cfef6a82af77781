/*
 * Drives SelectLocationActivity under Robolectric against a local CitiesServer, covering search
 * results, the rules for a first and a later pick, the capped saved list, the menu, an answer that
 * arrives after the screen is destroyed, and the alert texts. Each test gets a fresh server, and
 * setup writes its base URL into the static Urls.GET_CITIES so the activity's requests reach it.
 * Tests seed preferences through SharedPreferenceMnager before opening the screen and read them
 * back afterward. Helpers open the screen, type and submit a search, and idle the main looper
 * until the progress dialog closes; others read rows and checkboxes through the list adapter,
 * click rows, and read the newest alert or started activity.
 */
package com.selsazo.panchanga.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.selsazo.feedbackandshare.FeedBack;
import com.selsazo.panchanga.calendar.CalendarView;
import com.selsazo.panchanga.model.GetCitiesInfo;
import com.selsazo.selsazo_panchang.R;
import com.selsazo.selsazo_panchang.SharedPreferenceMnager;
import com.selsazo.selsazo_panchang.Urls;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import citiesservice.CitiesServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

/** Jobs 2, 3, 4 and 15 through the Select Location screen, against the cities service stand-in. */
@RunWith(RobolectricTestRunner.class)
public class SelectLocationActivityTest {

    /**
     * Replaced in startCities before every test, so a test that stops it or repoints the URL
     * affects only itself.
     */
    private CitiesServer cities;
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void startCities() throws Exception {
        cities = new CitiesServer(0, "stubs/citiesservice/cities.csv");
        // The static URL is rewritten before each test; serviceAlerts changes it mid-test and sets
        // it back itself.
        Urls.GET_CITIES = cities.getBaseUrl();
    }

    @After
    public void stopCities() {
        cities.stop();
    }

    /**
     * Only name, country, state and selected vary, and coordinates and time zone are fixed, so
     * tests tell cities apart by name.
     */
    public static GetCitiesInfo city(String name, String country, String state, boolean selected) {
        GetCitiesInfo city = new GetCitiesInfo();
        city.setCity(name);
        city.setCountry(country);
        city.setSate_Province(state);
        city.setLattitude("13.08");
        city.setLongitude("80.27");
        city.setTime_Zone("Asia/Kolkata");
        city.setSelected(selected);
        return city;
    }

    /** A user who already picked Chennai as the default. */
    private void savedChennai(GetCitiesInfo... more) {
        // Chennai is always index 0 and selected, and any extra cities follow in the given order,
        // so index 0 is the oldest entry. Setting run-once marks a returning user, which turns a
        // pick into a Yes/No question instead of an immediate default.
        ArrayList<GetCitiesInfo> saved = new ArrayList<GetCitiesInfo>();
        saved.add(city("Chennai", "India", "Tamil Nadu", true));
        saved.addAll(Arrays.asList(more));
        SharedPreferenceMnager.saveRunOnce(app, true);
        SharedPreferenceMnager.saveDefaultCountryObj(app, saved.get(0));
        SharedPreferenceMnager.saveSelectedCountryList(app, saved);
    }

    private static SelectLocationActivity open() {
        // setup() runs create, start and resume, and idling then runs main-looper work the screen
        // posted, such as filling the list from saved cities.
        SelectLocationActivity activity = Robolectric.buildActivity(SelectLocationActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static void search(SelectLocationActivity activity, String text) throws Exception {
        // Clearing the dialog record lets the latest dialog and alertMessage reflect only this
        // search.
        ShadowAlertDialog.reset();
        ((EditText) activity.findViewById(R.id.user_edittext)).setText(text);
        activity.findViewById(R.id.getcity).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Waits for the background request for up to 500 rounds of 20 ms, about 10 seconds, but
        // only while a ProgressDialog is the newest dialog and still showing; if an alert replaced
        // it or none appeared, the loop exits at once.
        for (int i = 0; i < 500 && ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog
                && ShadowAlertDialog.getLatestAlertDialog().isShowing(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static ListView list(SelectLocationActivity activity) {
        return (ListView) activity.findViewById(R.id.city_ListView);
    }

    private static String row(ListView list, int position) {
        // Builds the row through the adapter, so it works whether or not the ListView has laid out
        // child views.
        return ((TextView) list.getAdapter().getView(position, null, list).findViewById(R.id.cities_text)).getText().toString();
    }

    private static boolean checked(ListView list, int position) {
        View row = list.getAdapter().getView(position, null, list);
        // A ticked checkbox that is hidden still reads as unchecked.
        return row.findViewById(R.id.city_checkbox).getVisibility() == View.VISIBLE
                && ((CheckBox) row.findViewById(R.id.city_checkbox)).isChecked();
    }

    private static void pick(SelectLocationActivity activity, int position) {
        ListView list = list(activity);
        // The position doubles as the row id, and idling then runs what the click posted: a toast,
        // a dialog or a started activity.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String alertMessage() {
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    private static String nextScreen(SelectLocationActivity activity) {
        // Takes the next started intent from the shadow, so each call sees a different intent;
        // null when nothing was started.
        Intent next = shadowOf(activity).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void searchListsTheMatchingCitiesOfTheCountry() throws Exception {
        SelectLocationActivity activity = open();
        // Surrounding spaces do not stop Chennai from matching.
        search(activity, "  che ");
        // The progress dialog is still the newest dialog, which shows no alert followed the
        // search.
        assertTrue(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog);
        assertEquals(1, list(activity).getAdapter().getCount());
        assertEquals("Chennai, Tamil Nadu", row(list(activity), 0));

        Spinner countries = (Spinner) activity.findViewById(R.id.country_list_spinner);
        // Picks United States by its index in the Country_List array, so the next search is scoped
        // to that country; rows read as "City, State".
        countries.setSelection(Arrays.asList(activity.getResources().getStringArray(R.array.Country_List))
                .indexOf("United States"));
        shadowOf(Looper.getMainLooper()).idle();
        search(activity, "new");
        assertEquals(2, list(activity).getAdapter().getCount());
        assertEquals("New York, New York", row(list(activity), 0));
        assertEquals("Newark, New Jersey", row(list(activity), 1));
    }

    @Test
    public void firstPickBecomesTheDefaultAndOpensPanchang() throws Exception {
        SelectLocationActivity activity = open();
        // With nothing saved, the first pick becomes the default without asking. It is stored as
        // the only saved city, marked selected, and run-once is set.
        search(activity, "Chennai");
        pick(activity, 0);
        assertEquals("Chennai has been set as your Default Location.", ShadowToast.getTextOfLatestToast());
        assertEquals(PanchangDetailsActivity.class.getName(), nextScreen(activity));
        assertEquals("Chennai", SharedPreferenceMnager.getDefaultCountryObj(app).getCity());
        ArrayList<GetCitiesInfo> saved = SharedPreferenceMnager.getSelectedCountryList(app);
        assertEquals(1, saved.size());
        assertTrue(saved.get(0).isSelected());
        assertTrue(SharedPreferenceMnager.getRunOnce(app));
    }

    @Test
    public void laterPickYesMakesItTheOnlyCheckedDefault() throws Exception {
        savedChennai();
        SelectLocationActivity activity = open();
        search(activity, "mum");
        pick(activity, 0);
        // A returning user's pick asks before changing the default.
        assertEquals("Do you want to set as default location Mumbai?", alertMessage());
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(PanchangDetailsActivity.class.getName(), nextScreen(activity));
        assertEquals("Mumbai", SharedPreferenceMnager.getDefaultCountryObj(app).getCity());
        ArrayList<GetCitiesInfo> saved = SharedPreferenceMnager.getSelectedCountryList(app);
        assertEquals(2, saved.size());
        // Yes appends Mumbai after Chennai and moves the selected flag to it, so exactly one city
        // stays checked.
        assertFalse(saved.get(0).isSelected());
        assertTrue(saved.get(1).isSelected());
    }

    @Test
    public void laterPickNoOpensItAsATemporaryCity() throws Exception {
        savedChennai();
        SelectLocationActivity activity = open();
        search(activity, "mum");
        pick(activity, 0);
        // No stores Mumbai in the separate dummy slot and leaves the default and the saved flags
        // untouched.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(PanchangDetailsActivity.class.getName(), nextScreen(activity));
        assertEquals("Mumbai", SharedPreferenceMnager.getDummyCountryObj(app).getCity());
        assertEquals("Chennai", SharedPreferenceMnager.getDefaultCountryObj(app).getCity());
        for (GetCitiesInfo saved : SharedPreferenceMnager.getSelectedCountryList(app)) {
            assertEquals(saved.getCity().equals("Chennai"), saved.isSelected());
        }
    }

    @Test
    public void savedListKeepsFiveCitiesDroppingTheOldest() throws Exception {
        // Five cities are saved with Chennai oldest. Adding Mumbai turns [Chennai, Pune, Delhi,
        // Kochi, Jaipur] into [Pune, Delhi, Kochi, Jaipur, Mumbai], and only Mumbai is selected.
        savedChennai(city("Pune", "India", "Maharashtra", false), city("Delhi", "India", "Delhi", false),
                city("Kochi", "India", "Kerala", false), city("Jaipur", "India", "Rajasthan", false));
        SelectLocationActivity activity = open();
        search(activity, "mum");
        pick(activity, 0);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ArrayList<GetCitiesInfo> saved = SharedPreferenceMnager.getSelectedCountryList(app);
        assertEquals(5, saved.size());
        assertEquals("Pune", saved.get(0).getCity());
        assertEquals("Mumbai", saved.get(4).getCity());
        int checked = 0;
        for (GetCitiesInfo city : saved) {
            checked += city.isSelected() ? 1 : 0;
        }
        assertEquals(1, checked);
    }

    @Test
    public void savedCitiesAreListedWithTheDefaultChecked() {
        ArrayList<GetCitiesInfo> saved = new ArrayList<GetCitiesInfo>();
        saved.add(city("Chennai", "India", "Tamil Nadu", false));
        saved.add(city("Seattle", "United States", "Washington", true));
        SharedPreferenceMnager.saveRunOnce(app, true);
        // The default here is the second saved city, so the check below shows that the spinner
        // follows the default's country and not the first entry.
        SharedPreferenceMnager.saveDefaultCountryObj(app, saved.get(1));
        SharedPreferenceMnager.saveSelectedCountryList(app, saved);
        SelectLocationActivity activity = open();
        assertEquals("United States",
                ((Spinner) activity.findViewById(R.id.country_list_spinner)).getSelectedItem().toString());
        assertEquals(2, list(activity).getAdapter().getCount());
        assertEquals("Chennai, Tamil Nadu", row(list(activity), 0));
        assertFalse(checked(list(activity), 0));
        assertTrue(checked(list(activity), 1));

        // Picking the city that is already the default opens the panchang with no question.
        pick(activity, 1);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals(PanchangDetailsActivity.class.getName(), nextScreen(activity));

        // A new screen reads the saved list again, and picking the non-default Chennai asks first.
        // Yes then moves the selected flag from index 1 to index 0.
        SelectLocationActivity again = open();
        pick(again, 0);
        assertEquals("Do you want to set as default location Chennai?", alertMessage());
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Chennai", SharedPreferenceMnager.getDefaultCountryObj(app).getCity());
        assertTrue(SharedPreferenceMnager.getSelectedCountryList(app).get(0).isSelected());
        assertFalse(SharedPreferenceMnager.getSelectedCountryList(app).get(1).isSelected());
    }

    @Test
    public void menuOpensCalendarMoreAndGoesHome() {
        SelectLocationActivity first = open();
        // Before any location is saved, the calendar item shows an alert and starts nothing.
        shadowOf(first).clickMenuItem(1);
        assertEquals("Please enter your location first.", alertMessage());
        assertNull(nextScreen(first));

        savedChennai();
        SelectLocationActivity activity = open();
        shadowOf(activity).clickMenuItem(1);
        Intent calendar = shadowOf(activity).getNextStartedActivity();
        assertEquals(CalendarView.class.getName(), calendar.getComponent().getClassName());
        // Month and day are unpadded; CalendarViewTest shows that this month counts from 0.
        assertTrue(calendar.getStringExtra("date").matches("\\d{4}-\\d{1,2}-\\d{1,2}"));
        shadowOf(activity).clickMenuItem(2);
        Intent more = shadowOf(activity).getNextStartedActivity();
        assertEquals(FeedBack.class.getName(), more.getComponent().getClassName());
        // The feedback screen gets three extras it needs, all checked by key only.
        assertTrue(more.hasExtra("feedback_info") && more.hasExtra("twitter_info") && more.hasExtra("facebook_info"));
        // Home finishes the screen.
        shadowOf(activity).clickMenuItem(android.R.id.home);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aSearchAnsweredAfterTheScreenClosedLeavesItAlone() throws Exception {
        List<Runnable> background = new ArrayList<Runnable>();
        // Background work is captured instead of run, so the request is still pending when the
        // screen is destroyed.
        ShadowPausedAsyncTask.overrideExecutor(background::add);
        ActivityController<SelectLocationActivity> screen = Robolectric.buildActivity(SelectLocationActivity.class).setup();
        ((EditText) screen.get().findViewById(R.id.user_edittext)).setText("Chennai");
        screen.get().findViewById(R.id.getcity).performClick();
        ProgressDialog loading = (ProgressDialog) ShadowAlertDialog.getLatestAlertDialog();
        screen.destroy();
        // Destroying the screen dismisses its loading dialog.
        assertFalse(loading.isShowing());
        // Running the captured work afterwards delivers the answer to a destroyed screen. No
        // adapter is set and no new dialog appears.
        for (Runnable work : background) {
            work.run();
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(list(screen.get()).getAdapter());
        assertTrue(ShadowAlertDialog.getLatestAlertDialog() == loading);
    }

    @Test
    public void entryAlertsAskNothingOfTheService() throws Exception {
        SelectLocationActivity activity = open();
        // Blank input and input shorter than three letters are rejected before any request; the
        // loop below shows that no ProgressDialog was ever shown.
        search(activity, "   ");
        assertEquals("Please enter a city name.", alertMessage());
        search(activity, "ch");
        assertEquals("No cities found. Please enter at least three letters of a city name.", alertMessage());
        for (android.app.Dialog shown : ShadowDialog.getShownDialogs()) {
            assertFalse(shown instanceof ProgressDialog);
        }
    }

    @Test
    public void serviceAlerts() throws Exception {
        SelectLocationActivity activity = open();
        search(activity, "che");
        assertEquals(View.VISIBLE, list(activity).getVisibility());
        // The service answers an error status: the earlier results are not shown for this search.
        Urls.GET_CITIES = cities.getBaseUrl() + "missing/";
        search(activity, "mum");
        assertEquals("The server is not responding. Please try again later.", alertMessage());
        // After a failed search the list is hidden, even though the earlier search had filled it.
        assertEquals(View.INVISIBLE, list(activity).getVisibility());
        Urls.GET_CITIES = cities.getBaseUrl();

        search(activity, "xyz");
        // A successful answer with no matches reuses the too-short message.
        assertEquals("No cities found. Please enter at least three letters of a city name.", alertMessage());

        // A server that is down gives the same message as an error status.
        cities.stop();
        search(activity, "Chennai");
        assertEquals("The server is not responding. Please try again later.", alertMessage());

        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the screen shows its connection alert instead of the server
        // message.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        search(activity, "Chennai");
        assertEquals("Please check your internet connection and try again.", alertMessage());
    }
}
