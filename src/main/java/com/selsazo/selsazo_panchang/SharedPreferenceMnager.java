/*
 * Static facade over one private SharedPreferences file: every call opens it again by name, and
 * every write is committed synchronously before returning. Cities go in as Gson JSON strings,
 * flags and the spinner position as plain values. The reminder methods link pairs of keys: a
 * caller saves the present element's end text, then rememberX converts it with Common.getDayDate
 * into the next alarm text and starts the matching notification service. The save has to come
 * first, or the remember call finds nothing to convert.
 */
package com.selsazo.selsazo_panchang;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.selsazo.panchanga.model.GetCitiesInfo;
import com.selsazo.panchanga.notification.KaranaNotificationService;
import com.selsazo.panchanga.notification.RahuKalamNotificationService;
import com.selsazo.panchanga.notification.StarNotificationService;
import com.selsazo.panchanga.notification.TithiNotificationService;
import com.selsazo.panchanga.notification.YogaNotificationService;

import java.util.ArrayList;

/**
 * The app's saved settings: cities (as JSON), reminder flags and the end times the reminders
 * are armed at.
 */
public class SharedPreferenceMnager {

	/**
	 * Name of the single preferences file; changing it would leave every setting saved so far
	 * unread.
	 */
	private static final String PREFERENCES = "PanchangPreferences";
	/**
	 * Each key names a value on disk, so renaming one makes its earlier value unreadable; every
	 * key must stay distinct, or two settings would overwrite each other.
	 */
	private static final String COUNTRY_CODE = "COUNTRY_CODE";
	private static final String DEFAULT_COUNTRY = "DEFAULT_COUNTRY";
	private static final String DUMMY_COUNTRY = "DUMMY_COUNTRY";
	private static final String SELECTED_COUNTRIES = "SELECTED_COUNTRIES";
	private static final String RUN_ONCE = "RUN_ONCE";
	private static final String USER_RATING = "USER_RATING";
	private static final String TITHI_NOTIFICATION = "TITHI_NOTIFICATION";
	private static final String STAR_NOTIFICATION = "STAR_NOTIFICATION";
	private static final String YOGA_NOTIFICATION = "YOGA_NOTIFICATION";
	private static final String KARANA_NOTIFICATION = "KARANA_NOTIFICATION";
	private static final String RAHU_NOTIFICATION = "RAHU_NOTIFICATION";
	private static final String PRESENT_TITHI_END = "PRESENT_TITHI_END";
	private static final String PRESENT_STAR_END = "PRESENT_STAR_END";
	private static final String PRESENT_YOGA_END = "PRESENT_YOGA_END";
	private static final String PRESENT_KARANA_END = "PRESENT_KARANA_END";
	private static final String NEXT_TITHI = "NEXT_TITHI";
	private static final String NEXT_STAR = "NEXT_STAR";
	private static final String NEXT_YOGA = "NEXT_YOGA";
	private static final String NEXT_KARANA = "NEXT_KARANA";
	private static final String RAHU_START = "RAHU_START";
	private static final String RAHU_END = "RAHU_END";

	private static SharedPreferences preferences(Context context) {
		return context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
	}

	private static void putString(Context context, String key, String value) {
		// commit rather than apply, so the value has been written by the time the method returns
		// and an immediate read sees it.
		preferences(context).edit().putString(key, value).commit();
	}

	private static void putBoolean(Context context, String key, boolean value) {
		preferences(context).edit().putBoolean(key, value).commit();
	}

	private static String getString(Context context, String key) {
		// null is the default for every string key, which callers read as never saved.
		return preferences(context).getString(key, null);
	}

	private static void putCity(Context context, String key, GetCitiesInfo city) {
		// A null city stores a null string, which SharedPreferences treats as removing the key, so
		// the matching getter returns null afterwards, as the rating test expects for the
		// temporary city.
		putString(context, key, city == null ? null : new Gson().toJson(city));
	}

	private static GetCitiesInfo getCity(Context context, String key) {
		String json = getString(context, key);
		// Gson builds a new object on each call, so changing the returned city alters nothing
		// stored until it is saved again.
		return json == null ? null : new Gson().fromJson(json, GetCitiesInfo.class);
	}

	/** Position of the country spinner. */
	public static void saveCountryCode(Context context, int position) {
		preferences(context).edit().putInt(COUNTRY_CODE, position).commit();
	}

	/** -1 when no position was saved. */
	public static int getCountryCode(Context context) {
		return preferences(context).getInt(COUNTRY_CODE, -1);
	}

	public static void saveDefaultCountryObj(Context context, GetCitiesInfo city) {
		putCity(context, DEFAULT_COUNTRY, city);
	}

	public static GetCitiesInfo getDefaultCountryObj(Context context) {
		return getCity(context, DEFAULT_COUNTRY);
	}

	/** The temporary city; null clears it. */
	public static void saveDummyCountryObj(Context context, GetCitiesInfo city) {
		putCity(context, DUMMY_COUNTRY, city);
	}

	public static GetCitiesInfo getDummyCountryObj(Context context) {
		return getCity(context, DUMMY_COUNTRY);
	}

	public static void saveSelectedCountryList(Context context, ArrayList<GetCitiesInfo> cities) {
		// The whole list is rewritten each time: an empty list is stored as [] and reads back
		// empty, while a key never written reads back null.
		putString(context, SELECTED_COUNTRIES, new Gson().toJson(cities));
	}

	/** null when no list was saved. */
	public static ArrayList<GetCitiesInfo> getSelectedCountryList(Context context) {
		String json = getString(context, SELECTED_COUNTRIES);
		// The anonymous TypeToken subclass keeps the element type at run time, so Gson builds
		// GetCitiesInfo objects instead of generic maps.
		return json == null ? null : new Gson().<ArrayList<GetCitiesInfo>> fromJson(json,
				new TypeToken<ArrayList<GetCitiesInfo>>() {
				}.getType());
	}

	public static void saveRunOnce(Context context, boolean runOnce) {
		putBoolean(context, RUN_ONCE, runOnce);
	}

	public static boolean getRunOnce(Context context) {
		// false until saveRunOnce stores otherwise.
		return preferences(context).getBoolean(RUN_ONCE, false);
	}

	/** true until the user has rated the app. */
	public static void saveUserRating(Context context, boolean showRating) {
		putBoolean(context, USER_RATING, showRating);
	}

	public static boolean getUserRating(Context context) {
		// The default true means a fresh install is asked to rate until saveUserRating stores
		// false.
		return preferences(context).getBoolean(USER_RATING, true);
	}

	public static void setTithiNotification(Context context, boolean on) {
		putBoolean(context, TITHI_NOTIFICATION, on);
	}

	public static boolean getTithiNotification(Context context) {
		// Every reminder flag defaults to off; the five set and get pairs differ only in their
		// key.
		return preferences(context).getBoolean(TITHI_NOTIFICATION, false);
	}

	public static void setStarNotification(Context context, boolean on) {
		putBoolean(context, STAR_NOTIFICATION, on);
	}

	public static boolean getStarNotification(Context context) {
		return preferences(context).getBoolean(STAR_NOTIFICATION, false);
	}

	public static void setYogaNotification(Context context, boolean on) {
		putBoolean(context, YOGA_NOTIFICATION, on);
	}

	public static boolean getYogaNotification(Context context) {
		return preferences(context).getBoolean(YOGA_NOTIFICATION, false);
	}

	public static void setKaranaNotification(Context context, boolean on) {
		putBoolean(context, KARANA_NOTIFICATION, on);
	}

	public static boolean getKaranaNotification(Context context) {
		return preferences(context).getBoolean(KARANA_NOTIFICATION, false);
	}

	public static void setRahuNotification(Context context, boolean on) {
		putBoolean(context, RAHU_NOTIFICATION, on);
	}

	public static boolean getRahuNotification(Context context) {
		return preferences(context).getBoolean(RAHU_NOTIFICATION, false);
	}

	/** End of the present element as "month day, hh:mm:ss a year". */
	public static void savePresentTithiEndTime(Context context, String endTime) {
		// Nothing here checks the format; rememberNext reads the text back and hands it unchanged
		// to Common.getDayDate.
		putString(context, PRESENT_TITHI_END, endTime);
	}

	public static void savePresentStarEndsTime(Context context, String endTime) {
		putString(context, PRESENT_STAR_END, endTime);
	}

	public static void savePresentYogaEndsTime(Context context, String endTime) {
		putString(context, PRESENT_YOGA_END, endTime);
	}

	public static void savePresentKaranaEndsTime(Context context, String endTime) {
		putString(context, PRESENT_KARANA_END, endTime);
	}

	/** Alarm time of the next reminder as "month day HH:mm year", or null. */
	public static String getNextTithiValue(Context context) {
		return getString(context, NEXT_TITHI);
	}

	public static String getNextStarValue(Context context) {
		return getString(context, NEXT_STAR);
	}

	public static String getNextYogaValue(Context context) {
		return getString(context, NEXT_YOGA);
	}

	public static String getNextKaranaValue(Context context) {
		return getString(context, NEXT_KARANA);
	}

	/** Start of Rahu kalam as "HH:mm". */
	public static void saveRahuKalamStartTime(Context context, String startTime) {
		putString(context, RAHU_START, startTime);
	}

	public static String getRahuKalamStartTime(Context context) {
		// null when no start time has been saved.
		return getString(context, RAHU_START);
	}

	public static void saveRahuKalamEndTime(Context context, String endTime) {
		putString(context, RAHU_END, endTime);
	}

	public static String getRahuKalamEndTime(Context context) {
		return getString(context, RAHU_END);
	}

	/** Stores the saved present end as the next alarm time; the present end must be saved. */
	private static void rememberNext(Context context, String presentKey, String nextKey) {
		// Without a saved present end, the next value is left as it was, so an alarm text stored
		// earlier stays in place.
		String presentEnd = getString(context, presentKey);
		if (presentEnd != null) {
			// The tests expect an end at 11:2x PM on day 14 of month 3 to come out as "3 14 23:2x
			// 2024": month unpadded, hour on the 24-hour clock.
			putString(context, nextKey, Common.getDayDate(presentEnd));
		}
	}

	public static void rememberTithiNotification(Context context) {
		rememberNext(context, PRESENT_TITHI_END, NEXT_TITHI);
		// Runs after rememberNext, so any new next value is already committed when the alarm
		// starts. The alarm is started even when no present end was saved.
		TithiNotificationService.getInstance(context).startAlarm();
	}

	public static void rememberStarNotification(Context context) {
		rememberNext(context, PRESENT_STAR_END, NEXT_STAR);
		StarNotificationService.getInstance(context).startAlarm();
	}

	public static void rememberYogaNotification(Context context) {
		rememberNext(context, PRESENT_YOGA_END, NEXT_YOGA);
		YogaNotificationService.getInstance(context).startAlarm();
	}

	public static void rememberKaranaNotification(Context context) {
		rememberNext(context, PRESENT_KARANA_END, NEXT_KARANA);
		KaranaNotificationService.getInstance(context).startAlarm();
	}

	/** day null arms today's Rahu kalam, any other value tomorrow's. */
	public static void rememberRahuKalamNotification(Context context, String day) {
		// Unlike the other four, no stored value is prepared here; the day argument alone is
		// passed on to the service.
		RahuKalamNotificationService.getInstance(context).startAlarm(day);
	}
}
