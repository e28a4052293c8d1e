// Stand-in for Google Analytics, which the registry does not serve: it hands out trackers that
// write their hits to the log.
package com.google.android.gms.analytics;

import android.content.Context;

public class GoogleAnalytics {

    private static GoogleAnalytics instance;

    public static synchronized GoogleAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new GoogleAnalytics();
        }
        return instance;
    }

    /**
     * Hits are only written to the log here, so a dry run changes nothing.
     */
    public void setDryRun(boolean dryRun) {
    }

    /**
     * The configuration resource is not read: the tracker needs none of it to log hits.
     */
    public Tracker newTracker(int configResId) {
        return new Tracker();
    }
}
