/*
 * Shows the panchang for one day at one city: the tithi, nakshatra, yoga and karana with their end
 * times, sunrise and sunset, and three daily time windows labelled poison, danger and good.
 * onCreate reads the date and city from the intent and preferences, then starts a background task.
 * The task computes every value into string fields. Back on the UI thread it fills the views,
 * turns the window strings into Calendars and starts a runnable that ticks once a second. The tick
 * updates the header clock and highlights the window that holds the current time. Menu items and
 * dialogs cover screenshots, the calendar, the location picker, notifications, sharing and the
 * exit or rating prompt.
 */
package com.selsazo.panchanga.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.actionbarsherlock.view.SubMenu;
import com.selsazo.selsazo_panchang.Common;
import com.selsazo.selsazo_panchang.Constants;
import com.selsazo.selsazo_panchang.PanchangBaseActivity;
import com.selsazo.selsazo_panchang.R;
import com.selsazo.selsazo_panchang.SharedPreferenceMnager;
import com.selsazo.selsazo_panchang.Urls;
import com.selsazo.common.Utils;
import com.selsazo.feedbackandshare.FeedBack;
import com.selsazo.model.FaceBookAppInfo;
import com.selsazo.model.FeedBackInfo;
import com.selsazo.model.TwitterAppInfo;
import com.selsazo.panchanga.calendar.CalendarView;
import com.selsazo.panchanga.model.GetCitiesInfo;
import com.google.analytics.tracking.android.EasyTracker;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.mediation.admob.AdMobExtras;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

import org.SelsaZo.Panchanga.SelsaZoTime;
import org.SelsaZo.Panchanga.BirthInformation;
import org.SelsaZo.Panchanga.DangerTime;
import org.SelsaZo.Panchanga.GoodTime;
import org.SelsaZo.Panchanga.Horoscope;
import org.SelsaZo.Panchanga.Karana;
import org.SelsaZo.Panchanga.Moment;
import org.SelsaZo.Panchanga.Nakshatra;
import org.SelsaZo.Panchanga.PoisonTime;
import org.SelsaZo.Panchanga.Tithi;
import org.SelsaZo.Panchanga.Yoga;
import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;

/**
 * The flow runs in a fixed order: initializeData, then GetPanchnagaDetails, then the one-second
 * runnable. Later steps read fields the earlier ones set, so that order must be kept.
 */
public class PanchangDetailsActivity extends PanchangBaseActivity implements View.OnClickListener {

	private static final String TAG = PanchangDetailsActivity.class.getName();
	private ImageView goodTime_info;
	private TextView day_info, sunriseTextView, sunsetTextView, pourSukla_TextView, poisonTime_TextView,
			dangerTime_TextView, goodTime_TextView, thithi_Info_TextView, tithi_Info1_TextView,
			nakshtra_ifo_TextView, nakshatra_info1_TextView, yoga_info_TextView, karna_info_TextView,yoga_info1_TextView, karna_info1_TextView;
	private ImageView moonImageView;
	private Handler handler;
	/**
	 * Built in panchangInformation from the city's latitude and longitude strings, which must
	 * parse as doubles or the background task throws.
	 */
	private SelsaZoTime lattitude = null;
	private SelsaZoTime longitude = null;
	private BirthInformation birthInformation;
	private SelsaZoTime astroTimeZone = null;

	private Calendar poison_start_cal, poison_end_cal, good_start_cal, good_end_cal, danger_start_cal, danger_end_cal;

	private String good_Time_start, good_Time_end, danger_Time_end, danger_Time_start, poison_Time_end,
			poison_Time_start, present_tithi, present_tithi_end_time, present_phase, sunRise_time, sunSet_time,
			next_tithi_end_time, presentkarna, presentkarnaEndTime, nextkarna, nextkarnaEndTime, presentNakshatra,
			presentNakshatraEndTime, nextNakshatra, nextNakshatraEndTime, present_Yoga, present_Yoga_end_time,
			next_Yoga_end_time, next_Yoga, next_phase;
	/**
	 * Shared by panchangInformation, showPanchangDetails, getDigitalClock and the runnable. The
	 * runnable resets it to the current time on each tick, so the header clock reads from it.
	 */
	private Calendar calen;
	private ImageView tithiInfoImageView, yogaInfoImageView, nakshatraInfoImageView, karnaInfoImageView;
	private ProgressDialog progressDialog;
	private Dialog infoDialog;
	private GetCitiesInfo getCitiesInfo;
	private ActionBar actionBar;
	RelativeLayout captureLayout;
	/**
	 * Holds the last screenshot so onDestroy can recycle it.
	 */
	private Bitmap bitmap;
	private String panchang_header_date;
	private Calendar selectedCalender;
	private boolean isFromCalenderView;
	private boolean isFromNotification;
	TimeZone savedTimeZone;
	private Horoscope horoscope;
	Moment moment;
	private DateTimeZone zone;
	/**
	 * True only when no temporary city is stored. Only then do the four *_of_day methods save
	 * their end times to preferences.
	 */
	private boolean setNotification;
	private int pYear;
	private int pMonth ;
	private int pDay ;
	Tracker tracker;
	/**
	 * Kept as a field so onDestroy can cancel it.
	 */
	private GetPanchnagaDetails panchangTask;

	/**
	 * getSupportActionBar and the ad view need setContentView to have run first. initializeData
	 * then needs the inflated views, and the log line and the task need the city it loads.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.panchanga_details);
		actionBar = getSupportActionBar();
		actionBar.setHomeButtonEnabled(true);
		actionBar.setDisplayHomeAsUpEnabled(true);
		tracker = ((GoogleAnalyticsClass) getApplication()).getTracker(GoogleAnalyticsClass.TrackerName.APP_TRACKER);
		tracker.setScreenName("PanchangDetailsActivity");
		tracker.send(new HitBuilders.AppViewBuilder().build());
		GoogleAnalytics.getInstance(PanchangDetailsActivity.this).reportActivityStart(this);
		
		//ads
		AdView adView = (AdView)this.findViewById(R.id.adViewpanchang);
		// Extras passed to the ad request as network extras; the colour values are used as given.
		Bundle bundle = new Bundle();
		bundle.putString("color_bg", "AAAAFF");
		bundle.putString("color_text", "808080");
		
		AdMobExtras extras = new AdMobExtras(bundle);
		// Test devices receive test ads only
		AdRequest adRequest = new AdRequest.Builder()
			.addNetworkExtras(extras)
		    .addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
		    .addTestDevice("TEST_DEVICE_ID")
		    .build();
		adView.loadAd(adRequest);

		// Must run before the log line below and before the task, because getCitiesInfo is null
		// until it runs.
		initializeData();
		Common.printInfoLogger(TAG, "City : " + getCitiesInfo.getCity() + "  Latitude : " + getCitiesInfo.getLattitude()
				+ " Longitude : " + getCitiesInfo.getLongitude() + " State : " + getCitiesInfo.getSate_Province()
				+ " Time_Zone : " + getCitiesInfo.getTime_Zone());
		// An AsyncTask runs only once, so each screen creates exactly one task here.
		panchangTask = new GetPanchnagaDetails();
		panchangTask.execute();
	}

	/**
	 * Parses the six window strings produced by special_kalas into Calendars for the runnable. It
	 * must run after the task has filled those strings and before the first tick, or the runnable
	 * dereferences null.
	 */
	private void createCalenderforSpecialTime() {

		poison_start_cal = Common.convertStringToDate(poison_Time_start);
		poison_end_cal = Common.convertStringToDate(poison_Time_end);

		good_start_cal = Common.convertStringToDate(good_Time_start);
		good_end_cal = Common.convertStringToDate(good_Time_end);

		danger_start_cal = Common.convertStringToDate(danger_Time_start);
		danger_end_cal = Common.convertStringToDate(danger_Time_end);

	}

	/**
	 * The item ids 1 to 5 set here are the cases handled in onOptionsItemSelected. The camera is a
	 * top-level action; the other four sit in an overflow submenu that is always shown with its
	 * own icon.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuItem camera = menu.add(Menu.NONE, 1, 1, "");
		camera.setIcon(R.drawable.ic_camera);
		camera.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
		SubMenu subMenu = menu.addSubMenu(Menu.NONE, Menu.NONE, 2, "");
		subMenu.add(Menu.NONE, 2, 2, "Calender").setIcon(R.drawable.calendar);
		subMenu.add(Menu.NONE, 3, 3, "Location").setIcon(R.drawable.location);
		subMenu.add(Menu.NONE, 4, 4, "Notification").setIcon(R.drawable.notification);
		subMenu.add(Menu.NONE, 5, 5, "More").setIcon(R.drawable.more);
		MenuItem subMenuItem = subMenu.getItem();
		subMenuItem.setIcon(R.drawable.option_menu);
		subMenuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS | MenuItem.SHOW_AS_ACTION_WITH_TEXT);

		return super.onCreateOptionsMenu(menu);
	}

	/**
	 * Each case first sends an analytics event whose category, action and label are all the same
	 * string resource. It then does the item's work. The method always returns true, so no
	 * selection is passed on.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		String	eventStr = null;

		switch (item.getItemId()) {

		case 1:
			eventStr = getString(R.string.camera_btn_pressed);
			// Saves a screenshot of the panchang layout to external storage.
			tracker.send(new HitBuilders.EventBuilder().setCategory(eventStr).setAction(eventStr)
					.setLabel(eventStr).build());
			captureScreen();
			break;
		case 2:
			eventStr = getString(R.string.calendar_btn_pressed);
			tracker.send(new HitBuilders.EventBuilder().setCategory(eventStr).setAction(eventStr)
					.setLabel(eventStr).build());
			callCalenderView();
			break;
		case 3:
			eventStr = getString(R.string.location_btn_pressed);
			tracker.send(new HitBuilders.EventBuilder().setCategory(eventStr).setAction(eventStr)
					.setLabel(eventStr).build());
			Intent intent = new Intent(this, SelectLocationActivity.class);
			startActivity(intent);
			break;
		case 4:
			eventStr = getString(R.string.notification_btn_pressed);
			tracker.send(new HitBuilders.EventBuilder().setCategory(eventStr).setAction(eventStr)
					.setLabel(eventStr).build());
			// The notification dialog receives the poison window as shown strings. Before the task
			// finishes these fields are null.
			new NotificationDialog(this, poison_Time_start, poison_Time_end).show();
			break;
		case 5:
			eventStr = getString(R.string.share_btn_pressed);
			tracker.send(new HitBuilders.EventBuilder().setCategory(eventStr).setAction(eventStr)
					.setLabel(eventStr).build());
			String url = null;
			String otherAppsUrl = null;
			// Picks the store page and the "other apps" link according to the market this build
			// reports. The store page is shared in the social info objects below.
			if(Utils.isAmazonMarket(getApplicationContext())){
				url = getString(R.string.amazon_url);
				otherAppsUrl ="http://www.amazon.com/s/ref=nb_sb_noss_1?url=search-alias%3Dmobile-apps&field-keywords=samplepublisher&sprefix=samplepublisher%2Cmobile-apps&rh=i%3Amobile-apps%2Ck%3Asamplepublisher" ;

			}else{
			 url = getString(R.string.playstore_url);
			 otherAppsUrl ="https://play.google.com/store/search?q=samplepublisher/samplecenter&c=apps" ;
			}
			
			// Stays null if the package lookup fails, and FeedBackInfo is built with the null
			// version.
			String versionName=null;
			try {
				versionName =
						getApplicationContext().getPackageManager().getPackageInfo(getApplicationContext().getPackageName(), 0).versionName;
			} catch (PackageManager.NameNotFoundException e) {
				if(Common.DEBUG){
					e.printStackTrace();
				}
			}
			FeedBackInfo feedBackInfo = new FeedBackInfo(getResources().getStringArray(R.array.require_type), versionName,
					getString(R.string.sms_message), otherAppsUrl);
			TwitterAppInfo twitterAppInfo = new TwitterAppInfo(Urls.TWITTER_CONSUMER_KEY, Urls.TWITTER_SECRET_KEY,
					Urls.TWITTER_CALLBACK_URL, Urls.TWITTER_REQUEST_URL, Urls.TWITTER_TOKEN_URL, Urls.TWITTER_OAUTH_URL,
					getString(com.example.feedbackandshare.R.string.app_name), url,
					getString(R.string.app_description));
			FaceBookAppInfo faceBookAppInfo = new FaceBookAppInfo(Urls.FACEBOOK_APP_ID,
					getString(com.example.feedbackandshare.R.string.app_name),
					url, getString(R.string.app_description));

			// The three info objects go to the feedback screen as extras under fixed keys. That
			// screen must read the same keys.
			Intent feedbackIntent = new Intent(this, FeedBack.class);
			feedbackIntent.putExtra("feedback_info", feedBackInfo);
			feedbackIntent.putExtra("twitter_info", twitterAppInfo);
			feedbackIntent.putExtra("facebook_info", faceBookAppInfo);
			startActivity(feedbackIntent);
			break;
		// The up button behaves exactly like onBackPressed.
		case android.R.id.home:
			if (SharedPreferenceMnager.getUserRating(getApplicationContext())) {
				showUserRatingAlert(null, getString(R.string.rating_msg));
			} else {
				showExitAlert(null, getString(R.string.exit_msg));
			}
			break;

		}
		return true;
	}

	/**
	 * Opens the calendar on the date currently shown: the picked date when this screen came from
	 * the calendar, otherwise today.
	 */
	private void callCalenderView() {
		Calendar calendar;
		if (selectedCalender != null && isFromCalenderView) {
			calendar = selectedCalender;
		} else {
			calendar = Calendar.getInstance();
		}
		Intent intent = new Intent(this, CalendarView.class);
		// Builds the date as year-month-day from the raw Calendar fields. Calendar.MONTH counts
		// January as 0, so 14 March is sent as "…-2-14".
		intent.putExtra("date",
				new StringBuilder().append(calendar.get(Calendar.YEAR)).append("-").append(calendar.get(Calendar.MONTH))
						.append("-").append(calendar.get(Calendar.DAY_OF_MONTH)).toString());
		// CLEAR_TOP brings back an existing calendar screen in the task instead of stacking a new
		// one.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
	}

	/**
	 * Starts activity tracking through EasyTracker, alongside the tracker set up in onCreate.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		EasyTracker.getInstance(getApplicationContext()).activityStart(this);
	}

	/**
	 * Back never simply closes the screen. While the stored rating flag is true it shows the
	 * rating prompt; otherwise it shows the exit confirmation. Both prompts finish the activity
	 * themselves.
	 */
	@Override
	public void onBackPressed() {

		if (SharedPreferenceMnager.getUserRating(getApplicationContext())) {
			showUserRatingAlert(null, getString(R.string.rating_msg));
		} else {
			showExitAlert(null, getString(R.string.exit_msg));
		}
	}

	@Override
	protected void onDestroy() {
		// The loading task, the one-second refresh and the progress dialog end with the screen, so
		// none of them touches its views once it is closed or rotated.
		panchangTask.cancel(false);
		// The handler is created only in onPostExecute, so it is null if the screen closes while
		// the task is still loading.
		if (handler != null) {
			handler.removeCallbacks(run);
		}
		dismissProgressDialog();
		// A bitmap exists only after a screenshot was taken.
		if (bitmap != null && !bitmap.isRecycled()) {
			bitmap.recycle();
		}
		super.onDestroy();
	}

	/**
	 * Loads the panchang off the UI thread and shows it when done. The field strings are written
	 * in doInBackground and read only after onPostExecute, which the AsyncTask ordering
	 * guarantees.
	 */
	public class GetPanchnagaDetails extends AsyncTask<Void, Void, Void> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			showProgressDialog();
		}

		@Override
		protected Void doInBackground(Void... params) {
			panchangInformation();
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			// The dialog is dismissed first, then the views are filled. The special-time Calendars
			// are built before the runnable is posted because its first tick reads them.
			dismissProgressDialog();
			showPanchangDetails();
			createCalenderforSpecialTime();
			handler = new Handler();
			// The runnable reposts itself every 1000 ms once started, so this single post starts
			// a one-second refresh that runs until onDestroy removes it.
			handler.postDelayed(run, 1000);
		}
	}

	/**
	 * The dialog is not cancelable, so the user waits for the task. onPostExecute or onDestroy
	 * closes it.
	 */
	private void showProgressDialog() {
		progressDialog = new ProgressDialog(this);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progressDialog.setMessage(getString(R.string.loading_panchang));
		progressDialog.setCancelable(false);
		progressDialog.show();
	}

	/**
	 * Guarded so it can be called from both onPostExecute and onDestroy, including before the
	 * dialog exists.
	 */
	private void dismissProgressDialog() {
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
	}

	/**
	 * Runs on the worker thread. It builds a Moment at the chosen date and time in the city's
	 * zone, wraps it with the coordinates and numeric offset into BirthInformation and Horoscope,
	 * then fills every display field through the five helper calls.
	 */
	private void panchangInformation() {
		// set up default timezone
		savedTimeZone = TimeZone.getTimeZone(getCitiesInfo.getTime_Zone());
		lattitude = new SelsaZoTime(Double.parseDouble(getCitiesInfo.getLattitude()));
		longitude = new SelsaZoTime(Double.parseDouble(getCitiesInfo.getLongitude()));
		// Changes the process-wide default zone. The Calendar.getInstance calls below and in the
		// UI code then use the city's zone rather than the device's.
		TimeZone.setDefault(savedTimeZone);
		// The picked date is used only when it exists and the intent says it came from the
		// calendar. Otherwise the current moment is used.
		if (selectedCalender != null && isFromCalenderView) {
			calen = selectedCalender;
		} else {
			calen = Calendar.getInstance();

		}

		pYear = calen.get(Calendar.YEAR);
		// Calendar.MONTH is zero-based while the joda DateTime constructor takes 1 to 12, hence
		// the +1.
		pMonth = calen.get(Calendar.MONTH) + 1;
		pDay = calen.get(Calendar.DAY_OF_MONTH);
		int min = calen.get(Calendar.MINUTE);
		int hour = calen.get(Calendar.HOUR_OF_DAY);
		// When opened from a notification, the moment is pushed one minute ahead. At minute 59 it
		// stays 59 so that hour and day are unchanged.
		if(isFromNotification){
		    	if((min + 1) == 60){
		    		min = 59;
				}else{
					min = min + 1;
				}
		}
		// Joda's zone for the same id. It is used both to build the moment and to convert every
		// end time back to local time.
		zone = DateTimeZone.forID(getCitiesInfo.getTime_Zone());
		DateTime dtTime = new DateTime(pYear, pMonth, pDay, hour, min, zone);
		// The offset in hours handed to the calculation. For a raw offset of 19800000 ms outside
		// daylight time it is 19800000 / 3600000.0 = 5.5. For -18000000 ms inside daylight time
		// with 3600000 ms savings it is -5.0 + 1.0 = -4.0.
		double timezoneval;
		
		/*
		 * TimeZone.inDaylightTime(Date date) tells whether the specified date
		 * is in daylight saving time.
		 */
		if (savedTimeZone.inDaylightTime(dtTime.toDate())) {
			// getDSTSavings function returns the time savings in ms. 3600000 ms
			// is 1 hr
			timezoneval = (savedTimeZone.getRawOffset() / 3600000.0) + (savedTimeZone.getDSTSavings() / 3600000.0);
		} else {
			// getRawOffset function returns the base offset from GMT. 3600000
			// ms is 1 hr
			timezoneval = (savedTimeZone.getRawOffset() / 3600000.0);
		}

		
		astroTimeZone = new SelsaZoTime(timezoneval);
		// The Moment, BirthInformation and Horoscope are built in this order, each from the one
		// before.
		moment = new Moment(dtTime.toDateTime(zone));
		birthInformation = new BirthInformation(moment, lattitude, longitude, astroTimeZone);
		horoscope = new Horoscope(birthInformation);
		// Each of the five calls below reads the same horoscope and fills its own set of string
		// fields, so their order does not matter. All must finish before showPanchangDetails runs.
		Karna_of_day(horoscope, zone);
		Nakshtra_of_day(horoscope, zone);
		Tithi_of_day(horoscope, zone);
		Yoga_of_day(horoscope, zone);
		special_kalas(horoscope, zone);

	}

	/**
	 * Fills the current and next karana names and their end times. Each end time is formatted as
	 * "Mon d, " followed by the Moment's short time, in the city's zone.
	 */
	public void Karna_of_day(Horoscope horoscope_karna, DateTimeZone zone) {
		Karana karana = new Karana(horoscope_karna);

		// Digits are stripped from the enum name before display; a name such as "Bava2" would show
		// as "Bava".
		presentkarna = karana.KaranaName.toString().replaceAll("[0-9]", "");
		presentkarnaEndTime = selected_month(karana.KaranaEnd.dt.toDateTime(zone).getMonthOfYear()) + " "
				+ karana.KaranaEnd.dt.toDateTime(zone).getDayOfMonth() + ", "
				+ new Moment(karana.KaranaEnd.dt.toDateTime(zone)).ToShortTime();

		// Only for the default city. The saved text differs from the displayed one: it uses the
		// month number, then the day, short time and year.
		if (setNotification) {
			String dateString = new Moment(karana.KaranaEnd.dt.toDateTime(zone)).ToDateTime().toString();
			// The year is taken as the text after the last space of the Moment's full date string.
			String year = dateString.substring((dateString.lastIndexOf(" "))).trim();
			Common.printErrorLogger(TAG, "Year: " + year);
			SharedPreferenceMnager.savePresentKaranaEndsTime(getApplicationContext(),
					karana.KaranaEnd.dt.toDateTime(zone).getMonthOfYear() + " "
							+ karana.KaranaEnd.dt.toDateTime(zone).getDayOfMonth() + ", "
							+ new Moment(karana.KaranaEnd.dt.toDateTime(zone)).ToShortTime() + " " + year);
			Common.printInfoLogger(TAG, "Karana End time Saved");
		}
		nextkarna = karana.NextKaranaName.toString().replaceAll("[0-9]", "");
		nextkarnaEndTime = selected_month(karana.NextKaranaEnd.dt.toDateTime(zone).getMonthOfYear()) + " "
				+ karana.NextKaranaEnd.dt.toDateTime(zone).getDayOfMonth() + ", "
				+ new Moment(karana.NextKaranaEnd.dt.toDateTime(zone)).ToShortTime();

	}

	/**
	 * Same pattern as Karna_of_day for the nakshatra, without stripping digits, and saving under
	 * the star end-time preference.
	 */
	public void Nakshtra_of_day(Horoscope horoscope_Nakshtra, DateTimeZone zone) {
		Nakshatra nakshatra = new Nakshatra(horoscope_Nakshtra);
		presentNakshatra = nakshatra.NakshatraName.toString();
		presentNakshatraEndTime = selected_month(nakshatra.NakshatraEnd.dt.toDateTime(zone).getMonthOfYear()) + " "
				+ nakshatra.NakshatraEnd.dt.toDateTime(zone).getDayOfMonth() + ", "
				+ new Moment(nakshatra.NakshatraEnd.dt.toDateTime(zone)).ToShortTime();
		if (setNotification) {
			String dateString = new Moment(nakshatra.NakshatraEnd.dt.toDateTime(zone)).ToDateTime().toString();
			String year = dateString.substring((dateString.lastIndexOf(" "))).trim();
			Common.printErrorLogger(TAG, "Year: " + year);
			SharedPreferenceMnager.savePresentStarEndsTime(getApplicationContext(),
					nakshatra.NakshatraEnd.dt.toDateTime(zone).getMonthOfYear() + " "
							+ nakshatra.NakshatraEnd.dt.toDateTime(zone).getDayOfMonth() + ", "
							+ new Moment(nakshatra.NakshatraEnd.dt.toDateTime(zone)).ToShortTime() + " " + year);
			Common.printInfoLogger(TAG, "Star End time Saved");
		}
		nextNakshatra = nakshatra.NextNakshatraName.toString();
		nextNakshatraEndTime = selected_month(nakshatra.NextNakshatraEnd.dt.toDateTime(zone).getMonthOfYear()) + " "
				+ nakshatra.NextNakshatraEnd.dt.toDateTime(zone).getDayOfMonth() + ", "
				+ new Moment(nakshatra.NextNakshatraEnd.dt.toDateTime(zone)).ToShortTime();

	}

	/**
	 * Same pattern for the tithi, and also fills the present and next phase names.
	 * showPanchangDetails and setMoonPhaseImage use those phase names.
	 */
	public void Tithi_of_day(Horoscope horoscope_Tithi, DateTimeZone zone) {
		Tithi tithi = new Tithi(horoscope_Tithi);
		present_tithi = getPresentTithi(tithi.TithiName.toString());
		present_tithi_end_time = selected_month(tithi.TithiEnd.dt.toDateTime(zone).getMonthOfYear()) + " "
				+ tithi.TithiEnd.dt.toDateTime(zone).getDayOfMonth() + ", "
				+ new Moment(tithi.TithiEnd.dt.toDateTime(zone)).ToShortTime();
		// present_phase is matched word for word by setMoonPhaseImage, so its text must keep the
		// form "Nth waxing/waning moon", "New moon" or "Full moon".
		present_phase = Tithi.TithisPhase(tithi.TithiName).toString();
		if (setNotification) {
			String dateString = new Moment(tithi.TithiEnd.dt.toDateTime(zone)).ToDateTime().toString();
			String year = dateString.substring((dateString.lastIndexOf(" "))).trim();
			Common.printErrorLogger(TAG, "Year: " + year);
			SharedPreferenceMnager.savePresentTithiEndTime(getApplicationContext(),
					tithi.TithiEnd.dt.toDateTime(zone).getMonthOfYear() + " "
							+ tithi.TithiEnd.dt.toDateTime(zone).getDayOfMonth() + ", "
							+ new Moment(tithi.TithiEnd.dt.toDateTime(zone)).ToShortTime() + " " + year);
			Common.printInfoLogger(TAG, "Tithi End time Saved");
		}
		next_tithi_end_time = selected_month(tithi.NextTithiEnd.dt.toDateTime(zone).getMonthOfYear()) + " "
				+ tithi.NextTithiEnd.dt.toDateTime(zone).getDayOfMonth() + ", "
				+ new Moment(tithi.NextTithiEnd.dt.toDateTime(zone)).ToShortTime();
		next_phase = Tithi.TithisPhase(tithi.NextTithiName).toString();

	}

	/**
	 * Turns a raw tithi name into "name | paksha" text. A name containing "Krishna" loses its
	 * first 7 characters and one containing "Shukla" loses its first 6, so the word must be the
	 * prefix. For example, "ShuklaPanchami" gives "Panchami | Shukla Paksha". Paurnami and
	 * Amavasya keep their full name. Any other name is returned unchanged.
	 */
	private String getPresentTithi(String presentTithi) {
		String krishnaString="Krishna";
		String shuklaString="Shukla";
		String paurnamiString="Paurnami";
		String amavasyaString="Amavasya";
		if (presentTithi.contains(krishnaString)) {
			presentTithi = presentTithi.substring(7) + " | Krishna Paksha";
		} else if (presentTithi.contains(shuklaString)) {
			presentTithi = presentTithi.substring(6) + " | Shukla Paksha";
		} else if (presentTithi.contains(paurnamiString)) {
			presentTithi = presentTithi + " | Shukla Paksha";
		} else if (presentTithi.contains(amavasyaString)) {
			presentTithi = presentTithi + " | Krishna Paksha";
		}
		return presentTithi;
	}

	/**
	 * Same pattern for the yoga. The two log lines print the yoga end's day of year and full date.
	 */
	public void Yoga_of_day(Horoscope horoscope_Yoga, DateTimeZone zone) {
		Yoga yoga = new Yoga(horoscope_Yoga);
		present_Yoga = yoga.YogaName.toString();
		present_Yoga_end_time = selected_month(yoga.YogaEnd.dt.toDateTime(zone).getMonthOfYear()) + " "
				+ yoga.YogaEnd.dt.toDateTime(zone).getDayOfMonth() + ", "
				+ new Moment(yoga.YogaEnd.dt.toDateTime(zone)).ToShortTime();
		Common.printErrorLogger(TAG, "day of year: " + yoga.YogaEnd.dt.toDateTime(zone).getDayOfYear());
		Common.printErrorLogger(TAG, "to Date Time: " + new Moment(yoga.YogaEnd.dt.toDateTime(zone)).ToDateTime());

		if (setNotification) {
			String dateString = new Moment(yoga.YogaEnd.dt.toDateTime(zone)).ToDateTime().toString();
			String year = dateString.substring((dateString.lastIndexOf(" "))).trim();
			Common.printErrorLogger(TAG, "Year: " + year);
			String saveString = yoga.YogaEnd.dt.toDateTime(zone).getMonthOfYear() + " "
					+ yoga.YogaEnd.dt.toDateTime(zone).getDayOfMonth() + ", "
					+ new Moment(yoga.YogaEnd.dt.toDateTime(zone)).ToShortTime() + " " + year;
			SharedPreferenceMnager.savePresentYogaEndsTime(getApplicationContext(), saveString);
			Common.printInfoLogger(TAG, "Yoga End time Saved " + saveString);
		}
		next_Yoga = yoga.NextYogaName.toString();
		next_Yoga_end_time = selected_month(yoga.NextYogaEnd.dt.toDateTime(zone).getMonthOfYear()) + " "
				+ yoga.NextYogaEnd.dt.toDateTime(zone).getDayOfMonth() + ", "
				+ new Moment(yoga.NextYogaEnd.dt.toDateTime(zone)).ToShortTime();

	}

	/**
	 * Fills sunrise, sunset and the poison, good and danger windows as short-time strings in the
	 * city's zone. It saves the poison window for the notification code every time, whichever city
	 * is active.
	 */
	public void special_kalas(Horoscope horoscope_specialkalas, DateTimeZone zone) {
		DangerTime dangerTime = new DangerTime(horoscope_specialkalas);
		GoodTime goodTime = new GoodTime(horoscope_specialkalas);
		PoisonTime poisonTime = new PoisonTime(horoscope_specialkalas);
		sunRise_time = new Moment(horoscope_specialkalas.SunriseTime.toDateTime(zone)).ToShortTime();
		sunSet_time = new Moment(horoscope_specialkalas.SunsetTime.toDateTime(zone)).ToShortTime();
		poison_Time_start = new Moment(poisonTime.PoisonTimeStart.dt.toDateTime(zone)).ToShortTime();
		poison_Time_end = new Moment(poisonTime.PoisonTimeEnd.dt.toDateTime(zone)).ToShortTime();
		good_Time_end = new Moment(goodTime.GoodTimeEnd.dt.toDateTime(zone)).ToShortTime();
		good_Time_start = new Moment(goodTime.GoodTimeStart.dt.toDateTime(zone)).ToShortTime();
		danger_Time_end = new Moment(dangerTime.DangerTimeEnd.dt.toDateTime(zone)).ToShortTime();
		danger_Time_start = new Moment(dangerTime.DangerTimeStart.dt.toDateTime(zone)).ToShortTime();
		// The start is stored after Common.convertTimeTo24HourFormat; the end is stored as the
		// shown string.
		SharedPreferenceMnager.saveRahuKalamStartTime(getApplicationContext(),Common.convertTimeTo24HourFormat(poison_Time_start));
		SharedPreferenceMnager.saveRahuKalamEndTime(getApplicationContext(),poison_Time_end);
	}

	/**
	 * Maps 1 to 12, as joda's getMonthOfYear returns, to three-letter names. Any other value gives
	 * null.
	 */
	private String selected_month(int month_user_selected) {

		String month = null;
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

	/**
	 * Maps Calendar.DAY_OF_WEEK, where 1 is Sunday and 7 is Saturday, to the day name. Any other
	 * value gives null.
	 */
	public String get_week_day(int day_num) {
		String day = null;
		switch (day_num) {
		case 1:
			day = "Sunday";
			break;
		case 2:
			day = "Monday";
			break;
		case 3:
			day = "Tuesday";
			break;
		case 4:
			day = "Wednesday";
			break;
		case 5:
			day = "Thursday";
			break;
		case 6:
			day = "Friday";
			break;
		case 7:
			day = "Saturday";
			break;

		}
		return day;
	}

	/**
	 * Writes every computed field into its view, using the same date choice as
	 * panchangInformation. It also sets the action-bar title to the app name and city. Timed
	 * values pass through getTimeString, which needs non-null strings shaped like the Moment's
	 * short time.
	 */
	private void showPanchangDetails() {

		SimpleDateFormat panchang_date = new SimpleDateFormat("MMM dd, yyyy");
		if (selectedCalender != null && isFromCalenderView) {
			calen = selectedCalender;
		} else {
			calen = Calendar.getInstance();
		}

		panchang_header_date = get_week_day(calen.get(Calendar.DAY_OF_WEEK)) + " "
				+ panchang_date.format(calen.getTime());
		actionBar.setTitle(getString(com.example.feedbackandshare.R.string.app_name) + " -" + getCitiesInfo.getCity());
		// The header is "Weekday Mon dd, yyyy - hh:mm AM". The runnable later rewrites it every
		// second with the live clock.
		day_info.setText(panchang_header_date + " - " + getDigitalClock());
		sunriseTextView.setText("Sunrise " + getTimeString(sunRise_time));
		sunsetTextView.setText("Sunset " + getTimeString(sunSet_time));
		pourSukla_TextView.setText(present_tithi);
		poisonTime_TextView.setText("Poison Time " + getTimeString(poison_Time_start) + " to "
				+ getTimeString(poison_Time_end));
		dangerTime_TextView.setText("Danger Time " + getTimeString(danger_Time_start) + " to "
				+ getTimeString(danger_Time_end));
		goodTime_TextView.setText("Good Time " + getTimeString(good_Time_start) + " to "
				+ getTimeString(good_Time_end));
		thithi_Info_TextView.setText(getCamelCaseString(present_phase) + ", ends "
				+ getTimeString(present_tithi_end_time));
		tithi_Info1_TextView.setText(getCamelCaseString(next_phase) + ", ends "
				+ getTimeString(next_tithi_end_time));
		nakshtra_ifo_TextView.setText(presentNakshatra + ", ends " + getTimeString(presentNakshatraEndTime));
		nakshatra_info1_TextView.setText(nextNakshatra + ", ends " + getTimeString(nextNakshatraEndTime));
		yoga_info_TextView.setText(present_Yoga + ", ends " + getTimeString(present_Yoga_end_time));
		yoga_info1_TextView.setText(next_Yoga + ", ends " + getTimeString(next_Yoga_end_time));
		karna_info_TextView.setText(presentkarna + ", ends " + getTimeString(presentkarnaEndTime));
		karna_info1_TextView.setText(nextkarna + ", ends " + getTimeString(nextkarnaEndTime));
		// Last, because it reads present_phase, which the task has set by now.
		setMoonPhaseImage();

	}

	/**
	 * Reads the intent extras and picks which city to compute for, then finds every view and wires
	 * the five info icons to onClick.
	 */
	private void initializeData() {
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			selectedCalender = (Calendar) bundle.getSerializable(Constants.SELECTED_CALENDER);
			isFromCalenderView = bundle.getBoolean(Constants.ISFROM_CALENDER_VIEW, false);
			// Opening from a notification clears any temporary city, so the default city is used
			// and setNotification becomes true.
			if(bundle.containsKey(Constants.IS_FROM_NOTIFICATION)){
				isFromNotification = bundle.getBoolean(Constants.IS_FROM_NOTIFICATION, false);
				SharedPreferenceMnager.saveDummyCountryObj(getApplication(), null);
    		}
		}

		// With no temporary city, the default city is used and end times get saved. A temporary
		// city is shown without saving anything. Common.isDummyObj records which case applies for
		// code elsewhere.
		if (SharedPreferenceMnager.getDummyCountryObj(getApplication()) == null) {
			setNotification = true;
			getCitiesInfo = SharedPreferenceMnager.getDefaultCountryObj(getApplication());
			Common.isDummyObj = false;
		} else {
			setNotification = false;
			getCitiesInfo = SharedPreferenceMnager.getDummyCountryObj(getApplication());
			Common.isDummyObj = true;
		}
		goodTime_info = (ImageView) findViewById(R.id.info_image);
		goodTime_info.setOnClickListener(this);
		moonImageView = (ImageView) findViewById(R.id.moon_image);
		karnaInfoImageView = (ImageView) findViewById(R.id.karnaInfoImageView);
		tithiInfoImageView = (ImageView) findViewById(R.id.tithiInfoImageView);
		nakshatraInfoImageView = (ImageView) findViewById(R.id.nakshatraInfoImageView);
		yogaInfoImageView = (ImageView) findViewById(R.id.yogaInfoImageView);
		captureLayout = (RelativeLayout) findViewById(R.id.parent_layout);
		day_info = (TextView) findViewById(R.id.day_info);
		day_info.setTextAppearance(getApplicationContext(), R.style.boldText);
		sunriseTextView = (TextView) findViewById(R.id.day_sunrise);
		sunsetTextView = (TextView) findViewById(R.id.day_sunset);
		pourSukla_TextView = (TextView) findViewById(R.id.pou_sukla);
		poisonTime_TextView = (TextView) findViewById(R.id.poison_time);
		dangerTime_TextView = (TextView) findViewById(R.id.danger_time);
		goodTime_TextView = (TextView) findViewById(R.id.good_time);
		tithiInfoImageView.setOnClickListener(this);
		thithi_Info_TextView = (TextView) findViewById(R.id.tithi_info);
		tithi_Info1_TextView = (TextView) findViewById(R.id.tithi_info1);
		nakshatraInfoImageView.setOnClickListener(this);
		nakshtra_ifo_TextView = (TextView) findViewById(R.id.nakshatra_info);
		nakshatra_info1_TextView = (TextView) findViewById(R.id.nakshatra_info1);
		yogaInfoImageView.setOnClickListener(this);
		yoga_info_TextView = (TextView) findViewById(R.id.yoga_info);
		yoga_info1_TextView = (TextView) findViewById(R.id.yoga_info1);
		karnaInfoImageView.setOnClickListener(this);
		karna_info_TextView = (TextView) findViewById(R.id.karna_info);
		karna_info1_TextView = (TextView) findViewById(R.id.karna_info1);
	}

	/**
	 * Hides the ad and draws the whole panchang layout into a bitmap. It saves that bitmap as a
	 * PNG under Panchang on external storage, plays a shutter sound and shows the ad again.
	 */
	private void captureScreen() {

		// hide the ad while capturing
		RelativeLayout adLayout = (RelativeLayout) findViewById(R.id.adView1);
		adLayout.setVisibility(View.GONE);
		RelativeLayout relativeLayout = (RelativeLayout) findViewById(R.id.parent_layout);
		relativeLayout.getChildAt(0).setBackgroundColor(getResources().getColor(R.color.location_background));
		relativeLayout.setDrawingCacheEnabled(true);

		// The width is capped at the screen width and the height is unspecified. The bitmap
		// therefore covers the layout's full content height, even beyond the visible screen.
		DisplayMetrics dm = getResources().getDisplayMetrics();
		relativeLayout.measure(
				View.MeasureSpec.makeMeasureSpec(dm.widthPixels, View.MeasureSpec.AT_MOST),
				View.MeasureSpec.makeMeasureSpec(dm.heightPixels, View.MeasureSpec.UNSPECIFIED));

		// Layout the view at the measured size, the size of the bitmap below
		relativeLayout.layout(0, 0, relativeLayout.getMeasuredWidth(), relativeLayout.getMeasuredHeight());
		// create a bitmap
		bitmap = Bitmap.createBitmap(relativeLayout.getMeasuredWidth(),
				relativeLayout.getMeasuredHeight(), Bitmap.Config.ARGB_8888);

		// add the bitmap to a Canvas
		Canvas c = new Canvas(bitmap);
		relativeLayout.draw(c);
		relativeLayout.setDrawingCacheEnabled(false);

		// The file name is the current Date's toString plus ".png", so each capture gets its own
		// name down to the second.
		File filepath = Environment.getExternalStorageDirectory();
		File dir = new File(filepath.getAbsolutePath() + "/Panchang/");
		dir.mkdirs();
		File file = new File(dir, Calendar.getInstance().getTime() + ".png");

		try {
			OutputStream output = new FileOutputStream(file);
			try {
				bitmap.compress(Bitmap.CompressFormat.PNG, 50, output);
				output.flush();
			} finally {
				output.close();
			}
			// The user is told of the saved image only once it is written.
			Toast.makeText(this, "Image Saved to SD Card ", Toast.LENGTH_SHORT).show();
		} catch (Exception e) {
			e.printStackTrace();
			Toast.makeText(this, "Image could not be saved", Toast.LENGTH_SHORT).show();
		}
		// The player releases itself when the sound finishes, so no reference is kept here.
		MediaPlayer mp = MediaPlayer.create(this, R.raw.camera_capture_sound);

		mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

			@Override
			public void onCompletion(MediaPlayer mp) {
				mp.release();
			}
		});
		mp.start();
		// Runs whether or not the save succeeded, so the ad is always shown again.
		adLayout.setVisibility(View.VISIBLE);

	}

	/**
	 * Formats calen as a 12-hour clock with two-digit hour and minute; the runnable keeps calen at
	 * the current time.
	 */
	public String getDigitalClock() {

		String AM_PM = null;
		// Calendar.AM_PM is 0 before noon and 1 after.
		if (calen.get(Calendar.AM_PM) == 0) {
			AM_PM = "AM";
		} else {
			AM_PM = "PM";
		}
		String hour;
		// Calendar.HOUR runs from 0 to 11; 0 is shown as 12, and values up to 9 get a leading zero.
		// At 12:05 PM this gives "12:05 PM".
		int clockHour = calen.get(Calendar.HOUR) == 0 ? 12 : calen.get(Calendar.HOUR);
		if (clockHour <= 9) {
			hour = "0" + clockHour;
		} else {
			hour = "" + clockHour;
		}
		String minute;
		if (calen.get(Calendar.MINUTE) <= 9) {
			minute = "0" + calen.get(Calendar.MINUTE);
		} else {
			minute = "" + calen.get(Calendar.MINUTE);
		}
		return hour + ":" + minute + " " + AM_PM;

	}

	/**
	 * Each info icon opens the same dialog with its own title and message resources.
	 */
	@Override
	public void onClick(View view) {
		switch (view.getId()) {

		case R.id.info_image:
			showInfoDialog(getString(R.string.dhinam), getString(R.string.dinam_message));
			break;

		case R.id.tithiInfoImageView:
			showInfoDialog(getString(R.string.moon_phase), getString(R.string.tithi_message));
			break;
		case R.id.nakshatraInfoImageView:
			showInfoDialog(getString(R.string.star_of_the_day), getString(R.string.nakshatra_message));
			break;
		case R.id.yogaInfoImageView:
			showInfoDialog(getString(R.string.yoga), getString(R.string.yoga_message));
			break;
		case R.id.karnaInfoImageView:
			showInfoDialog(getString(R.string.karna), getString(R.string.karna_message));
			break;

		}
	}

	/**
	 * Shows a full-screen, title-less dialog with the given title. The message is loaded into a
	 * WebView as a URL, so the message resource must hold a URL the WebView can open. The close
	 * text and the back key both dismiss it and clear infoDialog.
	 */
	private void showInfoDialog(String title, String msg) {

		infoDialog = new Dialog(this, R.style.OverlayDialog1) {
			@Override
			public boolean onKeyDown(int keyCode, KeyEvent event) {
				// The first back press closes the dialog and the search key is swallowed; both
				// count as handled. Repeats and every other key return false.
				boolean handled = false;
				if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
					if (infoDialog != null && infoDialog.isShowing()) {
						infoDialog.dismiss();
						infoDialog = null;
					}
					 handled = true;
				} else if (keyCode == KeyEvent.KEYCODE_SEARCH && event.getRepeatCount() == 0) {
					// consume the search key
					 handled = true;
				}
				return handled;
			}
		};
		infoDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		@SuppressWarnings("deprecation")
		int flags = WindowManager.LayoutParams.FLAG_FULLSCREEN;
		infoDialog.getWindow().setFlags(flags, flags);
		infoDialog.setContentView(R.layout.custom_dialog);
		TextView closeDialog = (TextView) infoDialog.findViewById(R.id.close_text);
		TextView titleView = (TextView) infoDialog.findViewById(R.id.popup_title);

		titleView.setText(title);
		WebView webView = (WebView) infoDialog.findViewById(R.id.webView);
		webView.loadUrl(msg);
		closeDialog.setClickable(true);
		closeDialog.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				switch (v.getId()) {
				case R.id.close_text:
					if (infoDialog != null && infoDialog.isShowing()) {
						infoDialog.dismiss();
						infoDialog = null;
					}
					break;
				default:
					break;
				}
			}
		});
		if (infoDialog != null) {
			infoDialog.show();
		}
	}

	/**
	 * Picks the moon drawable whose phase text matches present_phase, ignoring case. If nothing
	 * matches, imageDrawable stays null and the background is cleared.
	 */
	private void setMoonPhaseImage() {

		Drawable imageDrawable = null;
		if (present_phase.equalsIgnoreCase("1st waning moon")) {
			imageDrawable = getResources().getDrawable(R.drawable.waningmoon1st);
		}

		else if (present_phase.equalsIgnoreCase("2nd waning moon")) {
			imageDrawable = getResources().getDrawable(R.drawable.waningmoon2nd);
		} else if (present_phase.equalsIgnoreCase("3rd waning moon")) {
			imageDrawable = getResources().getDrawable(R.drawable.waningmoon3rd);
		} else if (present_phase.equalsIgnoreCase("4th waning moon")) {
			imageDrawable = getResources().getDrawable(R.drawable.waningmoon4th);
		} else if (present_phase.equalsIgnoreCase("5th waning moon")) {
			imageDrawable = getResources().getDrawable(R.drawable.waningmoon5th);
		} else if (present_phase.equalsIgnoreCase("6th waning moon")) {
			imageDrawable = getResources().getDrawable(R.drawable.waningmoon6th);
		} else if (present_phase.equalsIgnoreCase("7th waning moon")) {
			imageDrawable = getResources().getDrawable(R.drawable.waningmoon7th);
		} else if (present_phase.equalsIgnoreCase("8th waning moon")) {
			imageDrawable = getResources().getDrawable(R.drawable.waningmoon8th);
		} else if (present_phase.equalsIgnoreCase("9th waning moon")) {
			imageDrawable = getResources().getDrawable(R.drawable.waningmoon9th);
		} else if (present_phase.equalsIgnoreCase("10th waning moon")) {
			imageDrawable = getResources().getDrawable(R.drawable.waningmoon10th);
		} else if (present_phase.equalsIgnoreCase("11th waning moon")) {
			imageDrawable = getResources().getDrawable(R.drawable.waningmoon11th);
		} else if (present_phase.equalsIgnoreCase("12th waning moon")) {
			imageDrawable = getResources().getDrawable(R.drawable.waningmoon12th);
		} else if (present_phase.equalsIgnoreCase("13th waning moon")) {
			imageDrawable = getResources().getDrawable(R.drawable.waningmoon13th);
		} else if (present_phase.equalsIgnoreCase("14th waning moon")) {
			imageDrawable = getResources().getDrawable(R.drawable.waningmoon14th);
		} else if (present_phase.equalsIgnoreCase("New moon")) {
			imageDrawable = getResources().getDrawable(R.drawable.newmoon);
		}

		else if (present_phase.equalsIgnoreCase("1st waxing moon")) {
			imageDrawable = getResources().getDrawable(R.drawable.waxingmoon1st);
		} else if (present_phase.equalsIgnoreCase("2nd waxing moon")) {
			imageDrawable = getResources().getDrawable(R.drawable.waxingmoon2nd);
		} else if (present_phase.equalsIgnoreCase("3rd waxing moon")) {
			imageDrawable = getResources().getDrawable(R.drawable.waxingmoon3rd);
		} else if (present_phase.equalsIgnoreCase("4th waxing moon")) {
			imageDrawable = getResources().getDrawable(R.drawable.waxingmoon4th);
		} else if (present_phase.equalsIgnoreCase("5th waxing moon")) {
			imageDrawable = getResources().getDrawable(R.drawable.waxingmoon5th);
		} else if (present_phase.equalsIgnoreCase("6th waxing moon")) {
			imageDrawable = getResources().getDrawable(R.drawable.waxingmoon6th);
		} else if (present_phase.equalsIgnoreCase("7th waxing moon")) {
			imageDrawable = getResources().getDrawable(R.drawable.waxingmoon7th);
		} else if (present_phase.equalsIgnoreCase("8th waxing moon")) {
			imageDrawable = getResources().getDrawable(R.drawable.waxingmoon8th);
		} else if (present_phase.equalsIgnoreCase("9th waxing moon")) {
			imageDrawable = getResources().getDrawable(R.drawable.waxingmoon9th);
		} else if (present_phase.equalsIgnoreCase("10th waxing moon")) {
			imageDrawable = getResources().getDrawable(R.drawable.waxingmoon10th);
		} else if (present_phase.equalsIgnoreCase("11th waxing moon")) {
			imageDrawable = getResources().getDrawable(R.drawable.waxingmoon11th);
		} else if (present_phase.equalsIgnoreCase("12th waxing moon")) {
			imageDrawable = getResources().getDrawable(R.drawable.waxingmoon12th);
		} else if (present_phase.equalsIgnoreCase("13th waxing moon")) {
			imageDrawable = getResources().getDrawable(R.drawable.waxingmoon13th);
		} else if (present_phase.equalsIgnoreCase("14th waxing moon")) {
			imageDrawable = getResources().getDrawable(R.drawable.waxingmoon14th);
		} else if (present_phase.equalsIgnoreCase("Full moon")) {
			imageDrawable = getResources().getDrawable(R.drawable.fullmoon);
		}
		// setBackground exists only from API 16, so older devices use setBackgroundDrawable.
		if (Build.VERSION.SDK_INT < 16) {
			moonImageView.setBackgroundDrawable(imageDrawable);
		} else {
			moonImageView.setBackground(imageDrawable);
		}

	}

	// Refreshes the header clock and highlights the currently running special time every second
	Runnable run = new Runnable() {
		// Each tick moves calen to now, redraws the header clock and highlights at most one
		// window. It then schedules itself again.
		public void run() {
			// Assigning calen as well makes getDigitalClock show the current time.
			Calendar now = calen = Calendar.getInstance();
			day_info.setText(panchang_header_date + " - " + getDigitalClock());
			Date currentDate = now.getTime();

			// Poison is checked first, then danger, then good, so if windows overlap only the
			// first match is highlighted. after/before are strict, so the exact start or end
			// instant counts as outside.
			if ((currentDate.after(poison_start_cal.getTime()))
					&& (currentDate.before(poison_end_cal.getTime()))) {
				poisonTime_TextView.setTextColor(getResources().getColor(R.color.red));
				poisonTime_TextView.setTypeface(Typeface.DEFAULT_BOLD);
				dangerTime_TextView.setTextColor(getResources().getColor(R.color.text_color));
				dangerTime_TextView.setTypeface(Typeface.DEFAULT);
				goodTime_TextView.setTextColor(getResources().getColor(R.color.text_color));
				goodTime_TextView.setTypeface(Typeface.DEFAULT);
			}

			else if ((currentDate.after(danger_start_cal.getTime()))
					&& (currentDate.before(danger_end_cal.getTime()))) {
				dangerTime_TextView.setTextColor(getResources().getColor(R.color.red));
				dangerTime_TextView.setTypeface(Typeface.DEFAULT_BOLD);
				goodTime_TextView.setTextColor(getResources().getColor(R.color.text_color));
				goodTime_TextView.setTypeface(Typeface.DEFAULT);
				poisonTime_TextView.setTextColor(getResources().getColor(R.color.text_color));
				poisonTime_TextView.setTypeface(Typeface.DEFAULT);

			}

			else if ((currentDate.after(good_start_cal.getTime()))
					&& (currentDate.before(good_end_cal.getTime()))) {
				goodTime_TextView.setTextColor(getResources().getColor(R.color.green));
				goodTime_TextView.setTypeface(Typeface.DEFAULT_BOLD);
				dangerTime_TextView.setTextColor(getResources().getColor(R.color.text_color));
				dangerTime_TextView.setTypeface(Typeface.DEFAULT);
				poisonTime_TextView.setTextColor(getResources().getColor(R.color.text_color));
				poisonTime_TextView.setTypeface(Typeface.DEFAULT);
			} else {
				// Outside every window, all three lines go back to the normal colour and weight.
				poisonTime_TextView.setTextColor(getResources().getColor(R.color.text_color));
				poisonTime_TextView.setTypeface(Typeface.DEFAULT);
				dangerTime_TextView.setTextColor(getResources().getColor(R.color.text_color));
				dangerTime_TextView.setTypeface(Typeface.DEFAULT);
				goodTime_TextView.setTextColor(getResources().getColor(R.color.text_color));
				goodTime_TextView.setTypeface(Typeface.DEFAULT);

			}
			// Reposting here keeps the tick going once a second until onDestroy removes the
			// callback.
			handler.postDelayed(run, 1000);

		}
	};

	/**
	 * Drops seconds and the comma from a time string. Text is cut at the last colon, and the part
	 * after the last space is re-added. For example, "Mar 14, 6:05:33 PM" becomes "Mar 14 6:05 PM"
	 * and "6:05:33 AM" becomes "6:05 AM". The input must contain a colon.
	 */
	private String getTimeString(String timeString) {
		String newTimeString = timeString.substring(0, (timeString.lastIndexOf(":"))) + " ";
		String AM_PM = timeString.substring(timeString.lastIndexOf(" ") + 1);
		if (newTimeString.contains(", ")) {
			newTimeString = newTimeString.replace(", ", " ");
		}
		return newTimeString.concat(AM_PM);
	}

	/**
	 * Capitalises the first letter of each whitespace-separated word, so "1st waning moon" becomes
	 * "1st Waning Moon". An empty word, as from two spaces in a row, makes charAt(0) throw.
	 */
	private String getCamelCaseString(String str) {
		StringBuilder result = new StringBuilder(str.length());
		String[] words = str.split("\\s");
		int l = words.length;
		for (int i = 0; i < l; i++) {
			if (i > 0)
				result.append(" ");
			result.append(Character.toUpperCase(words[i].charAt(0))).append(words[i].substring(1));
		}
		return result.toString();
	}

	/**
	 * OK finishes the screen and clears the temporary city, so the next launch uses the default
	 * city. Cancel only closes the dialog.
	 */
	private void showExitAlert(String title, String message) {

		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setIcon(android.R.drawable.ic_dialog_info);
		builder.setTitle(title);
		builder.setMessage(message);
		builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface arg0, int arg1) {
				finish();
				SharedPreferenceMnager.saveDummyCountryObj(getApplication(), null);
			}
		});
		builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface arg0, int arg1) {

			}
		});

		AlertDialog dialog = builder.create();
		dialog.show();
	}

	/**
	 * Both buttons finish the screen and clear the temporary city. Only OK sets the stored rating
	 * flag to false, so after a Cancel the prompt appears again on the next exit. OK also opens
	 * the chosen store page.
	 */
	private void showUserRatingAlert(String title, String message) {
		String url = null;
		if(Utils.isAmazonMarket(getApplicationContext())){
			url = getString(R.string.amazon_url);
		}else{
		 url = getString(R.string.playstore_url);
		}
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setIcon(android.R.drawable.ic_dialog_info);
		builder.setTitle(title);
		builder.setMessage(message);
		final String s = url;
		builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface arg0, int arg1) {
				SharedPreferenceMnager.saveUserRating(getApplicationContext(), false);
				Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(s));
				startActivity(intent);
				finish();
				SharedPreferenceMnager.saveDummyCountryObj(getApplication(), null);
			}
		});
		builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface arg0, int arg1) {
				finish();
				SharedPreferenceMnager.saveDummyCountryObj(getApplication(), null);
			}
		});

		AlertDialog dialog = builder.create();
		dialog.show();
	}
	 /**
	  * Reports the stop to analytics, matching reportActivityStart in onCreate.
	  */
	 @Override
	    public void onStop() {
	      super.onStop();

	      // Stop the analytics tracking
	      GoogleAnalytics.getInstance(this).reportActivityStop(this);
	    }
}
