package ru.dravator.matrixoperations.util;

import com.google.gson.reflect.TypeToken;

import ru.dravator.matrixoperations.math.Rational;

/**
 * Fixes the type argument to Rational; getAlpha passes its getType() when reading.
 */
final class AlphaTypeToken extends TypeToken<Rational> {
}
