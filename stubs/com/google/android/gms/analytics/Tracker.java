// Stand-in for Google Play services analytics Tracker: keeps its fields and the hits handed to it, sends nothing.
package com.google.android.gms.analytics;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Tracker {
    private final Map<String, String> fields = new HashMap<String, String>();
    private final List<Map<String, String>> hits = new ArrayList<Map<String, String>>();

    public void set(String key, String value) {
        fields.put(key, value);
    }

    public void setScreenName(String screenName) {
        fields.put("&cd", screenName);
    }

    public void send(Map<String, String> params) {
        hits.add(params);
    }

    /** The hits handed to send, oldest first. */
    public List<Map<String, String>> getHits() {
        return hits;
    }
}
