package ru.dravator.matrixoperations.util;

import ru.dravator.matrixoperations.math.Matrix;

/**
 * Fixes the type argument to Matrix; getMatrix passes its getType() when reading.
 */
final class MatrixTypeToken extends com.google.gson.reflect.TypeToken<Matrix> {
}
