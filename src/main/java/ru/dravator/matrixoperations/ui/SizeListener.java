package ru.dravator.matrixoperations.ui;

/**
 * Слушатель, извещаемый об успешном выборе размера матрицы в диалоге.
 */
public interface SizeListener {
    /**
     * Called only after the positive button, with sizes in 1..20.
     */
    void onSizeSelected(int rowCount, int colCount);
}
