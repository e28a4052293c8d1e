/*
 * Lets focus leave a matrix cell only while the fragment's hasValidInput is true; otherwise it
 * shows a number-format toast and refuses the change.
 */
package ru.dravator.matrixoperations.ui;

import ru.dravator.matrixoperations.ErrorToasts;
import ru.dravator.matrixoperations.widgets.FocusController;

class MatrixValidityChecker implements FocusController {
	final MatrixFragment fragment;

	MatrixValidityChecker(MatrixFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public boolean isFocusChangeAllowed() {
		boolean result = fragment.hasValidInput();
		if (!result) {
			ErrorToasts.showNumberFormatError(fragment.getActivity());
		}
		return result;
	}
}
