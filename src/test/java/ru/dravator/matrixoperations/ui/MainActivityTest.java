/*
 * Robolectric tests that drive MainActivity as a user would: through the action-bar menus, the
 * operation submenu, dialogs, touches on cells and the on-screen keyboard. Each test gets a fresh
 * activity from start, and finish tears it down. recreate saves the instance state, destroys the
 * activity and launches a new one from that Bundle, to show what survives. Results are read from
 * the intent the activity would start, from the latest dialog's message or from the latest toast.
 * The main looper is idled after each action so that posted work has run.
 */
package ru.dravator.matrixoperations.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.NumberPicker;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;

import ru.dravator.matrixoperations.R;
import ru.dravator.matrixoperations.math.Matrix;
import ru.dravator.matrixoperations.math.Rational;
import ru.dravator.matrixoperations.widgets.SmallKeyboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static ru.dravator.matrixoperations.math.RowReducerTest.matrix;

/**
 * The jobs of the main screen, run from MainActivity through its menus, dialogs and keyboard.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * This is replaced on every launch, and finish acts on whichever controller is current. After
     * recreate or a manual relaunch, teardown therefore reaches the live activity.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    @Before
    public void start() {
        launch(null);
    }

    @After
    public void finish() {
        // JUnit calls this after every test, and recreate and some tests also call it directly.
        // After a relaunch it ends the new controller, so no activity is left running.
        controller.pause().stop().destroy();
    }

    private void launch(Bundle savedState) {
        controller = Robolectric.buildActivity(MainActivity.class);
        // setup runs the whole start sequence through resume. The Bundle overload also hands the
        // saved state to the activity, as a real restart would.
        controller = savedState == null ? controller.setup() : controller.setup(savedState);
        activity = controller.get();
        // Runs work posted to the main looper during startup before the test inspects any view.
        idle();
    }

    private void recreate() {
        Bundle state = new Bundle();
        // The state must be saved before finish destroys the activity. This is how the helper
        // mimics a configuration change.
        controller.saveInstanceState(state);
        finish();
        launch(state);
    }

    static void idle() {
        // Runs every message already queued on the main looper, so effects posted by clicks,
        // dialogs and fragment changes are visible to the next assertion.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private Menu menu() {
        // The support action bar is a Toolbar under the appcompat action_bar id, and its menu
        // holds the items from main_menu.
        return ((Toolbar) activity.findViewById(android.support.v7.appcompat.R.id.action_bar)).getMenu();
    }

    private void click(int itemId) {
        // performIdentifierAction sends the item through onOptionsItemSelected, as a tap would.
        menu().performIdentifierAction(itemId, 0);
        idle();
    }

    /** Runs an operation as a user does: opens the operation submenu, then picks its item. */
    private void operation(int itemId) {
        // The parent item is opened first because the activity enables or disables the operation
        // group there, depending on whether the selected matrix parses. A disabled submenu item
        // then does nothing, so skipping this step would skip that check.
        MenuItem operations = menu().findItem(R.id.menu_operation);
        menu().performIdentifierAction(R.id.menu_operation, 0);
        operations.getSubMenu().performIdentifierAction(itemId, 0);
        idle();
    }

    private Matrix resultMatrix() {
        // getNextStartedActivity removes the intent it returns. Each call therefore sees the next
        // result, and a later assertNull proves nothing more was started.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(ResultActivity.class.getName(), intent.getComponent().getClassName());
        return (Matrix) intent.getSerializableExtra("PARAM_MATRIX");
    }

    private static String message() {
        // Only the most recent dialog is read, so a message must be checked before another dialog
        // opens.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        return shadowOf(dialog).getMessage().toString();
    }

    private static void press(int button) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        idle();
    }

    private TextView cell(int fragmentId, int row, int col) {
        // Each fragment has its own tableLayout, so the search starts at the fragment's view. row
        // and col index the TableRow and then its child.
        TableLayout table = (TableLayout) activity.findViewById(fragmentId).findViewById(R.id.tableLayout);
        return (TextView) ((TableRow) table.getChildAt(row)).getChildAt(col);
    }

    private static void touch(View view) {
        // A down and an up at the same point, 10 ms apart, make a tap, so the cell's focus and
        // touch handling run.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 1, 1, 0));
        idle();
    }

    private void type(int... keyCodes) {
        SmallKeyboard keyboard = (SmallKeyboard) activity.findViewById(R.id.keyboardView);
        for (int keyCode : keyCodes) {
            keyboard.onKey(keyCode, null);
        }
    }

    private String tabTitle(int index) {
        return activity.getSupportActionBar().getTabAt(index).getText().toString();
    }

    @Test
    public void startShowsMatrixAWithTabsHeadersAndAd() {
        // The app starts with two 2x2 zero matrices and tab A selected, with B's fragment hidden
        // and both the keyboard panel and the alpha panel gone.
        assertEquals("A (2, 2)", tabTitle(0));
        assertEquals("B (2, 2)", tabTitle(1));
        assertEquals(0, activity.getSupportActionBar().getSelectedNavigationIndex());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.fragmentA).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.fragmentB).getVisibility());
        for (int r = 0; r < 2; r++) {
            for (int c = 0; c < 2; c++) {
                assertEquals("0", cell(R.id.fragmentA, r, c).getText().toString());
            }
        }
        assertEquals(2, activity.matrixFragmentA.tableTopHeader.getColCount());
        assertEquals(2, activity.matrixFragmentA.tableLeftHeader.getRowCount());
        assertEquals(View.GONE, activity.keyboardPanel.getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.fragmentAlpha).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ad).getVisibility());
        // Startup must already have written to this log tag.
        assertFalse(ShadowLog.getLogsForTag("Crashlytics").isEmpty());
    }

    @Test
    public void keyboardTypesIntoTheTouchedCellAndValuesAreStored() {
        TextView cell = cell(R.id.fragmentA, 0, 1);
        // Touching a cell is enough to open the keyboard panel.
        touch(cell);
        assertEquals(View.VISIBLE, activity.keyboardPanel.getVisibility());
        // Minus toggles the sign of the whole entry instead of typing a character: 12 and minus
        // gives -12, and a second minus gives 12 again.
        type(KeyEvent.KEYCODE_1, KeyEvent.KEYCODE_2, KeyEvent.KEYCODE_MINUS);
        assertEquals("-12", cell.getText().toString());
        type(KeyEvent.KEYCODE_MINUS);
        assertEquals("12", cell.getText().toString());
        type(KeyEvent.KEYCODE_MINUS, KeyEvent.KEYCODE_SLASH, KeyEvent.KEYCODE_5);
        // A hardware A key goes to the activity, and the text stays -12/5, so letters never reach
        // the cell.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A));
        assertEquals("-12/5", cell.getText().toString());
        // The matrix cell already holds the parsed value, with no separate save step.
        assertEquals(Rational.of(-12, 5), activity.matrixFragmentA.getMatrix().matrix[0][1]);

        // Deleting the 5 leaves -12/, which does not parse. Touching another cell then shows the
        // format toast, and focus stays on the first cell.
        type(KeyEvent.KEYCODE_DEL);
        touch(cell(R.id.fragmentA, 1, 1));
        assertEquals(cell, activity.findViewById(R.id.fragmentA).findFocus());
        assertEquals(activity.getString(R.string.number_format_error_toast), ShadowToast.getTextOfLatestToast());
        // With focus still there, the text becomes -12.5, which parses. The relaunch without saved
        // state shows that the value outlives the activity instance.
        type(KeyEvent.KEYCODE_DEL, KeyEvent.KEYCODE_PERIOD, KeyEvent.KEYCODE_5);

        finish();
        launch(null);
        assertEquals("-12.5", cell(R.id.fragmentA, 0, 1).getText().toString());
    }

    @Test
    public void bigMatrixDragsWithItsHeaders() {
        // At 20x20 the table is larger than the view, so there is room to scroll.
        activity.matrixFragmentA.resizeMatrix(20, 20);
        idle();
        View scrollView = activity.findViewById(R.id.fragmentA).findViewById(R.id.scrollView);
        // The first move of 50 px passes the touch slop and starts the drag. Moving the finger
        // left and up scrolls right and down. The jump to -5000 overshoots, so the scroll must
        // stop at table size minus view size.
        scrollView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 200, 200, 0));
        scrollView.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 150, 150, 0));
        scrollView.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_MOVE, -5000, -5000, 0));
        View table = activity.findViewById(R.id.fragmentA).findViewById(R.id.tableLayout);
        assertEquals(table.getWidth() - scrollView.getWidth(), scrollView.getScrollX());
        assertEquals(table.getHeight() - scrollView.getHeight(), scrollView.getScrollY());
        // Each header follows the table's scroll along its own axis only.
        assertEquals(scrollView.getScrollX(), activity.matrixFragmentA.tableTopHeader.getScrollX());
        assertEquals(scrollView.getScrollY(), activity.matrixFragmentA.tableLeftHeader.getScrollY());
    }

    @Test
    public void tabsSwitchMatricesUnlessTheShownOneIsInvalid() {
        // Selecting a tab swaps which matrix fragment is visible.
        activity.getSupportActionBar().selectTab(activity.tabB);
        idle();
        assertEquals(View.GONE, activity.findViewById(R.id.fragmentA).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.fragmentB).getVisibility());

        touch(cell(R.id.fragmentB, 0, 0));
        // 1/ does not parse, so switching back to A is refused: the toast appears and B stays
        // selected and visible.
        type(KeyEvent.KEYCODE_1, KeyEvent.KEYCODE_SLASH);
        activity.getSupportActionBar().selectTab(activity.tabA);
        idle();
        assertEquals(activity.getString(R.string.number_format_error_toast), ShadowToast.getTextOfLatestToast());
        assertEquals(1, activity.getSupportActionBar().getSelectedNavigationIndex());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.fragmentB).getVisibility());
    }

    @Test
    public void editMenuResizesClearsSwapsAndSetsIdentity() {
        // The pickers are set directly, and OK applies the chosen size to the selected matrix.
        click(R.id.menu_set_matrix_size);
        AlertDialog sizeDialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((NumberPicker) sizeDialog.findViewById(R.id.rows)).setValue(3);
        ((NumberPicker) sizeDialog.findViewById(R.id.cols)).setValue(4);
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals("A (3, 4)", tabTitle(0));
        assertEquals("0", cell(R.id.fragmentA, 2, 3).getText().toString());
        // The size dialog is reopened and the activity recreated while it is showing. OK in the
        // restored dialog must still work and leave A at 3x4.
        click(R.id.menu_set_matrix_size);
        recreate();
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals("A (3, 4)", tabTitle(0));

        // Identity on a 3x4 matrix puts 1 on the diagonal, which is checked here at (2, 2).
        click(R.id.menu_edit_set_identity_matrix);
        assertEquals("1", cell(R.id.fragmentA, 2, 2).getText().toString());

        // Swap exchanges whole matrices, so the titles change places and B now holds the
        // identity's 1 at (1, 1).
        click(R.id.menu_swap_matrices);
        assertEquals("A (2, 2)", tabTitle(0));
        assertEquals("B (3, 4)", tabTitle(1));
        assertEquals(Rational.fromLong(1), activity.matrixFragmentB.getMatrix().matrix[1][1]);

        activity.matrixFragmentA.setMatrix(matrix(new long[]{1, 2}, new long[]{3, 4}));
        // Clear asks for confirmation first. Only OK zeroes the matrix, and it keeps the 2x2 size.
        click(R.id.menu_clear_matrix);
        assertEquals(activity.getString(R.string.confirmation_clear_matrix), message());
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals(new Matrix(2, 2), activity.matrixFragmentA.getMatrix());
        assertEquals("0", cell(R.id.fragmentA, 1, 1).getText().toString());
    }

    @Test
    public void oneMatrixOperationsShowResultsAndRefuseWhatTheyCannotDo() {
        // For A = ((1, 2), (3, 4)): the transpose is ((1, 3), (2, 4)), the determinant is 1*4 -
        // 2*3 = -2, the rank is 2 and the square is ((7, 10), (15, 22)). The inverse is -1/2 *
        // ((4, -2), (-3, 1)), which has 3/2 at row 1, column 0.
        activity.matrixFragmentA.setMatrix(matrix(new long[]{1, 2}, new long[]{3, 4}));
        operation(R.id.menu_operation_transpose);
        assertEquals(matrix(new long[]{1, 3}, new long[]{2, 4}), resultMatrix());
        operation(R.id.menu_operation_determinant);
        assertEquals("Determinant: -2", message());
        operation(R.id.menu_operation_rank);
        assertEquals("Rank: 2", message());
        operation(R.id.menu_operation_square);
        assertEquals(matrix(new long[]{7, 10}, new long[]{15, 22}), resultMatrix());
        operation(R.id.menu_operation_inverse);
        assertEquals(Rational.of(3, 2), resultMatrix().matrix[1][0]);

        // ((1, 2), (2, 4)) has determinant 0, so inverse shows a message instead of a result
        // screen.
        activity.matrixFragmentA.setMatrix(matrix(new long[]{1, 2}, new long[]{2, 4}));
        operation(R.id.menu_operation_inverse);
        assertEquals(activity.getString(R.string.error_matrix_isnt_inversable), message());

        // A 1x3 matrix is not square, so determinant shows a toast and starts nothing.
        activity.matrixFragmentA.setMatrix(matrix(new long[]{1, 2, 3}));
        operation(R.id.menu_operation_determinant);
        assertEquals(activity.getString(R.string.error_matrix_is_not_square), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());

        // A lone slash makes the cell unparseable. The toast is reset, so the toast seen
        // afterwards must come from opening the operation menu, and the disabled group keeps
        // transpose from running.
        touch(cell(R.id.fragmentA, 0, 0));
        type(KeyEvent.KEYCODE_SLASH);
        ShadowToast.reset();
        operation(R.id.menu_operation_transpose);
        assertEquals(activity.getString(R.string.number_format_error_toast), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void multiplyByNumberTakesAlphaFromItsPanel() {
        // Multiply by number opens the alpha panel, which takes the keyboard's input. 1/ does not
        // parse, so Next shows the format toast and leaves the panel open.
        activity.matrixFragmentA.setMatrix(matrix(new long[]{2, 4}, new long[]{6, 8}));
        operation(R.id.menu_operation_multiply_by_number);
        View panel = activity.findViewById(R.id.fragmentAlpha);
        assertEquals(View.VISIBLE, panel.getVisibility());
        type(KeyEvent.KEYCODE_1, KeyEvent.KEYCODE_SLASH);
        activity.findViewById(R.id.btnNext).performClick();
        idle();
        assertEquals(activity.getString(R.string.number_format_error_toast), ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, panel.getVisibility());

        // Typing 2 completes 1/2, so Next hides the panel, and ((2, 4), (6, 8)) times 1/2 gives
        // ((1, 2), (3, 4)).
        type(KeyEvent.KEYCODE_2);
        activity.findViewById(R.id.btnNext).performClick();
        idle();
        assertEquals(View.GONE, panel.getVisibility());
        assertEquals(matrix(new long[]{1, 2}, new long[]{3, 4}), resultMatrix());
    }

    @Test
    public void twoMatrixOperationsCheckSizes() {
        // With A = ((1, 2), (3, 4)) and B all ones: the sum is ((2, 3), (4, 5)) and the difference
        // ((0, 1), (2, 3)). In the product each row sums its own entries, giving (3, 3) and (7,
        // 7).
        activity.matrixFragmentA.setMatrix(matrix(new long[]{1, 2}, new long[]{3, 4}));
        activity.matrixFragmentB.setMatrix(matrix(new long[]{1, 1}, new long[]{1, 1}));
        operation(R.id.menu_operation_sum);
        assertEquals(matrix(new long[]{2, 3}, new long[]{4, 5}), resultMatrix());
        operation(R.id.menu_operation_subtract);
        assertEquals(matrix(new long[]{0, 1}, new long[]{2, 3}), resultMatrix());
        operation(R.id.menu_operation_multiply);
        assertEquals(matrix(new long[]{3, 3}, new long[]{7, 7}), resultMatrix());

        // B becomes 1x3. Subtraction fails on size, and multiplication fails because A's 2 columns
        // do not match B's 1 row. The test expects the same not-same-size text for both.
        activity.matrixFragmentB.setMatrix(matrix(new long[]{1, 1, 1}));
        operation(R.id.menu_operation_subtract);
        assertEquals(activity.getString(R.string.error_matrices_not_same_size), ShadowToast.getTextOfLatestToast());
        // Resetting between the two checks makes sure the second toast comes from multiply itself.
        ShadowToast.reset();
        operation(R.id.menu_operation_multiply);
        assertEquals(activity.getString(R.string.error_matrices_not_same_size), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void gaussSolvesOrReportsUnsolvableSystems() {
        // This is the same system as in RowReducerTest, so the solution list is x2 = 1 and then x1
        // = 1. It arrives as a Serializable extra.
        activity.matrixFragmentA.setMatrix(matrix(new long[]{0, 0}, new long[]{0, 0}, new long[]{1, 0},
                new long[]{0, -2}, new long[]{0, 1}));
        activity.matrixFragmentB.setMatrix(matrix(new long[]{0}, new long[]{0}, new long[]{1}, new long[]{-2},
                new long[]{1}));
        operation(R.id.menu_operation_gauss);
        Intent result = shadowOf(activity).getNextStartedActivity();
        assertEquals(new ArrayList<>(Arrays.asList("x_{2,1} = 1", "x_{1,1} = 1")),
                result.getSerializableExtra("PARAM_SYSTEM_SOLUTION"));

        // A last right-hand value of 5 contradicts x2 = 1, so the system is unsolvable and a
        // dialog says so.
        activity.matrixFragmentB.setMatrix(matrix(new long[]{0}, new long[]{0}, new long[]{1}, new long[]{-2},
                new long[]{5}));
        operation(R.id.menu_operation_gauss);
        assertEquals(activity.getString(R.string.gauss_method_unsolvable), message());

        // A one-row B against A's five rows fails the row-count check before any solving.
        activity.matrixFragmentB.setMatrix(matrix(new long[]{1}));
        operation(R.id.menu_operation_gauss);
        assertEquals(activity.getString(R.string.error_not_same_row_count), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void usageGoesToTheTrackerAndFlurry() {
        // The first tracker entry records the home screen, and running an operation appends an
        // event labelled with its name.
        assertTrue(ShadowLog.getLogsForTag("Tracker").get(0).msg.contains("screen=Home"));
        operation(R.id.menu_operation_rank);
        String last = ShadowLog.getLogsForTag("Tracker").get(ShadowLog.getLogsForTag("Tracker").size() - 1).msg;
        assertTrue(last, last.contains("action=matrix operation, label=rank"));
        assertTrue(ShadowLog.getLogsForTag("FlurryAgent").get(0).msg.contains("start MainActivity key flurry_key"));
        // Stopping must log the end of the session. The controller is then started and resumed
        // again so that finish can tear it down normally.
        controller.pause().stop();
        assertTrue(ShadowLog.getLogsForTag("FlurryAgent").get(1).msg.contains("end MainActivity"));
        controller.start().resume();
    }

    @Test
    public void backHidesKeyboardThenAlphaPanelThenCloses() {
        // Multiply by number leaves both the alpha panel and the keyboard showing, so Back is
        // pressed three times: keyboard, then panel, then the activity.
        operation(R.id.menu_operation_multiply_by_number);
        assertEquals(View.VISIBLE, activity.keyboardPanel.getVisibility());
        activity.onBackPressed();
        assertEquals(View.GONE, activity.keyboardPanel.getVisibility());
        activity.onBackPressed();
        assertEquals(View.GONE, activity.findViewById(R.id.fragmentAlpha).getVisibility());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        // At the task's root, Android moves the task to the back instead of finishing it.
        assertTrue(activity.isFinishing() || shadowOf(activity).isTaskMovedToBack());
    }

    @Test
    public void recreationKeepsTabKeyboardFocusedCellAndAlphaPanel() {
        // Tab B, the focused cell (1, 0), its text 42, the cursor position and the keyboard panel
        // must all come back after recreation.
        activity.getSupportActionBar().selectTab(activity.tabB);
        idle();
        touch(cell(R.id.fragmentB, 1, 0));
        type(KeyEvent.KEYCODE_4, KeyEvent.KEYCODE_2);
        // The cursor is placed between 4 and 2, so the restored position is checked somewhere
        // other than the end of the text.
        activity.matrixFragmentB.focusedCell.setSelection(1);
        recreate();
        assertEquals(1, activity.getSupportActionBar().getSelectedNavigationIndex());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.fragmentB).getVisibility());
        assertEquals(View.VISIBLE, activity.keyboardPanel.getVisibility());
        TextView focused = cell(R.id.fragmentB, 1, 0);
        assertTrue(focused.isFocused());
        assertEquals("42", focused.getText().toString());
        assertEquals(1, focused.getSelectionStart());

        // The alpha panel's visibility must survive recreation as well.
        operation(R.id.menu_operation_multiply_by_number);
        recreate();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.fragmentAlpha).getVisibility());
    }
}
