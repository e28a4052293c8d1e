/*
 * Android application class that stores itself in a static field when it is constructed. In
 * onCreate it sets up Google Analytics, Flurry, Crashlytics and the app's preferences before any
 * screen runs.
 */
package ru.dravator.matrixoperations;

import android.app.Application;

import com.crashlytics.android.Crashlytics;
import com.flurry.android.FlurryAgent;
import com.google.android.gms.analytics.GoogleAnalytics;

import ru.dravator.matrixoperations.util.Analytics;
import ru.dravator.matrixoperations.util.Preferences;

public class App extends Application {

    private static App instance;

    /**
     * Assigned in the constructor, so getInstance returns this object once the platform has
     * created the application.
     */
    public App() {
        instance = this;
    }

    public static App getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        initAnalytics();
        initFlurry();
        Crashlytics.start(this);
        Preferences.init(this);
    }

    private void initAnalytics() {
        GoogleAnalytics.getInstance(this).setDryRun(false);
        Analytics.init(this);
    }

    private void initFlurry() {
        FlurryAgent.setLogEnabled(false);
        FlurryAgent.setCaptureUncaughtExceptions(false);
    }
}
