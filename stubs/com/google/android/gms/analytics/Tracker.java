// Stand-in for Google Analytics' tracker, which the registry does not serve: it adds its screen
// name to each hit it is sent and writes the hit to the log instead of sending it.
package com.google.android.gms.analytics;

import android.util.Log;

import java.util.LinkedHashMap;
import java.util.Map;

public class Tracker {

    public static final String TAG = "Tracker";

    private String screenName;

    public void setScreenName(String screenName) {
        this.screenName = screenName;
    }

    public void send(Map<String, String> hit) {
        Map<String, String> fields = new LinkedHashMap<>(hit);
        if (screenName != null) {
            fields.put("screen", screenName);
        }
        Log.i(TAG, "hit " + fields);
    }
}
