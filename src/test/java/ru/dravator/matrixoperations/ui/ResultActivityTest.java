/*
 * Starts ResultActivity under Robolectric with native graphics, using extras from ResultActivity's
 * own factory methods, and checks it by drawing the image view into bitmaps and comparing their
 * pixels. Each test calls start first, because start fills the controller and activity fields that
 * picture, menu and the teardown read. A matrix result's form menu and a drag change the drawing,
 * a solution result has no menu, and state passed through a Parcel restores the same picture.
 */
package ru.dravator.matrixoperations.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Parcel;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Arrays;

import ru.dravator.matrixoperations.R;
import ru.dravator.matrixoperations.math.Matrix;
import ru.dravator.matrixoperations.math.Rational;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static ru.dravator.matrixoperations.ui.MainActivityTest.idle;

/**
 * The result screen, started with what MainActivity hands it. Drawn for real, so images compare.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ResultActivityTest {

    /**
     * Replaced on each start; the teardown destroys whichever activity it holds last.
     */
    private ActivityController<ResultActivity> controller;
    private ResultActivity activity;

    private void start(Bundle extras, Bundle savedState) {
        controller = Robolectric.buildActivity(ResultActivity.class, new Intent().putExtras(extras));
        // With a saved Bundle, setup hands it to the activity as it is recreated, which the
        // recreation test needs.
        controller = savedState == null ? controller.setup() : controller.setup(savedState);
        activity = controller.get();
        idle();
    }

    @After
    public void finish() {
        // Also called mid-test before a second start, so the first activity is destroyed before
        // the controller is replaced; the teardown then destroys the second one.
        controller.pause().stop().destroy();
    }

    /** In the rendered result's own pixel format, so that a result that went through PNG compares. */
    private Bitmap picture() {
        View image = activity.findViewById(R.id.imageShower);
        // The size comes from the laid-out view, so the view must already have a non-zero width
        // and height.
        Bitmap picture = Bitmap.createBitmap(image.getWidth(), image.getHeight(), Bitmap.Config.RGB_565);
        image.draw(new Canvas(picture));
        return picture;
    }

    private Menu menu() {
        return ((Toolbar) activity.findViewById(android.support.v7.appcompat.R.id.action_bar)).getMenu();
    }

    private static Bundle halves() {
        // A 20 by 20 matrix with every entry 1/2, whose fractional and decimal forms draw
        // differently; Arrays.fill puts one shared Rational object in every cell of a row.
        Matrix matrix = new Matrix(20, 20);
        for (Rational[] row : matrix.matrix) {
            Arrays.fill(row, Rational.parse("1/2"));
        }
        return ResultActivity.createMatrixArgs(matrix);
    }

    @Test
    public void matrixImageSwitchesFormsDragsAndCloses() {
        start(halves(), null);
        Bitmap fractional = picture();
        menu().performIdentifierAction(R.id.menu_decimal_representation, 0);
        assertFalse(fractional.sameAs(picture()));
        menu().performIdentifierAction(R.id.menu_fractional_representation, 0);
        assertTrue(fractional.sameAs(picture()));

        View image = activity.findViewById(R.id.imageShower);
        // The pointer goes down at (200, 200) and moves 100 left and 50 up, after which the
        // drawing must no longer match the fractional picture.
        image.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 200, 200, 0));
        image.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 100, 150, 0));
        assertFalse(fractional.sameAs(picture()));

        // The toolbar's home item ends the screen.
        shadowOf(activity).clickMenuItem(android.R.id.home);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void solutionHasNoFormMenu() {
        start(ResultActivity.createSolutionArgs(new ArrayList<>(Arrays.asList("x_{1,1} = 1", "x_{2,1} = 2"))), null);
        assertEquals(0, menu().size());
        assertTrue(ShadowLog.getLogsForTag("Tracker").get(0).msg.contains("screen=Results"));
        Bitmap picture = picture();
        // An all-white bitmap of the same size and format, so sameAs fails only if something was
        // drawn on the white.
        Bitmap blank = Bitmap.createBitmap(picture.getWidth(), picture.getHeight(), Bitmap.Config.RGB_565);
        blank.eraseColor(Color.WHITE);
        assertFalse(picture.sameAs(blank));
    }

    @Test
    public void recreationKeepsTheShownImage() {
        start(halves(), null);
        menu().performIdentifierAction(R.id.menu_decimal_representation, 0);
        Bitmap decimal = picture();
        Bundle state = new Bundle();
        // The saved state is written to a Parcel and read back, so anything that does not survive
        // parcelling is lost before the restart.
        controller.saveInstanceState(state);
        Parcel parcel = Parcel.obtain();
        state.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        Bundle restored = parcel.readBundle(getClass().getClassLoader());
        finish();

        // The same extras again, now with the restored state; the image must still be the decimal
        // one rather than the fractional one a fresh start shows.
        start(halves(), restored);
        assertTrue(decimal.sameAs(picture()));
    }
}
