/*
 * Main screen with two matrix editors, A and B, on two action-bar tabs, plus an alpha (scalar)
 * panel and an on-screen keyboard panel. Menu choices in onOptionsItemSelected read the selected
 * matrix for unary operations, or A and B for sum, subtract, multiply and Gauss. They check sizes,
 * then send the result to ResultActivity as an intent extra or show a message dialog. Dialogs and
 * fragments call back through the SizeListener, MatrixChangeListener and OperationListener
 * methods. EventBus events, registered in onCreate and unregistered in onDestroy, show the
 * keyboard, refresh the menu and deliver the scaled matrix. The tab index and keyboard visibility
 * are kept in the saved-state bundle across recreation.
 */
package ru.dravator.matrixoperations.ui;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import butterknife.ButterKnife;
import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Locale;

import junit.framework.Assert;

import ru.dravator.matrixoperations.ErrorToasts;
import ru.dravator.matrixoperations.FeatureFlags;
import ru.dravator.matrixoperations.R;
import ru.dravator.matrixoperations.events.AlphaSavedEvent;
import ru.dravator.matrixoperations.events.AlphaShownEvent;
import ru.dravator.matrixoperations.events.MatrixEvent;
import ru.dravator.matrixoperations.math.LinearSystemSolver;
import ru.dravator.matrixoperations.math.Matrix;
import ru.dravator.matrixoperations.util.Analytics;
import ru.dravator.matrixoperations.util.AppRater;
import ru.dravator.matrixoperations.util.Preferences;

public class BaseMainActivity extends BaseActivity
		implements OperationListener, MatrixChangeListener, SizeListener {
	/**
	 * Fragments found by id in onCreate; matrixFragmentA backs tabA and matrixFragmentB backs
	 * tabB. They are package-visible so TabSwitchListener can toggle them.
	 */
	MatrixFragment matrixFragmentA;
	MatrixFragment matrixFragmentB;
	/**
	 * No code in this class assigns it directly; onCreate reads it right after ButterKnife.inject.
	 */
	View keyboardPanel;
	ActionBar.Tab tabA;
	ActionBar.Tab tabB;
	/**
	 * One listener serves both tabs; it exists from field init, before setupTabs attaches it.
	 */
	private final ActionBar.TabListener tabListener = new TabSwitchListener(this);
	private AlphaValueFragment alphaFragment;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.main_activity);
		ButterKnife.inject(this);

		matrixFragmentA = (MatrixFragment) getSupportFragmentManager().findFragmentById(R.id.fragmentA);
		matrixFragmentB = (MatrixFragment) getSupportFragmentManager().findFragmentById(R.id.fragmentB);
		alphaFragment = (AlphaValueFragment) getSupportFragmentManager().findFragmentById(R.id.fragmentAlpha);

		// Restores the keyboard visibility stored by onSaveInstanceState; with no saved state the
		// layout's own visibility stands.
		if (savedInstanceState != null && savedInstanceState.getBoolean("STATE_KEYBOARD_VISIBLE")) {
			keyboardPanel.setVisibility(View.VISIBLE);
		}

		setupTabs(savedInstanceState);
		// Registering lets the onEventMainThread methods receive events; onDestroy unregisters so
		// a destroyed activity stops receiving them.
		EventBus.getDefault().register(this);

		AppRater.maybeShowDialog(this, true);
	}


	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Both keys are read back in onCreate and setupTabs when the activity is recreated, e.g.
		// after rotation.
		outState.putInt("STATE_TAB", getSupportActionBar().getSelectedNavigationIndex());
		outState.putBoolean("STATE_KEYBOARD_VISIBLE", keyboardPanel.getVisibility() == View.VISIBLE);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}

	private void setupTabs(Bundle savedInstanceState) {
		ActionBar actionBar = getSupportActionBar();
		actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_TABS);
		// The activity title is hidden only in landscape; portrait keeps it.
		if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
			actionBar.setDisplayShowTitleEnabled(false);
		}
		tabA = actionBar.newTab().setTabListener(tabListener);
		actionBar.addTab(tabA);
		tabB = actionBar.newTab().setTabListener(tabListener);
		actionBar.addTab(tabB);
		// Reselects the tab chosen before recreation; a fresh start keeps the action bar's default
		// selection.
		if (savedInstanceState != null) {
			actionBar.setSelectedNavigationItem(savedInstanceState.getInt("STATE_TAB"));
		}
		// Runs last because it writes into tabA and tabB, which must exist by then.
		updateTabTitles();
	}

	private void updateTabTitles() {
		tabA.setText(formatTitle("A", matrixFragmentA.getMatrix().getRowCount(),
				matrixFragmentA.getMatrix().getColCount()));
		tabB.setText(formatTitle("B", matrixFragmentB.getMatrix().getRowCount(),
				matrixFragmentB.getMatrix().getColCount()));
	}

	/**
	 * Builds labels such as "A (2, 3)" for a 2-row, 3-column matrix, with digits formatted in the
	 * default locale.
	 */
	private String formatTitle(String matrixName, int rows, int cols) {
		return String.format(Locale.getDefault(), "%s (%d, %d)", matrixName, rows, cols);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.main_menu, menu);
		return true;
	}

	/**
	 * Any selected tab other than tabA counts as B; getUnselectedMatrixFragment returns the
	 * opposite fragment.
	 */
	private MatrixFragment getSelectedMatrixFragment() {
		return getSupportActionBar().getSelectedTab() == tabA ? matrixFragmentA : matrixFragmentB;
	}

	final MatrixFragment getUnselectedMatrixFragment() {
		return getSupportActionBar().getSelectedTab() != tabA ? matrixFragmentA : matrixFragmentB;
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		// Edit and operation menus are disabled while the alpha panel is visible; AlphaShownEvent
		// invalidates the menu so this runs again.
		menu.findItem(R.id.menu_edit).setEnabled(!alphaFragment.isVisible());
		menu.findItem(R.id.menu_operation).setEnabled(!alphaFragment.isVisible());
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean result;
		switch (item.getItemId()) {
			case R.id.menu_edit:
				// Opening the edit menu hides the alpha panel; super lets the submenu open
				// normally.
				alphaFragment.setContentVisible(false);
				result = super.onOptionsItemSelected(item);
				break;
			case R.id.menu_set_matrix_size:
				MatrixSizeDialog
						.newInstance(getSelectedMatrixFragment().getMatrix().getRowCount(),
								getSelectedMatrixFragment().getMatrix().getColCount())
						.show(getSupportFragmentManager(), null);
				return true;
			case R.id.menu_clear_matrix:
				ConfirmationDialog.newInstance(0, R.string.confirmation_clear_matrix)
						.show(getSupportFragmentManager(), null);
				return true;
			case R.id.menu_swap_matrices:
				Matrix tmp = matrixFragmentA.getMatrix();
				matrixFragmentA.setMatrix(matrixFragmentB.getMatrix());
				matrixFragmentB.setMatrix(tmp);
				return true;
			case R.id.menu_edit_set_identity_matrix:
				getSelectedMatrixFragment().setIdentityMatrix();
				return true;
			case R.id.menu_operation:
				alphaFragment.setContentVisible(false);
				// If a cell of the selected matrix doesn't parse, the submenu group is disabled
				// and a toast explains why. Otherwise it is re-enabled, since an earlier disable
				// would persist.
				if (!getSelectedMatrixFragment().hasValidInput()) {
					item.getSubMenu().setGroupEnabled(item.getGroupId(), false);
					ErrorToasts.showNumberFormatError(this);
					result = super.onOptionsItemSelected(item);
				} else {
					item.getSubMenu().setGroupEnabled(item.getGroupId(), true);
					result = super.onOptionsItemSelected(item);
				}
				break;
			case R.id.menu_operation_transpose:
				showMatrixResult(getSelectedMatrixFragment().getMatrix().transpose());
				Analytics.logTranspose();
				result = true;
				break;
			case R.id.menu_operation_determinant:
				// isSelectedMatrixSquare shows its own error toast, so a non-square matrix only
				// returns true here with nothing else shown.
				if (isSelectedMatrixSquare()) {
					showMessage(getString(R.string.result_message_determinant,
							getSelectedMatrixFragment().getMatrix().determinant().toString()));
					Analytics.logDeterminant();
				}
				result = true;
				break;
			case R.id.menu_operation_rank:
				showMessage(getString(R.string.result_message_rank, LinearSystemSolver
						.rank(getSelectedMatrixFragment().getMatrix())));
				Analytics.logRank();
				result = true;
				break;
			case R.id.menu_operation_inverse:
				if (isSelectedMatrixSquare()) {
					Matrix inverse = getSelectedMatrixFragment().getMatrix().inverse();
					// A null inverse is reported as a non-invertible matrix; the analytics event
					// is logged in both outcomes.
					if (inverse != null) {
						showMatrixResult(inverse);
					} else {
						showMessage(getString(R.string.error_matrix_isnt_inversable));
					}
					Analytics.logInverse();
				}
				result = true;
				break;
			case R.id.menu_operation_square:
				if (isSelectedMatrixSquare()) {
					showMatrixResult(getSelectedMatrixFragment().getMatrix().square());
					Analytics.logPower();
				}
				result = true;
				break;
			case R.id.menu_operation_multiply_by_number:
				// Only reveals the alpha panel; the scaled result arrives later through
				// AlphaSavedEvent.
				alphaFragment.setContentVisible(true);
				Analytics.logMultiplyByNumber();
				result = true;
				break;
			case R.id.menu_operation_sum:
				// Sum and subtract use A and B whatever tab is selected, and need equal rows and
				// equal columns.
				if (haveSameSize()) {
					showMatrixResult(matrixFragmentA.getMatrix().add(matrixFragmentB.getMatrix()));
					Analytics.logSum();
				}
				result = true;
				break;
			case R.id.menu_operation_subtract:
				if (haveSameSize()) {
					showMatrixResult(
							matrixFragmentA.getMatrix().subtract(matrixFragmentB.getMatrix()));
					Analytics.logSubtract();
				}
				result = true;
				break;
			case R.id.menu_operation_multiply:
				// The product needs A's column count to equal B's row count, e.g. 2x3 times 3x4
				// gives 2x4, while two 2x3 matrices show a mismatch toast.
				if (matrixFragmentA.getMatrix().getColCount() ==
						matrixFragmentB.getMatrix().getRowCount()) {
					showMatrixResult(
							matrixFragmentA.getMatrix().multiply(matrixFragmentB.getMatrix()));
					Analytics.logMatricesMultiplication();
				} else {
					ErrorToasts.showMatricesSizeMismatchError(this);
				}
				result = true;
				break;
			case R.id.menu_operation_gauss:
				// Treats A and B as one system, so their row counts must match; a null from
				// describeSolutions means the system has no solution.
				if (matrixFragmentA.getMatrix().getRowCount() ==
						matrixFragmentB.getMatrix().getRowCount()) {
					ArrayList<String> solution =
							LinearSystemSolver.describeSolutions(matrixFragmentA.getMatrix(),
									matrixFragmentB.getMatrix());
					if (solution != null) {
						showSolutionResult(solution);
					} else {
						showMessage(getString(R.string.gauss_method_unsolvable));
					}
					Analytics.logGauss();
				} else {
					ErrorToasts.showNotSameRowCountError(this);
				}
				result = true;
				break;
			default:
				result = super.onOptionsItemSelected(item);
		}
		return result;
	}

	/**
	 * Returns whether the selected matrix is square and shows the error toast when it isn't, so
	 * callers need not.
	 */
	private boolean isSelectedMatrixSquare() {
		boolean result = true;
		if (!getSelectedMatrixFragment().getMatrix().isSquare()) {
			ErrorToasts.showMatrixNotSquareError(this);
			result = false;
		}
		return result;
	}

	/**
	 * True only when A and B match in both rows and columns; otherwise it shows the size toast.
	 */
	private boolean haveSameSize() {
		boolean result = true;
		if (matrixFragmentA.getMatrix().getRowCount() != matrixFragmentB.getMatrix().getRowCount() ||
				matrixFragmentA.getMatrix().getColCount() !=
						matrixFragmentB.getMatrix().getColCount()) {
			ErrorToasts.showMatricesNotSameSizeError(this);
			result = false;
		}
		return result;
	}

	private void showMatrixResult(Matrix result) {
		// A null result fails the JUnit assertion and throws instead of opening an empty result
		// screen.
		Assert.assertNotNull(result);
		Intent intent = new Intent(this, ResultActivity.class);
		// The matrix travels serialized in the extras built by ResultActivity.createMatrixArgs.
		intent.putExtras(ResultActivity.createMatrixArgs(result));
		startActivity(intent);
	}

	private void showSolutionResult(ArrayList<String> solution) {
		Assert.assertNotNull(solution);
		Intent intent = new Intent(this, ResultActivity.class);
		intent.putExtras(ResultActivity.createSolutionArgs(solution));
		startActivity(intent);
	}

	private void showMessage(String message) {
		MessageDialog.newInstance(message).show(getSupportFragmentManager(), null);
	}

	@Override
	public void onSizeSelected(int rows, int cols) {
		// Receives the size picked in MatrixSizeDialog, which was opened with the selected
		// matrix's current size.
		getSelectedMatrixFragment().resizeMatrix(rows, cols);
	}

	@Override
	public void onMatrixChanged(MatrixFragment matrixFragment) {
		updateTabTitles();
	}

	/**
	 * Any matrix event shows the keyboard panel if it is hidden; EventBus delivers it on the main
	 * thread.
	 */
	public void onEventMainThread(MatrixEvent e) {
		if (keyboardPanel.getVisibility() != View.VISIBLE) {
			keyboardPanel.setVisibility(View.VISIBLE);
		}
	}

	public void onEventMainThread(AlphaShownEvent e) {
		// Invalidation runs only when FeatureFlags.isApi14OrNewer is true, and it makes
		// onPrepareOptionsMenu run again.
		if (FeatureFlags.isApi14OrNewer()) {
			supportInvalidateOptionsMenu();
		}
	}

	public void onEventMainThread(AlphaSavedEvent e) {
		// Scales the selected matrix by the alpha stored in Preferences and shows it as a matrix
		// result.
		showMatrixResult(getSelectedMatrixFragment().getMatrix().scale(Preferences.getAlpha()));
	}

	@Override
	public void onBackPressed() {
		// Back first hides the keyboard panel, then the alpha panel, and only then leaves the
		// activity.
		if (keyboardPanel.getVisibility() == View.VISIBLE) {
			keyboardPanel.setVisibility(View.GONE);
		} else if (alphaFragment.isVisible()) {
			alphaFragment.setContentVisible(false);
		} else {
			super.onBackPressed();
		}
	}

	@Override
	public void onOperationSelected(int selectedOption) {
		// Code 0 is the one passed to the clear-matrix ConfirmationDialog; other codes do nothing.
		switch (selectedOption) {
			case 0:
				getSelectedMatrixFragment().clearMatrix();
				break;
		}
	}
}
