/*
 * Binds the two table headers, the table layout and the focus-sink view of MatrixFragment from a
 * source, checking each id in turn. The first missing view aborts with IllegalStateException, and
 * any fields bound before it stay set on the target. reset nulls all four fields, and the fragment
 * can't use them until inject runs again.
 */
package ru.dravator.matrixoperations.ui;

import android.view.View;
import android.widget.TableLayout;

import butterknife.ButterKnife.Finder;

import ru.dravator.matrixoperations.R;
import ru.dravator.matrixoperations.widgets.TableLeftHeader;
import ru.dravator.matrixoperations.widgets.TableTopHeader;

public class MatrixFragment$$ViewInjector {


	public static void inject(Finder finder, MatrixFragment target, Object source) {
		View view;
		view = finder.findOptionalView(source, R.id.tableTopHeader);
		if (view == null) {
			throw new IllegalStateException(
			"Required view with id '" + R.id.tableTopHeader + "' for field 'tableTopHeader' was not found. If this view is optional add '@Optional' annotation.");
		}
		target.tableTopHeader = (TableTopHeader) view;

		view = finder.findOptionalView(source, R.id.tableLeftHeader);
		if (view == null) {
			throw new IllegalStateException(
			"Required view with id '" + R.id.tableLeftHeader + "' for field 'tableLeftHeader' was not found. If this view is optional add '@Optional' annotation.");
		}
		target.tableLeftHeader = (TableLeftHeader) view;

		view = finder.findOptionalView(source, R.id.tableLayout);
		if (view == null) {
			throw new IllegalStateException(
			"Required view with id '" + R.id.tableLayout + "' for field 'table' was not found. If this view is optional add '@Optional' annotation.");
		}
		// The cast throws ClassCastException if the id belongs to a view of another type; the
		// header casts work the same way.
		target.table = (TableLayout) view;

		view = finder.findOptionalView(source, R.id.dummyFocusView);
		if (view == null) {
			throw new IllegalStateException(
			"Required view with id '" + R.id.dummyFocusView + "' for field 'dummyFocusView' was not found. If this view is optional add '@Optional' annotation.");
		}
		target.dummyFocusView = view;
	}

	public static void reset(MatrixFragment target) {
		target.tableTopHeader = null;
		target.tableLeftHeader = null;
		target.table = null;
		target.dummyFocusView = null;
	}
}
