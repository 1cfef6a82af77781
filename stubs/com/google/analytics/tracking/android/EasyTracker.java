/*
 * Stand-in for Google Analytics v3's EasyTracker (com.google.analytics.tracking.android), a
 * tracking service that is not rebuilt here: one tracker per process that keeps its hits in
 * memory and sends nothing.
 */
package com.google.analytics.tracking.android;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class EasyTracker {

    private static EasyTracker instance;
    private final List<Map<String, String>> hits = new ArrayList<Map<String, String>>();

    public static synchronized EasyTracker getInstance(Context context) {
        if (instance == null) {
            instance = new EasyTracker();
        }
        return instance;
    }

    /**
     * Does nothing here, unlike Google Analytics, which begins tracking the activity.
     */
    public void activityStart(Activity activity) {
    }

    public void activityStop(Activity activity) {
    }

    public void send(Map<String, String> hit) {
        hits.add(hit);
    }

    /** The hits sent so far, oldest first. */
    public List<Map<String, String>> getHits() {
        return hits;
    }
}
