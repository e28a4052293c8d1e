/*
 * Writes a cell's text into the fragment's matrix on every edit. The text is parsed as a Rational,
 * stored at the row and column derived from the cell's Integer tag, and saveMatrix persists it.
 */
package ru.dravator.matrixoperations.ui;

import android.text.Editable;
import android.text.TextWatcher;

import ru.dravator.matrixoperations.math.Rational;
import ru.dravator.matrixoperations.widgets.SEditText;

class CellTextWatcher implements TextWatcher {
	private final SEditText cell;
	final MatrixFragment fragment;

	public CellTextWatcher(MatrixFragment fragment, SEditText cell) {
		this.fragment = fragment;
		this.cell = cell;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		try {
			Rational value = Rational.parse(s.toString());
			int index = (Integer) cell.getTag();
			fragment.matrix.matrix[fragment.rowOf(index)][fragment.columnOf(index)] = value;
			fragment.saveMatrix();
		} catch (NumberFormatException e) {
			//ignore errors immediately and handle later
		}
	}

	@Override
	public void afterTextChanged(Editable s) {
	}
}
