/*
 * Keeps a matrix table's headers aligned with its cells when the scroll range changes. The left
 * header is padded down by the top header's height, and header item sizes are copied from the
 * first cell of the first row.
 */
package ru.dravator.matrixoperations.ui;

import android.widget.EditText;
import android.widget.TableRow;

import ru.dravator.matrixoperations.widgets.OnScrollRangeListener;

class MatrixLayoutListener implements OnScrollRangeListener {
	final MatrixFragment fragment;

	MatrixLayoutListener(MatrixFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onScrollRange(boolean changed, int left, int top, int right, int bottom) {
		fragment.tableLeftHeader.setPadding(0, fragment.tableTopHeader.getHeight(), 0, 0);
		TableRow row = (TableRow) fragment.table.getChildAt(0);
		// An empty table or row leaves the header item sizes unchanged.
		if (row != null) {
			EditText cell = (EditText) row.getChildAt(0);
			if (cell != null) {
				fragment.tableLeftHeader.setItemHeight(cell.getHeight());
				fragment.tableTopHeader.setItemWidth(cell.getWidth());
			}
		}
	}
}
