/*
 * Turns the month held by a shared Calendar into a flat run of grid cells, leading blanks and then
 * day numbers. The Calendar is kept by reference, so when the screen moves it to another month it
 * must call refreshDays before the grid redraws. Count, items and views all come from the days
 * array that call builds.
 */
package com.selsazo.panchanga.calendar;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selsazo.selsazo_panchang.R;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * The day cells of one month, Sunday first: blank cells before the 1st, then the day numbers.
 * The month is read from the calendar it is given, which the screen changes.
 */
public class CalendarAdapter extends BaseAdapter {

	private final Context context;
	private final Calendar month;
	private ArrayList<String> items = new ArrayList<String>();
	private String[] days;

	public CalendarAdapter(Context context, Calendar month) {
		this.context = context;
		this.month = month;
		refreshDays();
	}

	public void setItems(ArrayList<String> items) {
		this.items = items;
	}

	/** Rebuilds the cells for the calendar's current month. */
	public void refreshDays() {
		// Works on a clone, so setting the day to 1 leaves the screen's calendar and its chosen
		// day untouched.
		Calendar first = (Calendar) month.clone();
		first.set(Calendar.DAY_OF_MONTH, 1);
		// Example: a month whose 1st is a Wednesday gives DAY_OF_WEEK 4 minus SUNDAY 1, so 3
		// blanks; with 31 days, days holds 34 cells, and index 3 reads "1".
		int blanks = first.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
		// getActualMaximum follows the month and year, so a February in a leap year gives 29.
		int lastDay = first.getActualMaximum(Calendar.DAY_OF_MONTH);
		days = new String[blanks + lastDay];
		for (int i = 0; i < days.length; i++) {
			days[i] = i < blanks ? "" : String.valueOf(i - blanks + 1);
		}
	}

	@Override
	public int getCount() {
		return days.length;
	}

	@Override
	public Object getItem(int position) {
		return days[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View cell = convertView;
		if (cell == null) {
			cell = LayoutInflater.from(context).inflate(R.layout.calendar_item, parent, false);
		}
		((TextView) cell.findViewById(R.id.date)).setText(days[position]);
		return cell;
	}
}
