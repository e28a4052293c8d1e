package ru.dravator.matrixoperations.util;

import ru.dravator.matrixoperations.math.Rational;

/**
 * Fixes the type argument to Rational; getAlpha passes its b() when reading.
 */
final class AlphaTypeToken extends com.google.b.c.a_2<Rational> {
}
