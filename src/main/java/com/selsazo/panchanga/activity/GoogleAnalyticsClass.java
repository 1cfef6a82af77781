/*
 * Application subclass that hands out Google Analytics trackers. Each tracker is created on its
 * first request and then cached per TrackerName.
 */
package com.selsazo.panchanga.activity;

import android.app.Application;

import com.selsazo.selsazo_panchang.R;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

import java.util.HashMap;

public class GoogleAnalyticsClass extends Application {
	// The following line should be changed to include the correct property id.
	private static final String PROPERTY_ID = "UA-XXXXXXXX-X";

	public static int GENERAL_TRACKER = 0;

	public enum TrackerName {
		APP_TRACKER,
		GLOBAL_TRACKER,
		ECOMMERCE_TRACKER,
	}

	public HashMap<TrackerName, Tracker> mTrackers = new HashMap<TrackerName, Tracker>();

	public GoogleAnalyticsClass() {
		super();
	}

	/**
	 * Synchronized, so two threads asking for the same id cannot both build a tracker. APP_TRACKER
	 * is built from PROPERTY_ID and GLOBAL_TRACKER from the global_tracker XML. Any other id, null
	 * included, gets the ecommerce XML.
	 */
	public synchronized Tracker getTracker(TrackerName trackerId) {
		if (!mTrackers.containsKey(trackerId)) {

			GoogleAnalytics analytics = GoogleAnalytics.getInstance(this);
			Tracker tracker = (trackerId == TrackerName.APP_TRACKER) ? analytics
					.newTracker(PROPERTY_ID) : (trackerId == TrackerName.GLOBAL_TRACKER) ? analytics
					.newTracker(R.xml.global_tracker) : analytics
					.newTracker(R.xml.ecommerce_tracker);

			mTrackers.put(trackerId, tracker);

		}
		return mTrackers.get(trackerId);
	}
}
