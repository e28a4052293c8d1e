/*
 * Decides when to ask for an app rating, keeping its state in a private preferences file named
 * app_rater. Each call counts a launch. On the main screen, the dialog is shown once there have
 * been at least seven launches and three days have passed since the recorded start time, and then
 * the count restarts. A stored flag stops all prompting.
 */
package ru.dravator.matrixoperations.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.v4.app.FragmentActivity;

import java.util.concurrent.TimeUnit;

public class AppRater {

    static final String PREF_LAUNCH_COUNT = "PREF_LAUNCH_COUNT";
    static final String PREF_START_TIME = "PREF_START_TIME";
    static final String PREF_DONT_SHOW_AGAIN = "PREF_DONT_SHOW_AGAIN";

    private static final int CNT_LAUNCHES_TO_SHOW = 7;
    private static final long DAYS_TO_SHOW = 3;

    public static void maybeShowDialog(FragmentActivity activity, boolean main) {
        SharedPreferences prefs = getPrefs(activity);
        if (prefs.getBoolean(PREF_DONT_SHOW_AGAIN, false)) {
            return;
        }

        // Counted on every call, main or not; a stored 6, for example, becomes 7.
        int cntLaunches = prefs.getInt(PREF_LAUNCH_COUNT, 0) + 1;

        if (main && shouldShowRater(activity, cntLaunches)) {
            // reset
            cntLaunches = 0;

            // Avoids a second dialog when one with this tag is already attached.
            if (activity.getSupportFragmentManager().findFragmentByTag("app_rater_dialog") == null) {
                new AppRaterDialog().show(activity.getSupportFragmentManager(), "app_rater_dialog");
                Analytics.sendAppRaterShown();
            }
        }

        prefs.edit().putInt(PREF_LAUNCH_COUNT, cntLaunches).apply();
    }

    static SharedPreferences getPrefs(Context context) {
        return context.getSharedPreferences("app_rater", Context.MODE_PRIVATE);
    }

    private static boolean shouldShowRater(Context context, int cntLaunches) {
        // The start time is recorded only once launches reach seven on the main screen, because &&
        // skips getStartTime before then.
        return cntLaunches >= CNT_LAUNCHES_TO_SHOW
                && System.currentTimeMillis() - getStartTime(context) >= TimeUnit.DAYS.toMillis(DAYS_TO_SHOW);
    }

    private static long getStartTime(Context context) {
        SharedPreferences prefs = getPrefs(context);
        long startTime = prefs.getLong(PREF_START_TIME, 0);
        if (startTime == 0) {
            startTime = System.currentTimeMillis();
            prefs.edit().putLong(PREF_START_TIME, startTime).apply();
        }
        return startTime;
    }
}
