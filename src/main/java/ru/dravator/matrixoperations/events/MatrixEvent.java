/*
 * Empty class with no fields or methods, carrying no data.
 */
package ru.dravator.matrixoperations.events;

public class MatrixEvent {
}
