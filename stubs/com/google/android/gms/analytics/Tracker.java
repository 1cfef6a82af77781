/*
 * Stand-in for Google Analytics' tracker (com.google.android.gms.analytics), a tracking service
 * that is not rebuilt here: each hit sent is kept in memory, tagged with the screen name.
 */
package com.google.android.gms.analytics;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Tracker {

    private final List<Map<String, String>> hits = new ArrayList<Map<String, String>>();
    private String screenName;

    public void setScreenName(String screenName) {
        this.screenName = screenName;
    }

    public void send(Map<String, String> hit) {
        Map<String, String> kept = new HashMap<String, String>(hit);
        // The real tracker holds the screen name under "&cd", not "screenName".
        kept.put("screenName", screenName);
        hits.add(kept);
    }
}
