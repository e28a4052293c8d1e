/*
 * Empty event type; AlphaValueFragment posts it after storing alpha.
 */
package ru.dravator.matrixoperations.events;

public class AlphaSavedEvent {
}
