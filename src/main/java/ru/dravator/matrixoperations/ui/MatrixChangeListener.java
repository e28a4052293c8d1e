package ru.dravator.matrixoperations.ui;

public interface MatrixChangeListener {
	/**
	 * Receives the fragment whose matrix changed. BaseMainActivity uses it to refresh the tab titles.
	 */
	void onMatrixChanged(MatrixFragment matrixFragment);
}
