/*
 * Dialog that lets the user switch five reminders on or off (tithi, star, yoga, karana and Rahu
 * kalam), each shown as a CheckedTextView. onCreate builds the view, starts analytics tracking for
 * the host activity and sets each check mark from SharedPreferenceMnager. onClick routes each tap
 * to one toggle method per reminder. Each toggle flips the mark and logs an analytics event.
 * Unless Common.isDummyObj is true, it also stores the preference and schedules or removes the
 * reminder. The Rahu toggle also checks a time window parsed at construction and may fetch data on
 * an AsyncTask before scheduling.
 */
package com.selsazo.panchanga.activity;

import android.app.Activity;
import android.app.Dialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckedTextView;

import com.selsazo.selsazo_panchang.Common;
import com.selsazo.selsazo_panchang.R;
import com.selsazo.selsazo_panchang.SharedPreferenceMnager;
import com.selsazo.panchanga.notification.KaranaNotificationService;
import com.selsazo.panchanga.notification.RahuKalamNotificationService;
import com.selsazo.panchanga.notification.StarNotificationService;
import com.selsazo.panchanga.notification.TithiNotificationService;
import com.selsazo.panchanga.notification.YogaNotificationService;
import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.MapBuilder;

import java.util.Calendar;
import java.util.Date;

public class NotificationDialog extends Dialog implements View.OnClickListener {
	private CheckedTextView tithiTextView, starTextView, yogaTextView, karnaTextView, rahuKalamTextView;
	private Button cancelButton;
	private Activity activity;
	private Calendar poison_start_cal;
	private Calendar poison_end_cal;

	/**
	 * Both time strings are parsed once here through Common.convertStringToDate, and only
	 * startRahuNotification reads them. The window therefore stays fixed for the dialog's
	 * lifetime, even if the dialog stays open past it.
	 */
	public NotificationDialog(Activity context,String poisonTimeStart,String poisonTimeEnd) {
		super(context);
		this.activity = context;
		poison_start_cal =Common.convertStringToDate(poisonTimeStart);
		poison_end_cal =Common.convertStringToDate(poisonTimeEnd);

	}
	
	/**
	 * Assigned in onCreate and used by every toggle method. This works because the clickable views
	 * only exist after onCreate has run.
	 */
	EasyTracker easyTracker ;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The no-title feature must be requested before setContentView, because the platform
		// rejects feature requests once content has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.notification_layout);
		// Paired with activityStop in onStop. Both calls report against the host activity rather
		// than the dialog.
		easyTracker = EasyTracker.getInstance(getContext());
		// Analytics tracker start
		easyTracker.activityStart(activity);
		cancelButton = (Button) this.findViewById(R.id.cancel);
		cancelButton.setOnClickListener(this);
		tithiTextView = (CheckedTextView) this.findViewById(R.id.tithiTextView);
		tithiTextView.setOnClickListener(this);
		starTextView = (CheckedTextView) this.findViewById(R.id.starTextView);
		starTextView.setOnClickListener(this);
		yogaTextView = (CheckedTextView) this.findViewById(R.id.yogaTextView);
		yogaTextView.setOnClickListener(this);
		karnaTextView = (CheckedTextView) this.findViewById(R.id.karnaTextView);
		karnaTextView.setOnClickListener(this);
		rahuKalamTextView = (CheckedTextView) this.findViewById(R.id.rahuTextView);
		rahuKalamTextView.setOnClickListener(this);
		
		// Check marks come from the stored preferences, not from the layout defaults, so the
		// dialog shows what was last saved.
		if( SharedPreferenceMnager.getTithiNotification(activity.getApplication())){
			tithiTextView.setChecked(true);
		}else{
			tithiTextView.setChecked(false);
		}
		if( SharedPreferenceMnager.getStarNotification(activity.getApplication())){
			starTextView.setChecked(true);
		}else{
			starTextView.setChecked(false);
		}if( SharedPreferenceMnager.getYogaNotification(activity.getApplication())){
			yogaTextView.setChecked(true);
		}else{
			yogaTextView.setChecked(false);
		}
		if( SharedPreferenceMnager.getKaranaNotification(activity.getApplication())){
			karnaTextView.setChecked(true);
		}else{
			karnaTextView.setChecked(false);
		}
		if( SharedPreferenceMnager.getRahuNotification(activity.getApplication())){
			rahuKalamTextView.setChecked(true);
		}else{
			rahuKalamTextView.setChecked(false);
		}
		
		
	}

	@Override
	public void onClick(View v) {
		// Listeners are set only on the six views that have cases here, so the default branch does
		// nothing.
		switch (v.getId()) {
		case R.id.rahuTextView:
			startRahuNotification();
			break;
		case R.id.tithiTextView:
			startTithiNotification();
			break;
		case R.id.starTextView:
			startStarNotification();
			break;
		case R.id.yogaTextView:
			startYogaNotification();
			break;
		case R.id.karnaTextView:
			startKaranaNotification();
			break;
		case R.id.cancel:
			dismiss();
			break;
		default:
			break;
		}
	}

	/**
	 * The current check mark drives the toggle. An unchecked row becomes checked and logs the
	 * checked event. Outside dummy mode it then saves true and calls rememberTithiNotification
	 * only if the preference reads back true. A checked row becomes unchecked, logs the unchecked
	 * event, then removes the reminder and saves false. When Common.isDummyObj is true, only the
	 * mark and the event change.
	 */
	private void startTithiNotification() {
		if(!tithiTextView.isChecked()){
		tithiTextView.setChecked(true);
		// One string resource fills category, action and label alike. The value argument is null,
		// so the event carries no number.
		easyTracker.send(MapBuilder.createEvent(
				activity.getString(R.string.tihi_notification_checked),
				activity.getString(R.string.tihi_notification_checked),activity.getString(R.string.tihi_notification_checked), null)
				.build());
		if(!Common.isDummyObj){
			SharedPreferenceMnager.setTithiNotification(activity.getApplication(), true);
			if( SharedPreferenceMnager.getTithiNotification(activity.getApplicationContext()) ){
				 SharedPreferenceMnager.rememberTithiNotification(activity.getApplicationContext());
			 }
		 }
		}else{
			tithiTextView.setChecked(false);
			easyTracker.send(MapBuilder.createEvent( activity.getString(R.string.tihi_notification_unchecked), 
					                                                                        activity.getString(R.string.tihi_notification_unchecked), 
					                                                                        activity.getString(R.string.tihi_notification_unchecked), null)
					.build());
			if(!Common.isDummyObj){
				 // The scheduled reminder is cancelled through the service singleton before the
				 // flag is cleared.
				 TithiNotificationService.getInstance(activity.getApplicationContext()).removeTithiReminder();
				 SharedPreferenceMnager.setTithiNotification(activity.getApplication(), false);
			 }
		}

	}

	/**
	 * Same pattern as the tithi toggle, applied to the star preference and
	 * StarNotificationService.
	 */
	private void startStarNotification() {
		if(!starTextView.isChecked()){
			starTextView.setChecked(true);
			easyTracker.send(MapBuilder.createEvent(
					activity.getString(R.string.star_notification_checked),
					activity.getString(R.string.star_notification_checked),activity.getString(R.string.star_notification_checked), null)
					.build());
			if(!Common.isDummyObj){
				 SharedPreferenceMnager.setStarNotification(activity.getApplication(), true);
				 if( SharedPreferenceMnager.getStarNotification(activity.getApplicationContext()) ){
					 SharedPreferenceMnager.rememberStarNotification(activity.getApplicationContext());
				 }
			 }
		}else{
			starTextView.setChecked(false);
			easyTracker.send(MapBuilder.createEvent( activity.getString(R.string.star_notification_unchecked), 
													activity.getString(R.string.star_notification_unchecked), 
                                                   activity.getString(R.string.star_notification_unchecked), null)
			.build());
			
			if(!Common.isDummyObj){
				 StarNotificationService.getInstance(activity.getApplicationContext()).removeStarReminder();
				 SharedPreferenceMnager.setStarNotification(activity.getApplication(), false);
			 }
		}
	}

	/**
	 * Same pattern again, for the yoga preference and YogaNotificationService.
	 */
	private void startYogaNotification() {
		
		if(!yogaTextView.isChecked()){
			yogaTextView.setChecked(true);
			easyTracker.send(MapBuilder.createEvent( activity.getString(R.string.yoga_notification_checked),
													activity.getString(R.string.yoga_notification_checked),
													activity.getString(R.string.yoga_notification_checked), null)
			.build());
			
			if(!Common.isDummyObj){
				 SharedPreferenceMnager.setYogaNotification(activity.getApplication(), true);
				 if( SharedPreferenceMnager.getYogaNotification(activity.getApplicationContext()) ){
					 SharedPreferenceMnager.rememberYogaNotification(activity.getApplicationContext());
				 }
			 }
		}else{
			yogaTextView.setChecked(false);
			easyTracker.send(MapBuilder.createEvent(activity.getString(R.string.yoga_notification_unchecked), 
													activity.getString(R.string.yoga_notification_unchecked), 
													activity.getString(R.string.yoga_notification_unchecked), null)
			.build());
			if(!Common.isDummyObj){
				 YogaNotificationService.getInstance(activity.getApplicationContext()).removeYogaReminder();
				 SharedPreferenceMnager.setYogaNotification(activity.getApplication(), false);
			 }
		}
	}

	/**
	 * Same pattern for karana. Here the event is sent before the mark flips, which changes
	 * nothing, since neither step reads the other.
	 */
	private void startKaranaNotification() {
		if(!karnaTextView.isChecked()){
			easyTracker.send(MapBuilder.createEvent(
					activity.getString(R.string.karana_notification_checked),
					activity.getString(R.string.karana_notification_checked),activity.getString(R.string.karana_notification_checked), null).build());
			karnaTextView.setChecked(true);
			if(!Common.isDummyObj){
				 SharedPreferenceMnager.setKaranaNotification(activity.getApplication(), true);
				 if( SharedPreferenceMnager.getKaranaNotification(activity.getApplicationContext()) ){
					 SharedPreferenceMnager.rememberKaranaNotification(activity.getApplicationContext());
				 }
			 }
		}else{
			karnaTextView.setChecked(false);
			easyTracker.send(MapBuilder.createEvent( activity.getString(R.string.karana_notification_unchecked), 
                                                    activity.getString(R.string.karana_notification_unchecked), 
                                                    activity.getString(R.string.karana_notification_unchecked), null)
			.build());
		    if(!Common.isDummyObj){
			    KaranaNotificationService.getInstance(activity.getApplicationContext()).removeKaranaReminder();
			    SharedPreferenceMnager.setKaranaNotification(activity.getApplication(), false);
			  }
		}

	}


	/**
	 * Enabling follows the shared pattern up to saving true. It then picks how to schedule from
	 * the window fixed in the constructor. Disabling removes the Rahu reminder and saves false,
	 * like the other toggles.
	 */
	private void startRahuNotification() {
		if (!rahuKalamTextView.isChecked()) {
			easyTracker.send(MapBuilder.createEvent(
					( activity.getString(R.string.rahukalam_notification_checked)),
					( activity.getString(R.string.rahukalam_notification_checked)),
					( activity.getString(R.string.rahukalam_notification_checked)), null)
					.build());
			rahuKalamTextView.setChecked(true);
			if (!Common.isDummyObj) {
				SharedPreferenceMnager.setRahuNotification(
						activity.getApplication(), true);
				

				Calendar cal = Calendar.getInstance();
				Date currentDate = cal.getTime();

				// The second clause already covers the first, so this branch runs exactly when now
				// is before the end time. With an end of 18:00, a tap at 10:00 schedules at once
				// with a null argument. A tap at 19:00 goes to the else branch and starts
				// RahuAsyncTask, which refreshes the Rahu data before scheduling.
				if ((currentDate.after(poison_start_cal.getTime()) && currentDate
						.before(poison_end_cal.getTime()))
						|| currentDate.before(poison_end_cal.getTime())) {
					if (SharedPreferenceMnager
							.getRahuNotification(activity
									.getApplicationContext())) {
						SharedPreferenceMnager
								.rememberRahuKalamNotification(
										activity.getApplicationContext(),
										null);
					}

				} else {
					// A new task is built on each tap, since an AsyncTask instance may be executed
					// only once.
					RahuAsyncTask asyncTask = new RahuAsyncTask();
					asyncTask.execute();
				}

			}
		} else {
			rahuKalamTextView.setChecked(false);
			easyTracker.send(MapBuilder.createEvent(
					activity.getString(R.string.rahukalam_notification_unchecked),
					activity.getString(R.string.rahukalam_notification_unchecked),activity.getString(R.string.rahukalam_notification_unchecked), null)
					.build());
			if (!Common.isDummyObj) {
				RahuKalamNotificationService.getInstance(
						activity.getApplicationContext())
						.removeRahuReminder();
				SharedPreferenceMnager.setRahuNotification(activity.getApplication(), false);
				}
		}
    }
	
	
	
	@Override
	protected void onStop() {
		// Ends the analytics tracking started in onCreate, before the dialog's own stop handling
		// runs.
		EasyTracker.getInstance(getContext()).activityStop(activity);
		super.onStop();
	}

	/**
	 * Inner, non-static task so it can reach the dialog's activity. doInBackground runs
	 * Common.getRahuPanchangInformation on a worker thread. onPostExecute then runs on the main
	 * thread and schedules the reminder.
	 */
	public class RahuAsyncTask extends AsyncTask<Void, Void, Void> {
		@Override
		protected Void doInBackground(Void... params) {
			Common.getRahuPanchangInformation(activity.getApplicationContext(), true);
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			
			// The preference is checked again because the user may have switched Rahu off while
			// the background work ran. In that case nothing is scheduled.
			if (SharedPreferenceMnager
					.getRahuNotification(activity
							.getApplicationContext())) {
				// The immediate path passes null here, but this call passes a non-null string
				// literal.
				SharedPreferenceMnager
						.rememberRahuKalamNotification(
								activity.getApplicationContext(),
								"ff");
			}
			
		}
	}
}
