// Stand-in for the Crashlytics SDK, which the registry does not serve: it only writes to the log
// that it started.
package com.crashlytics.android;

import android.content.Context;
import android.util.Log;

public class Crashlytics {

    public static void start(Context context) {
        Log.i("Crashlytics", "started for " + context.getPackageName());
    }
}
