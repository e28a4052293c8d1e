package ru.dravator.matrixoperations.ui;

public interface OperationListener {
	/**
	 * The option is a code chosen by the caller. BaseMainActivity treats 0 as clear matrix.
	 */
	void onOperationSelected(int selectedOption);
}
