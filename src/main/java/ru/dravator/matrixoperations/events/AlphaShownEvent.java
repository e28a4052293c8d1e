/*
 * Empty event type; AlphaValueFragment posts it whenever its visibility changes.
 */
package ru.dravator.matrixoperations.events;

public class AlphaShownEvent {
}
