package ru.dravator.matrixoperations.widgets;

/**
 * Интерфейс для прослушивания диапазона прокрутки {@link TwoDScrollView} по осям x и y.
 */
public interface OnScrollRangeListener {
    /**
     * @param clamped         признак выхода x или y за границу
     * @param x               текущий x
     * @param y               текущий y
     * @param scrollRangeX    диапазон прокрутки по x
     * @param scrollRangeY    диапазон прокрутки по y
     */
    void onScrollRange(boolean clamped, int x, int y, int scrollRangeX, int scrollRangeY);
}
