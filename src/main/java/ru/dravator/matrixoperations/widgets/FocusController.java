package ru.dravator.matrixoperations.widgets;

/**
 * Decides whether a cell may take focus from the currently focused one.
 */
public interface FocusController {
    boolean isFocusChangeAllowed();
}
