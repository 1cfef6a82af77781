/*
 * Shows a month grid through CalendarAdapter, lets the user page by month or year, and opens
 * PanchangDetailsActivity for a tapped day. A single Calendar, calendarMain, is shared by every
 * handler. onCreate sets it from the launching intent's "date" extra before the adapter is built,
 * each navigation button changes it and calls refreshCalendar, and a grid tap sets its day before
 * passing it on. refreshCalendar rebuilds the adapter's days, reposts calendarUpdater to give the
 * adapter a new item list, and rewrites the title. The Today menu item relaunches this screen with
 * the current date.
 */
package com.selsazo.panchanga.calendar;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.selsazo.selsazo_panchang.Constants;
import com.selsazo.selsazo_panchang.PanchangBaseActivity;
import com.selsazo.selsazo_panchang.R;
import com.selsazo.panchanga.activity.PanchangDetailsActivity;
import com.google.analytics.tracking.android.EasyTracker;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Random;

public class CalendarView extends PanchangBaseActivity {

    /**
     * Shared by all click handlers and passed to the adapter; each change here is followed by
     * refreshCalendar so that the grid and title follow it.
     */
    public Calendar calendarMain;
    private ActionBar actionBar;
    public TextView titleCalendar;
    public Handler handler;
    /**
     * Numbers chosen by calendarUpdater and handed to the adapter with setItems.
     */
    public ArrayList<String> items;
    public CalendarAdapter adapter;
    /**
     * Day taken from the "date" extra; only the first title, set in onCreate, uses it.
     */
    public int dayOfMonth;

    /**
     *
     * Method called on the loading of this activity class
     *
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.calendar);
        EasyTracker.getInstance(getApplicationContext()).activityStart(this);
        actionBar = getSupportActionBar();
        actionBar.setHomeButtonEnabled(true);
        actionBar.setDisplayHomeAsUpEnabled(true);
        calendarMain = Calendar.getInstance();
        // Must run after calendarMain exists and before the adapter is built, so that the adapter
        // is created with the requested date rather than today.
        onNewIntent(getIntent());
        items = new ArrayList<String>();
        adapter = new CalendarAdapter(this, calendarMain);
        handler = new Handler();
        // Posting defers calendarUpdater until the main thread's queue reaches it, after onCreate
        // returns; items and adapter must already be set by then, which the lines above ensure.
        handler.post(calendarUpdater);
        titleCalendar = (TextView) findViewById(R.id.titleView);
        // MONTH is 0-based, hence +1 for getMonth.
        titleCalendar.setText(getWeekDay(calendarMain.get(Calendar.DAY_OF_WEEK)) + " " + getMonth(calendarMain.get(Calendar.MONTH) + 1) + " "
	   + dayOfMonth + ", " + calendarMain.get(Calendar.YEAR));
		GridView gridview = (GridView) findViewById(R.id.gridview);
		gridview.setAdapter(adapter);
		TextView previousMonth = (TextView) findViewById(R.id.previousMonth);
		previousMonth.setOnClickListener(new View.OnClickListener() {
		    public void onClick(View v) {
		        // At January the year goes back one and the month becomes December, day 1. Other
		        // months step back keeping the day, cut to the month's last day where it is shorter.
		        if(calendarMain.get(Calendar.MONTH) == calendarMain.getActualMinimum(Calendar.MONTH)) {
				calendarMain.set((calendarMain.get(Calendar.YEAR)-1),calendarMain.getActualMaximum(Calendar.MONTH),1);
		        }else{
				calendarMain.add(Calendar.MONTH, -1);
		        }
		        refreshCalendar();
		    }
		});
		TextView nextMonth = (TextView) findViewById(R.id.nextMonth);
		nextMonth.setOnClickListener(new View.OnClickListener() {
		    public void onClick(View v) {
		        // At December the year goes forward one and the month becomes January, day 1. Other
		        // months step on keeping the day, cut to the month's last day where it is shorter.
		        if(calendarMain.get(Calendar.MONTH) == calendarMain.getActualMaximum(Calendar.MONTH)) {
				calendarMain.set((calendarMain.get(Calendar.YEAR)+1),calendarMain.getActualMinimum(Calendar.MONTH),1);
		        }else{
				calendarMain.add(Calendar.MONTH, 1);
		        }
		        refreshCalendar();
		    }
		});
		TextView previousYear = (TextView) findViewById(R.id.previousYear);
		previousYear.setOnClickListener(new View.OnClickListener() {
		    public void onClick(View v) {
		        // add keeps the month and day, except that a day 29 in February becomes 28 when
		        // the target year has no such day.
		        calendarMain.add(Calendar.YEAR, -1);
		        refreshCalendar();
		    }
		});
		TextView nextYear = (TextView) findViewById(R.id.nextYear);
		nextYear.setOnClickListener(new View.OnClickListener() {
		    public void onClick(View v) {
		        calendarMain.add(Calendar.YEAR, 1);
		        refreshCalendar();
		    }
		});
		gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
		    @Override
		    public void onItemClick(AdapterView<?> parent, View v,int position, long id) {
		        TextView date = (TextView)v.findViewById(R.id.date);
		        // The instanceof check is false when the row has no date view, and rows with empty
		        // text are skipped, so only numbered cells open the details screen.
		        if(date instanceof TextView && !date.getText().equals("")) {
			    Intent intent = new Intent(CalendarView.this, PanchangDetailsActivity.class);
			    String day = date.getText().toString();
			    // The zero padding does not change what parseInt returns: "7" and "07" both give
			    // 7.
			    if(day.length()==1) {
				day = "0"+day;
			    }
			    // Setting the day on calendarMain, then putting the Calendar in the intent as a
			    // Serializable extra, carries the chosen year, month and day to the details
			    // screen; finish() then closes this screen.
			    calendarMain.set(Calendar.DAY_OF_MONTH, Integer.parseInt(day));
			    intent.putExtra(Constants.SELECTED_CALENDER, calendarMain);
			    intent.putExtra(Constants.ISFROM_CALENDER_VIEW, true);
			    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			    startActivity(intent);
			    finish();
		        }
		    }
		});
		adapter.notifyDataSetChanged();
    }

    /**
     *
     * Method gives the short name for a month number (1 to 12)
     *
     */
    private String getMonth(int month) {
    	// Compared as text; any value outside 1 to 11, such as 0 or 13, falls through to "Dec".
    	String currentMonth = month+"";
        if(currentMonth.equals("1")){
	        currentMonth = "Jan";
        }else if(currentMonth.equals("2")){
    	    currentMonth = "Feb";
        }else if(currentMonth.equals("3")){
    	    currentMonth = "Mar";
        }else if(currentMonth.equals("4")){
	        currentMonth = "Apr";
        }else if(currentMonth.equals("5")){
	        currentMonth = "May";
        }else if(currentMonth.equals("6")){
	        currentMonth = "Jun";
        }else if(currentMonth.equals("7")){
	        currentMonth = "Jul";
        }else if(currentMonth.equals("8")){
	        currentMonth = "Aug";
        }else if(currentMonth.equals("9")){
	        currentMonth = "Sep";
        }else if(currentMonth.equals("10")){
	        currentMonth = "Oct";
        }else if(currentMonth.equals("11")) {
       	    currentMonth = "Nov";
        }else{
    	    currentMonth = "Dec";
        }
        return currentMonth;
    }

    /**
     * Method to get the week day
     */
    public String getWeekDay(int weekDay){
    	// weekDay follows Calendar.DAY_OF_WEEK, where 1 is Sunday and 7 is Saturday; any other
    	// value returns the empty string.
    	String currentWeekDay = "";
    	if(weekDay == 1){
    		currentWeekDay = "Sun";
    	}else if(weekDay == 2){
    		currentWeekDay = "Mon";
    	}else if(weekDay == 3){
    		currentWeekDay = "Tue";
    	}else if(weekDay == 4){
    		currentWeekDay = "Wed";
    	}else if(weekDay == 5){
    		currentWeekDay = "Thu";
    	}else if(weekDay == 6){
    		currentWeekDay = "Fri";
    	}else if(weekDay == 7){
    		currentWeekDay = "Sat";
    	}
    	return currentWeekDay;
    }

    /**
     * Fills items with the numbers 0 to 30 that pass a random draw: nextInt(10) gives 0 to 9 and
     * only 7, 8 or 9 pass, so each number is kept with a chance of 3 in 10. The list is cleared
     * first so that a repost does not add to the last run's numbers.
     */
    public Runnable calendarUpdater = new Runnable() {
        @Override
	public void run() {
	    items.clear();
	    for (int i = 0; i < 31; i++) {
		if (new Random().nextInt(10)>6) {
		    items.add(Integer.toString(i));
		}
	    }
	    adapter.setItems(items);
            adapter.notifyDataSetChanged();
	   }
   };

   /**
    * Call after every change to calendarMain. refreshDays and notifyDataSetChanged redraw the
    * grid, the repost swaps in new items, and the title takes the form short weekday, short month,
    * day, a comma, then the four-digit year.
    */
   public void refreshCalendar() {
       adapter.refreshDays();
       adapter.notifyDataSetChanged();
       handler.post(calendarUpdater);
       titleCalendar.setText(DateFormat.format("E MMM d, yyyy", calendarMain));
   }

   /**
    *
    * Reads the "date" extra (year-month-day) and sets the calendar to it
    *
    */
    @Override
    public void onNewIntent(Intent intent) {
        // Expects three dash-separated integers, year first. The middle one goes straight to
        // Calendar.set, so 0 means January, which matches the way callCalenderView writes
        // Calendar.MONTH.
        String date = intent.getStringExtra("date");
        String[] dateArr = date.split("-");
        calendarMain.set(Integer.parseInt(dateArr[0]), Integer.parseInt(dateArr[1]), Integer.parseInt(dateArr[2]));
	dayOfMonth = Integer.parseInt(dateArr[2]);
    }

    /**
     * Method used to launch the calender view
     */
    private void callCalenderView(){
        // Builds today's date in the year-month-day form that onNewIntent reads, with the month
        // left 0-based.
        Calendar calendar = Calendar.getInstance();
        Intent intent = new Intent(CalendarView.this,CalendarView.class);
        intent.putExtra("date", calendar.get(Calendar.YEAR)+"-"+calendar.get(Calendar.MONTH)+"-"+calendar.get(Calendar.DAY_OF_MONTH));
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }


    /**
     * Method is used to set the today item on the actionbar.
     */
    public boolean onCreateOptionsMenu(Menu menu) {
        // Item id 1 is the id that onOptionsItemSelected matches for Today.
        menu.add(0, 1, 1, "Today").setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Method gets called on click of actionbar menu.
     */
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            /**
             * When user clicks on today item, the calendar
             * is reopened at today's date
             */
            case 1:
                callCalenderView();
                break;

            /**
             * When user clicks on the home button, the previous screen
             * will be displayed
             */
            case android.R.id.home:
                finish();
                break;

            default:
                break;
        }

        // Both handled cases still return the superclass result.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Pairs with activityStart in onCreate so the tracker sees both the start and the stop of
        // this screen.
        EasyTracker.getInstance(getApplicationContext()).activityStop(this);
    }
}
