/*
 * Wraps a Google Analytics tracker in static methods for screen views and UI events. init must be
 * called first: it keeps the context, creates the tracker from an XML config and registers screen
 * names for the main and result activities. Every send goes through getTracker, which asserts that
 * the tracker exists, and every event uses the ui_action category.
 */
package ru.dravator.matrixoperations.util;

import android.content.Context;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.util.HashMap;
import java.util.Map;

import junit.framework.Assert;

import ru.dravator.matrixoperations.R;
import ru.dravator.matrixoperations.ui.MainActivity;
import ru.dravator.matrixoperations.ui.ResultActivity;

public class Analytics {

    /**
     * Passed to Logger, whose log methods have empty bodies.
     */
    private static final String TAG = Logger.tagFor(Analytics.class);

    /**
     * Maps activity class names to reported screen names; init fills it.
     */
    private static final Map<String, String> screenNames = new HashMap<>();

    private static Context context;
    /**
     * volatile, so a tracker set by init on one thread is visible to sends on another.
     */
    private static volatile Tracker tracker;

    public static void init(Context context) {
        Analytics.context = context;
        tracker = GoogleAnalytics.getInstance(Analytics.context).newTracker(R.xml.analytics);

        screenNames.put(MainActivity.class.getName(), "Home");
        screenNames.put(ResultActivity.class.getName(), "Results");
    }

    public static Tracker getTracker() {
        // junit's Assert throws AssertionFailedError when init has not run.
        Assert.assertNotNull(tracker);
        return tracker;
    }

    public static void sendScreenView(Object activity) {
        String name = screenNames.get(activity.getClass().getName());
        // Any activity other than the two registered in init fails this assertion.
        Assert.assertNotNull(name);
        getTracker().setScreenName(name);
        getTracker().send(new HitBuilders.AppViewBuilder().build());
        Logger.logInfo(TAG, "send screen view " + name);
    }

    private static void sendEvent(String category, String action, String label) {
        Logger.logDebug(TAG, String.format("logged event: action[%s], label[%s]", action, label));

        getTracker().send(new HitBuilders.EventBuilder()
                .setCategory(category)
                .setAction(action)
                .setLabel(label)
                .build());
    }

    // APP RATER

    public static void sendAppRaterShown() {
        // No label is set for this event.
        sendEvent("ui_action", "app_rater_shown", null);
    }

    public static void logAppRaterNoThanks() {
        // The three dialog outcomes share one action and differ only by label.
        sendEvent("ui_action", "app rater closed", "no, thanks");
    }

    public static void logAppRaterLater() {
        sendEvent("ui_action", "app rater closed", "later");
    }

    public static void logAppRaterRateNow() {
        sendEvent("ui_action", "app rater closed", "rate now");
    }

    // OPERATIONS
    public static void logTranspose() {
        // Each operation is logged under one action, with its name as the label.
        sendEvent("ui_action", "matrix operation", "transpose");
    }

    public static void logDeterminant() {
        sendEvent("ui_action", "matrix operation", "determinant");
    }

    public static void logRank() {
        sendEvent("ui_action", "matrix operation", "rank");
    }

    public static void logInverse() {
        sendEvent("ui_action", "matrix operation", "inverse");
    }

    public static void logPower() {
        sendEvent("ui_action", "matrix operation", "power");
    }

    public static void logMultiplyByNumber() {
        sendEvent("ui_action", "matrix operation", "multiply by number");
    }

    public static void logSum() {
        sendEvent("ui_action", "matrix operation", "sum");
    }

    public static void logSubtract() {
        sendEvent("ui_action", "matrix operation", "subtract");
    }

    public static void logMatricesMultiplication() {
        sendEvent("ui_action", "matrix operation", "matrices multiplication");
    }

    public static void logGauss() {
        sendEvent("ui_action", "matrix operation", "gauss");
    }

}
