/*
 * Display choices for Rational.format; Default lets each number use its own decimal flag.
 */
package ru.dravator.matrixoperations.math;

public enum DisplayFormat {
    Default, Decimal, Fractional
}
