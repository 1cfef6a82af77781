/*
 * Shared static helpers: a network check, log wrappers gated by DEBUG, an OK alert, an HTTP client
 * with 20 s timeouts, soft-keyboard control, and the panchanga calculations for the city
 * SharedPreferenceMnager returns as default. getPanchangInformation builds a Horoscope for the
 * current minute in that city's zone and hands it to the Tithi, Karana, Nakshatra and Yoga
 * methods. Those methods fill the shared static panchangaInfo and save each element's end time
 * through SharedPreferenceMnager. getRahuPanchangInformation does the same for tomorrow but saves
 * only the Rahu Kalam times. The saved "month day, time year" strings are read back by getDayDate,
 * getNextElementDate and getTimeforAlarm, so their layouts must stay in step.
 */
package com.selsazo.selsazo_panchang;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.IBinder;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.selsazo.panchanga.model.GetCitiesInfo;
import com.selsazo.panchanga.model.PanchangaInfo;

import java.util.Calendar;
import java.util.TimeZone;

import org.SelsaZo.Panchanga.SelsaZoTime;
import org.SelsaZo.Panchanga.BirthInformation;
import org.SelsaZo.Panchanga.Horoscope;
import org.SelsaZo.Panchanga.Karana;
import org.SelsaZo.Panchanga.Moment;
import org.SelsaZo.Panchanga.Nakshatra;
import org.SelsaZo.Panchanga.PoisonTime;
import org.SelsaZo.Panchanga.Tithi;
import org.SelsaZo.Panchanga.Yoga;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.joda.time.DateTimeZone;

/**
 * Common Methods Which are used On Multiple places
 */
public class Common {
	public static boolean isDummyObj = false;
	public static PanchangaInfo panchangaInfo = null;
	public static String TAG="com.selsazo.panchanga.panchangaInfo";
	/**
	 * Computed once, when Common is first loaded, from Constants.FLAG_PRODUCTION_BUILD; since that
	 * flag is not final, changing it later does not change DEBUG, which gates the three
	 * print*Logger methods.
	 */
	public static boolean DEBUG = !Constants.FLAG_PRODUCTION_BUILD;

	/**
	 * Returns True/False based on network availability
	 * 
	 * @param context
	 * @return boolean
	 */
	public static boolean isNetworkConnected(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo netInfo = cm.getActiveNetworkInfo();
		// A network that is still connecting counts as connected; with no active network
		// getActiveNetworkInfo gives null and the method returns false.
		if (netInfo != null && netInfo.isConnectedOrConnecting()) {
			return true;
		}
		return false;
	}

	/**
	 * Error logger method for Debugging
	 * 
	 * @param TAG
	 * @param msg
	 */
	public static void printErrorLogger(String TAG, String msg) {
		// Nothing is logged when DEBUG is false, which is the case in production builds.
		if (Common.DEBUG) {
			Log.e(TAG, msg);
		}
	}

	/**
	 * Info logger method for Debugging
	 * 
	 * @param TAG
	 * @param msg
	 */
	public static void printInfoLogger(String TAG, String msg) {
		if (Common.DEBUG) {
			Log.i(TAG, msg);
		}
	}

	/**
	 * Debug logger method for Debugging
	 * 
	 * @param TAG
	 * @param msg
	 */
	public static void printDebugLogger(String TAG, String msg) {
		if (Common.DEBUG) {
			Log.d(TAG, msg);
		}
	}

	/**
	 * Method to Display an Alert Box with an OK button
	 * 
	 * @param context
	 * @param Title
	 * @param Message
	 */
	public static void showAlert(Activity context, final String Title,
			final String Message) {

		// A null activity shows nothing; the dialog cannot be closed with back, only by the OK
		// button, whose null listener just dismisses it.
		if (context != null) {
			AlertDialog.Builder alertbox;
			alertbox = new AlertDialog.Builder(context);
			alertbox.setTitle(Title);
			alertbox.setMessage(Message);
			alertbox.setCancelable(false);
			alertbox.setPositiveButton("OK", null);
			alertbox.show();
		}
	}

	/**
	 * Method returns the instance of DefaultHttpClient
	 * 
	 * @return
	 */
	public static DefaultHttpClient getHttpClient() {
		final String TAG = "Common";
		DefaultHttpClient httpClient = null;
		// Both the connect timeout and the socket read timeout are 20000 ms (20 s).
		int timeoutConnection = 20000;
		int timeoutSocket = timeoutConnection;
		try {
			HttpParams httpParameters = new BasicHttpParams();
			HttpConnectionParams.setConnectionTimeout(httpParameters,
					timeoutConnection);
			HttpConnectionParams.setSoTimeout(httpParameters, timeoutSocket);
			httpClient = new DefaultHttpClient(httpParameters);
		} catch (Exception e) {
			e.printStackTrace();
			Log.e(TAG, e.getMessage() + "");
		}
		// If building the client throws, the error is logged and null is returned, so callers must
		// handle a null client.
		return httpClient;
	}

	/**
	 * Hides SoftKeyboard
	 * 
	 * @param context
	 * @param iBinder
	 */
	public static void hideSoftKeyboard(Context context, IBinder iBinder) {
		InputMethodManager inputMethodManager = (InputMethodManager) (context)
				.getSystemService(Activity.INPUT_METHOD_SERVICE);
		inputMethodManager.hideSoftInputFromWindow(iBinder, 0);
	}

	/**
	 * Show SoftKeyboard
	 * 
	 * @param context
	 * @param view
	 */
	public static void showSoftKeyboard(Context context, View view) {
		InputMethodManager mgr = (InputMethodManager) context
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		mgr.showSoftInput(view, 0);
	}
	
	/***
	 * returns Alaram time
	 * 
	 * @param date_month_time
	 * @return
	 */
	public  static Calendar getTimeforAlarm(String date_month_time) {
		printErrorLogger("Alaram Time: ",date_month_time);
		Calendar calen = Calendar.getInstance();
		int month, day, hour, min, year;
		String aftermonth, afterday, afterhour;
		// Parses the "M D HH:mm yyyy" layout that getDayDate builds: "3 14 14:30 2024" gives month
		// 3, day 14, hour 14 (text before ':'), minute 30 (text before the next space) and year
		// 2024; a missing separator or a non-number throws.
		int ind = date_month_time.indexOf(" ");
		month = Integer.parseInt(date_month_time.substring(0, ind).trim());

		
		aftermonth = date_month_time.substring(ind + 1);
		ind = aftermonth.indexOf(" ");
		day = Integer.parseInt(aftermonth.substring(0, ind).trim());

		afterday = aftermonth.substring(ind + 1);
		ind = afterday.indexOf(":");
		hour = Integer.parseInt(afterday.substring(0, ind).trim());

		afterhour = afterday.substring(ind + 1);
		ind = afterhour.indexOf(" ");
		min = Integer.parseInt(afterhour.substring(0, ind).trim());
		
		year = Integer.parseInt(afterhour.substring(ind + 1));

		calen.set(Calendar.YEAR, year);
		// The string month is 1-based while Calendar.MONTH is 0-based, so March (3) becomes 2.
		calen.set(Calendar.MONTH, month - 1); // -1 MONTHS
		calen.set(Calendar.DATE, day);

		calen.set(Calendar.HOUR_OF_DAY, hour);
		// Seconds and milliseconds are not set and keep the values from Calendar.getInstance().
		calen.set(Calendar.MINUTE, min);

		Log.e("Values", "Year: " + year + "Month: " + (month - 1) + " Day : "
				+ day + " Hour : " + hour + " min : " + min + " sec : "
				);
		Log.e("Coommon Class", calen.getTime().toString());
		return calen;
	}
	
	/***
	 * Rahu Calendar Alarm Time
	 * @param dayNumber
	 * @param actual_time
	 * @return
	 */
	public  static Calendar getTimeForRahuAlarm(String dayNumber, String actual_time) {
		Calendar cal = Calendar.getInstance();
		// actual_time is 24-hour "HH:mm", the form special_kalas stores for the Rahu Kalam start:
		// "07:30" gives hour 7, minute 30.
		int hour = Integer.parseInt(actual_time.substring(0,actual_time.indexOf(":")).trim());
		int min = Integer.parseInt(actual_time.substring(actual_time.indexOf(":")+1).trim());
		// Only whether dayNumber is null matters: any non-null value moves the alarm to tomorrow,
		// and null keeps today.
		if(dayNumber!=null){
			cal.add(Calendar.DATE, 1);
		}
		cal.set(Calendar.HOUR_OF_DAY, hour);
		cal.set(Calendar.MINUTE, min);
		// Seconds are zeroed; milliseconds keep the current value.
		cal.set(Calendar.SECOND, 0);
		
		Log.e("Rahu calendar", cal.getTime().toString());
		return cal;
		
	}
	
	
	
	/**
	 * Getting Panchang Information
	 * 
	 * @param application
	 * @param isFromNotification
	 * @return
	 */

	public static PanchangaInfo getPanchangInformation(Context application,
			boolean isFromNotification) {
		// A fresh object replaces the shared field on each call; the *_of_day methods below write
		// into this static field, so it must be set here before they run.
		panchangaInfo = new PanchangaInfo();
		GetCitiesInfo city = SharedPreferenceMnager
				.getDefaultCountryObj(application);
		// The city's zone id drives both the java.util TimeZone used for the offset and the Joda
		// zone used for the moment.
		TimeZone timeZone = TimeZone.getTimeZone(city.getTime_Zone());
		SelsaZoTime lattitude = new SelsaZoTime(Double.parseDouble(city
				.getLattitude())),
				longitude = new SelsaZoTime(Double.parseDouble(city
						.getLongitude()));

		// Changes the process-wide default zone so Calendar.getInstance() below reads the
		// wall-clock time of the selected city; every later Calendar or Date call in the app also
		// sees this zone.
		TimeZone.setDefault(timeZone);

		Calendar calen = Calendar.getInstance();
		
		int min;		
		if (isFromNotification) {
			// hour and date are read after the add, so 10:59 becomes 11:00 and 23:59 becomes 00:00
			// of the next day, all fields together.
			calen.add(Calendar.MINUTE, 1);
			min = calen.get(Calendar.MINUTE);
		} else {
			min = calen.get(Calendar.MINUTE);
		}
		int hour = calen.get(Calendar.HOUR_OF_DAY);
		int pYear = calen.get(Calendar.YEAR);
		// Calendar months are 0-based and Joda months are 1-based, hence the +1.
		int pMonth = calen.get(Calendar.MONTH) + 1;
		int pDay = calen.get(Calendar.DATE);

		DateTimeZone curTimeZone = DateTimeZone.forID(city.getTime_Zone());
		org.joda.time.DateTime dtTime;
		dtTime = new org.joda.time.DateTime(pYear, pMonth, pDay, hour, min,
				curTimeZone);
		double timezoneval;

		// Offset converted from milliseconds to hours: a raw offset of 19800000 ms gives 5.5; a
		// zone at -18000000 ms inside daylight time with 3600000 ms savings gives -5 + 1 = -4.
		if (timeZone.inDaylightTime(dtTime.toDate())) {
			timezoneval = (timeZone.getRawOffset() / 3600000.00)
					+ (timeZone.getDSTSavings() / 3600000.00);
		} else {
			timezoneval = (timeZone.getRawOffset() / 3600000.00);
		}
		SelsaZoTime astroTimeZone = new SelsaZoTime(timezoneval);

		Moment moment = new Moment(dtTime.toDateTime(curTimeZone));
		BirthInformation birthInformation = new BirthInformation(moment,
				lattitude, longitude, astroTimeZone);

		printInfoLogger("Common class", "moment is : " + moment.ToString()
				+ "timezone is :" + astroTimeZone + "date time is :" + dtTime);
		
		
		

		// The one horoscope for this moment and place feeds all four element calculations; each
		// sets its own fields on panchangaInfo and saves its own end time.
		Horoscope horoscope = new Horoscope(birthInformation);
		
		
		Tithi_of_day(application, horoscope, curTimeZone);
		Karna_of_day(application, horoscope, curTimeZone);
		Nakshtra_of_day(application, horoscope, curTimeZone);
		Yoga_of_day(application, horoscope, curTimeZone);
		
		return panchangaInfo;

	}
	
	
	/**
	 * Getting Rahu Panchang Information for the next day
	 * 
	 * @param application
	 * @param isFromNotification
	 * @return
	 */

	public static PanchangaInfo getRahuPanchangInformation(Context application,
			boolean isFromNotification) {
		// Same steps as getPanchangInformation, but one day ahead, and only the Rahu Kalam times
		// are computed and saved.
		panchangaInfo = new PanchangaInfo();
		GetCitiesInfo city = SharedPreferenceMnager
				.getDefaultCountryObj(application);
		TimeZone timeZone = TimeZone.getTimeZone(city.getTime_Zone());
		SelsaZoTime lattitude = new SelsaZoTime(Double.parseDouble(city
				.getLattitude())),
				longitude = new SelsaZoTime(Double.parseDouble(city
						.getLongitude()));

		TimeZone.setDefault(timeZone);

		Calendar calen = Calendar.getInstance();
		// move to the next day so month and year roll over correctly
		calen.add(Calendar.DATE, 1);
		
		int min;		
		if (isFromNotification) {
			calen.add(Calendar.MINUTE, 1);
			min = calen.get(Calendar.MINUTE);
		} else {
			min = calen.get(Calendar.MINUTE);
		}
		// The date is read after the added minute too, so 23:59 moves on to the day after.
		int hour = calen.get(Calendar.HOUR_OF_DAY);
		int pYear = calen.get(Calendar.YEAR);
		int pMonth = calen.get(Calendar.MONTH) + 1;
		int pDay = calen.get(Calendar.DATE);

		DateTimeZone curTimeZone = DateTimeZone.forID(city.getTime_Zone());
		org.joda.time.DateTime dtTime;
		dtTime = new org.joda.time.DateTime(pYear, pMonth, pDay, hour, min,
				curTimeZone);
		double timezoneval;

		if (timeZone.inDaylightTime(dtTime.toDate())) {
			timezoneval = (timeZone.getRawOffset() / 3600000.00)
					+ (timeZone.getDSTSavings() / 3600000.00);
		} else {
			timezoneval = (timeZone.getRawOffset() / 3600000.00);
		}
		SelsaZoTime astroTimeZone = new SelsaZoTime(timezoneval);


		Moment moment = new Moment(dtTime.toDateTime(curTimeZone));
		BirthInformation birthInformation = new BirthInformation(moment,
				lattitude, longitude, astroTimeZone);

		printInfoLogger("Common class", "moment is : " + moment.ToString()
				+ "timezone is :" + astroTimeZone + "date time is :" + dtTime);
		
	

		Horoscope horoscope = new Horoscope(birthInformation);		
		
		
		special_kalas(application, horoscope, curTimeZone);		
		
		
		// special_kalas sets no fields on panchangaInfo, so the returned object holds only what
		// PanchangaInfo's constructor gives it.
		return panchangaInfo;

	}
	
	
	/**
	 * Saves the Rahu Kalam start and end times
	 * 
	 * @param application
	 * @param horoscope_specialkalas
	 * @param curTimeZone
	 */
	public static void special_kalas(Context application,
			Horoscope horoscope_specialkalas,
			DateTimeZone curTimeZone) {
		PoisonTime poisonTime = new PoisonTime(horoscope_specialkalas);
		// Both times are moved into the city's zone before formatting.
		String poison_Time_start = new Moment(poisonTime.PoisonTimeStart.dt.toDateTime(curTimeZone)).ToShortTime();
		String poison_Time_end = new Moment(poisonTime.PoisonTimeEnd.dt.toDateTime(curTimeZone)).ToShortTime();
		
		// The start is stored in 24-hour "HH:mm" form, the layout getTimeForRahuAlarm splits on
		// ':'; the end is stored as ToShortTime returns it.
		SharedPreferenceMnager.saveRahuKalamStartTime(application, convertTimeTo24HourFormat(poison_Time_start));
		SharedPreferenceMnager.saveRahuKalamEndTime(application, poison_Time_end);

	}
	

	/**
	 * Sets the present karana and saves its end time
	 * 
	 * @param application
	 * @param horoscope_karna
	 * @param curTimeZone
	 */
	public static void Karna_of_day(Context application,
			Horoscope horoscope_karna, DateTimeZone curTimeZone) {
		Karana karana = new Karana(horoscope_karna);

		// Digits are stripped from the karana name, so a name with a numeric suffix is shown
		// without it.
		panchangaInfo.setPresentKarana(karana.KaranaName.toString().replaceAll("[0-9]", ""));
		
		// Builds "month day, time" with an unpadded 1-based month, e.g. "3 14, " followed by the
		// short time; getNextElementDate and getDayDate cut at the first space and the comma, so
		// this layout must not change.
		String presentkarnaEndTime = karana.KaranaEnd.dt.toDateTime(curTimeZone)
				.getMonthOfYear()
				+ " "
				+ karana.KaranaEnd.dt.toDateTime(curTimeZone).getDayOfMonth()
				+ ", "
				+ new Moment(karana.KaranaEnd.dt.toDateTime(curTimeZone))
						.ToShortTime();

		String dateString = new Moment(karana.KaranaEnd.dt
				.toDateTime(curTimeZone)).ToDateTime()
				.toString();

		// The year is the text after the last space of ToDateTime().toString(), so that string
		// must end in the year.
		String year = dateString.substring(dateString.lastIndexOf(" ")).trim();

		printErrorLogger(TAG, "present karna end time: " + presentkarnaEndTime
				+ " " + year);

		// Stored with the year appended as "month day, time year", while panchangaInfo gets the
		// same text without the year.
		SharedPreferenceMnager.savePresentKaranaEndsTime(application,
				presentkarnaEndTime + " " + year);

		panchangaInfo.setNextKaranaEndsTime(presentkarnaEndTime);
	}

	/**
	 * Sets the present star and saves its end time
	 * 
	 * @param application
	 * @param horoscope_Nakshtra
	 * @param curTimeZone
	 */
	public static void Nakshtra_of_day(Context application,
			Horoscope horoscope_Nakshtra, DateTimeZone curTimeZone) {
		Nakshatra nakshatra = new Nakshatra(horoscope_Nakshtra);

		
		
		panchangaInfo.setPresentStar(nakshatra.NakshatraName.toString());
		// Same "month day, time" layout and year handling as Karna_of_day; here the name is kept
		// as is, digits included.
		String presentNakshatraEndTime = nakshatra.NakshatraEnd.dt
				.toDateTime(curTimeZone).getMonthOfYear()
				+ " "
				+ nakshatra.NakshatraEnd.dt.toDateTime(curTimeZone)
						.getDayOfMonth()
				+ ", "
				+ new Moment(nakshatra.NakshatraEnd.dt
						.toDateTime(curTimeZone)).ToShortTime();

		String dateString = new Moment(nakshatra.NakshatraEnd.dt
				.toDateTime(curTimeZone)).ToDateTime()
				.toString();
		String year = dateString.substring(dateString.lastIndexOf(" ")).trim();

		printErrorLogger(TAG, "present nakshatra end time: "
				+ presentNakshatraEndTime + " " + year);

		SharedPreferenceMnager.savePresentStarEndsTime(application,
				presentNakshatraEndTime + " " + year);

		panchangaInfo.setNextStarEndsTime(presentNakshatraEndTime);
	}
	
	/**
	 * Sets the present yoga and saves its end time
	 * 
	 * @param application
	 * @param horoscope_Yoga
	 * @param curTimeZone
	 */
	public static void Yoga_of_day(Context application,
			Horoscope horoscope_Yoga, DateTimeZone curTimeZone) {		
		
		Yoga yoga = new Yoga(horoscope_Yoga);

		panchangaInfo.setPresentYoga(yoga.YogaName.toString());
		
		// Built, year-suffixed and saved the same way as the karana and nakshatra end times.
		String present_Yoga_end_time = yoga.YogaEnd.dt.toDateTime(curTimeZone).getMonthOfYear()
										+ " "
										+ yoga.YogaEnd.dt.toDateTime(curTimeZone).getDayOfMonth() 
										+ ", "
										+ new Moment(yoga.YogaEnd.dt.toDateTime(curTimeZone)).ToShortTime();
		
		String dateString = new Moment(yoga.YogaEnd.dt
				.toDateTime(curTimeZone))
				.ToDateTime().toString();

		String year = dateString.substring(dateString.lastIndexOf(" ")).trim();
		printErrorLogger(TAG, "present yoga end time: " + present_Yoga_end_time + " " + year);

		SharedPreferenceMnager.savePresentYogaEndsTime(application,
				present_Yoga_end_time + " " + year);

		panchangaInfo.setNextYogaEndsTime(present_Yoga_end_time);

	}
	
	

	/**
	 * Sets the present tithi and its phase and saves its end time
	 * 
	 * @param application
	 * @param horoscope_Tithi
	 * @param curTimeZone
	 */
	public static void Tithi_of_day(Context application,
			Horoscope horoscope_Tithi, DateTimeZone curTimeZone) {
		Tithi tithi = new Tithi(horoscope_Tithi);
		
		// The display name gets its paksha appended by getPresentTithi, while the raw moon phase
		// is stored in a separate field.
		panchangaInfo.setPresentTithi(getPresentTithi(tithi.TithiName.toString(), tithi.MoonPhase.toString()));
		
		panchangaInfo.setPresentTithiPhase(tithi.MoonPhase.toString());
		// End time uses the same layout and storage steps as Karna_of_day.
		String present_tithi_end_time = tithi.TithiEnd.dt
				.toDateTime(curTimeZone).getMonthOfYear()
				+ " "
				+ tithi.TithiEnd.dt.toDateTime(curTimeZone).getDayOfMonth()
				+ ", "
				+ new Moment(tithi.TithiEnd.dt.toDateTime(curTimeZone))
						.ToShortTime();

		String dateString = new Moment(tithi.TithiEnd.dt
				.toDateTime(curTimeZone)).ToDateTime().toString();
		String year = dateString.substring(dateString.lastIndexOf(" ")).trim();

		printErrorLogger(TAG, "present tithi end time: "
				+ present_tithi_end_time + " " + year);

		SharedPreferenceMnager.savePresentTithiEndTime(application,
				present_tithi_end_time + " " + year);

		panchangaInfo.setNextTithiEndsTime(present_tithi_end_time);

	}
	
	/**
	 * Krishna is tested first, then Shukla, Paurnami and Amavasya; a name containing none of these
	 * comes back unchanged.
	 */
	private static String getPresentTithi(String presentTithi, String moon_Phase) {
		String Krishna="Krishna";
		String Shukla="Shukla";
		String Paurnami="Paurnami";
		String Amavasya="Amavasya";
		
		if(presentTithi.contains(Krishna)){
			// Drops the first 7 characters (the length of "Krishna"), or 6 for "Shukla" below, so
			// the name is expected to start with that word: "KrishnaX" becomes "X | Krishna
			// Paksha".
			presentTithi=presentTithi.substring(7)+" | Krishna Paksha";
		}else if(presentTithi.contains(Shukla)){
			presentTithi=presentTithi.substring(6)+" | Shukla Paksha";			
		}else if(presentTithi.contains(Paurnami)){
			presentTithi=presentTithi+" | Shukla Paksha";			
		}else if(presentTithi.contains(Amavasya)){
			presentTithi=presentTithi+" | Krishna Paksha";			
		}
		return presentTithi;
	}

	/**
	 * get the Next element date
	 * 
	 * @param date_month_time
	 * @return
	 */
	public static String getNextElementDate(String date_month_time) {
		String month;
		String remaining_month;

		// Replaces the leading numeric month with its short name: in "3 14, <time> <year>" the
		// text before the first space, 3, becomes "Mar". The rest, which still begins with that
		// space, follows another space.
		int ind = date_month_time.indexOf(" ");

		int month_user_selected = Integer.parseInt(date_month_time.substring(0,
				ind));
		month = selected_month(month_user_selected);

		remaining_month = date_month_time.substring(ind);

		return month + " " + remaining_month;
	}
	
	
	private static String selected_month(int month_user_selected) {
		String month = null;
		// Values outside 1 to 12 leave month null, which getNextElementDate then joins as the text
		// "null".
		switch (month_user_selected) {
		case 1:
			month = "Jan";
			break;
		case 2:
			month = "Feb";
			break;
		case 3:
			month = "Mar";
			break;
		case 4:
			month = "Apr";
			break;
		case 5:
			month = "May";
			break;
		case 6:
			month = "Jun";
			break;
		case 7:
			month = "Jul";
			break;
		case 8:
			month = "Aug";
			break;
		case 9:
			month = "Sep";
			break;
		case 10:
			month = "Oct";
			break;
		case 11:
			month = "Nov";
			break;
		case 12:
			month = "Dec";
			break;

		}
		return month;
	}
	
	public static String getDayDate(String date_month_time) {
		String monthday;
		String remain_month;
		String year;
		// Turns "M D, hh:mm:ss AM yyyy" into "M D HH:mm yyyy" for getTimeforAlarm: "3 14, 02:30:00
		// PM 2024" gives "3 14", then "14:30", then "2024"; the part between ", " and the last
		// space must fit convertTimeTo24HourFormat's fixed layout.
		int ind = date_month_time.indexOf(",");

		monthday = date_month_time.substring(0, ind);

		year = date_month_time.substring(date_month_time.lastIndexOf(" "))
				.trim();

		remain_month = date_month_time.substring(date_month_time.indexOf(",") + 2,
				date_month_time.lastIndexOf(" "));
		
		remain_month = Common.convertTimeTo24HourFormat(remain_month);

		return monthday + " " +remain_month + " " + year ;
	}
	
	public static String convertTimeTo24HourFormat(String sysTime) {
		// Reads fixed positions of "hh:mm:ss AM": hours at 0-1, minutes at 3-4 and the marker from
		// index 9; only exactly "PM" counts as afternoon. So "01:05:00 PM" gives 13:05, "12:40:00
		// PM" stays 12:40 and "12:15:00 AM" gives 00:15.
		int hours = Integer.parseInt(sysTime.substring(0, 2));
        int mins = Integer.parseInt(sysTime.substring(3, 5));
        if (sysTime.substring(9).equals("PM")) {
            if (hours == 12)
                hours = 12;
            else
                hours = hours + 12;
        } else {
            if (hours == 12)
                hours = 0;
        }
        return pad(hours)+":"+pad(mins);
	}
	
	
	 /**
	  * Left-pads to two digits, so 7 gives "07".
	  */
	 private static String pad(int value)
     {
         if (value >= 10)
             return String.valueOf(value);
         else
             return "0" + String.valueOf(value);
     }
	
	

	/***
	 * Covert the String to Calendar
	 * 
	 * @param date
	 * @return
	 */
	public static Calendar convertStringToDate(String date) {
		// Takes the same 12-hour layout, converts it to "HH:mm" and sets hour and minute on
		// today's date; seconds and milliseconds keep their current values.
		Calendar calender = Calendar.getInstance();
		date = convertTimeTo24HourFormat(date);
		calender.set(Calendar.HOUR_OF_DAY, Integer.parseInt(date.substring(0,
				date.indexOf(":")).trim()));
		calender.set(Calendar.MINUTE,
				Integer.parseInt(date.substring(date.indexOf(":") + 1)));

		return calender;
	}
	
	
}
