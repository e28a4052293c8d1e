/*
 * Drives the rate-the-app dialog by launching MainActivity again and again under Robolectric and
 * editing AppRater's shared preferences between launches. The tests seed the launch count and the
 * wait's start time by hand, so they cross the two thresholds, 7 launches and 3 days, without real
 * waiting. Buttons are pressed on the dialog fragment found by its tag. The Tracker log and the
 * next started activity show what the dialog did.
 */
package ru.dravator.matrixoperations.util;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.util.concurrent.TimeUnit;

import ru.dravator.matrixoperations.R;
import ru.dravator.matrixoperations.ui.MainActivity;
import ru.dravator.matrixoperations.ui.ResultActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The rater dialog, shown by MainActivity's launches.
 */
@RunWith(RobolectricTestRunner.class)
public class AppRaterTest {

    private ActivityController<MainActivity> controller;

    @After
    public void finish() {
        // The field is null before the first launch and after a teardown, so both launch and the
        // @After hook can call this.
        if (controller != null) {
            controller.pause().stop().destroy();
            controller = null;
        }
    }

    /** Launches the app and tells whether the rater dialog showed. */
    private boolean launch() {
        finish();
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        // Runs what the launch posted to the main looper, so a dialog shown that way can be found
        // by its tag.
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get().getSupportFragmentManager().findFragmentByTag("app_rater_dialog") != null;
    }

    private void press(int button) {
        AppRaterDialog dialog = (AppRaterDialog) controller.get().getSupportFragmentManager()
                .findFragmentByTag("app_rater_dialog");
        ((AlertDialog) dialog.getDialog()).getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static SharedPreferences prefs() {
        // The preferences outlast each activity within a test, so counts carry from one launch to
        // the next.
        return AppRater.getPrefs(RuntimeEnvironment.getApplication());
    }

    /** The next launch is the 7th, and the wait began the given time ago. */
    private static void seed(long waitedMillis) {
        // Uses commit rather than apply, so the next launch reads the new values.
        prefs().edit().putInt(AppRater.PREF_LAUNCH_COUNT, 6)
                .putLong(AppRater.PREF_START_TIME, System.currentTimeMillis() - waitedMillis).commit();
    }

    @Test
    public void showsAfterSevenLaunchesAndThreeDaysAndRateNowOpensTheStorePage() {
        for (int i = 0; i < 7; i++) {
            assertFalse(launch());
        }
        // Three days pass: the wait that the 7th launch began started that long ago.
        long start = prefs().getLong(AppRater.PREF_START_TIME, 0);
        assertTrue(start > 0);
        prefs().edit().putLong(AppRater.PREF_START_TIME, start - TimeUnit.DAYS.toMillis(3)).commit();
        assertTrue(launch());
        assertTrue(ShadowLog.getLogsForTag("Tracker").stream().anyMatch(log -> log.msg.contains("app_rater_shown")));

        press(DialogInterface.BUTTON_POSITIVE);
        Intent store = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=ru.dravator.matrixoperations", store.getDataString());
        // After Rate now, even a seventh launch four days into the wait shows nothing.
        seed(TimeUnit.DAYS.toMillis(4));
        assertFalse(launch());
    }

    @Test
    public void thresholdsLaterAndNoThanks() {
        // One minute short of three days: the launch is counted, 6 to 7, yet no dialog shows.
        seed(TimeUnit.DAYS.toMillis(3) - TimeUnit.MINUTES.toMillis(1));
        assertFalse(launch());
        assertEquals(7, prefs().getInt(AppRater.PREF_LAUNCH_COUNT, 0));

        seed(TimeUnit.DAYS.toMillis(3));
        // A ResultActivity start also moves the count from 6 to 7. Unlike a MainActivity launch
        // past both thresholds, it leaves the count at 7 instead of resetting it to 0.
        Robolectric.buildActivity(ResultActivity.class, new Intent().putExtras(
                ResultActivity.createMatrixArgs(new ru.dravator.matrixoperations.math.Matrix(1, 1)))).setup().destroy();
        assertEquals(7, prefs().getInt(AppRater.PREF_LAUNCH_COUNT, 0));
        seed(TimeUnit.DAYS.toMillis(3));
        assertTrue(launch());
        // Showing the dialog resets the count to 0.
        assertEquals(0, prefs().getInt(AppRater.PREF_LAUNCH_COUNT, -1));

        press(DialogInterface.BUTTON_NEUTRAL);
        // After Later, a seventh launch alone is not enough, because the wait has not yet passed.
        prefs().edit().putInt(AppRater.PREF_LAUNCH_COUNT, 6).commit();
        assertFalse(launch());
        seed(TimeUnit.DAYS.toMillis(3));
        assertTrue(launch());

        press(DialogInterface.BUTTON_NEGATIVE);
        // After No thanks, even 30 days and a seventh launch show nothing, and the count stays at
        // 6, so launches are no longer counted.
        seed(TimeUnit.DAYS.toMillis(30));
        assertFalse(launch());
        assertEquals(6, prefs().getInt(AppRater.PREF_LAUNCH_COUNT, 0));
    }
}
