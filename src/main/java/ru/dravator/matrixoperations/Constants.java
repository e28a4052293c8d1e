/*
 * Final holder class that declares no members.
 */
package ru.dravator.matrixoperations;

public final class Constants {
}
