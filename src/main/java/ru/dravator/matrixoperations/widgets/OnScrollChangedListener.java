/*
 * Callback interface that receives a TwoDScrollView with its current and previous scroll
 * positions.
 */
package ru.dravator.matrixoperations.widgets;

/**
 * Callback прокрутки {@link TwoDScrollView}.
 */
public interface OnScrollChangedListener {

    void onScrollChanged(TwoDScrollView who, int l, int t, int oldl, int oldt);
}
