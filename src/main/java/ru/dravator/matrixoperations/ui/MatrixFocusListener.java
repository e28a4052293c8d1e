/*
 * Records the view as the fragment's focusedCell on every focus change, whether it gained or lost
 * focus.
 */
package ru.dravator.matrixoperations.ui;

import android.view.View;

import ru.dravator.matrixoperations.widgets.SEditText;

class MatrixFocusListener implements View.OnFocusChangeListener {
	final MatrixFragment fragment;

	MatrixFocusListener(MatrixFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		fragment.focusedCell = (SEditText) v;
	}
}
