package ru.dravator.matrixoperations.util;

import com.google.gson.reflect.TypeToken;

import ru.dravator.matrixoperations.math.Matrix;

/**
 * Fixes the type argument to Matrix; getMatrix passes its getType() when reading.
 */
final class MatrixTypeToken extends TypeToken<Matrix> {
}
