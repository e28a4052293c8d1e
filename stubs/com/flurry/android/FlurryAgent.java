// Stand-in for the Flurry SDK, which the registry does not serve: it writes each session's start,
// with its key, and end to the log.
package com.flurry.android;

import android.content.Context;
import android.util.Log;

public class FlurryAgent {

    public static final String TAG = "FlurryAgent";

    /**
     * The sessions are always written to the log here.
     */
    public static void setLogEnabled(boolean enabled) {
    }

    /**
     * Exceptions are never captured here.
     */
    public static void setCaptureUncaughtExceptions(boolean capture) {
    }

    public static void onStartSession(Context context, String apiKey) {
        Log.i(TAG, "session start " + context.getClass().getSimpleName() + " key " + apiKey);
    }

    public static void onEndSession(Context context) {
        Log.i(TAG, "session end " + context.getClass().getSimpleName());
    }
}
