package ru.dravator.matrixoperations.util;

import ru.dravator.matrixoperations.math.Rational;

/**
 * Fixes the type argument to Rational; getAlpha passes its getType() when reading.
 */
final class AlphaTypeToken extends com.google.gson.reflect.TypeToken<Rational> {
}
