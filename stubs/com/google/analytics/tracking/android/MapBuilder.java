/*
 * Stand-in for Google Analytics v3's MapBuilder (com.google.analytics.tracking.android), a
 * tracking service that is not rebuilt here: it gives a hit as a map of its fields.
 */
package com.google.analytics.tracking.android;

import java.util.HashMap;
import java.util.Map;

public class MapBuilder {

    private final Map<String, String> hit = new HashMap<String, String>();

    public static MapBuilder createEvent(String category, String action, String label, Long value) {
        MapBuilder builder = new MapBuilder();
        // Plain key names here; the real MapBuilder keys fields by codes such as "&t".
        builder.hit.put("hitType", "event");
        builder.hit.put("category", category);
        builder.hit.put("action", action);
        builder.hit.put("label", label);
        builder.hit.put("value", value == null ? null : value.toString());
        return builder;
    }

    public Map<String, String> build() {
        return new HashMap<String, String>(hit);
    }
}
