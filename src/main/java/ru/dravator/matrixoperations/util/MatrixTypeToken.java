package ru.dravator.matrixoperations.util;

import ru.dravator.matrixoperations.math.Matrix;

/**
 * Fixes the type argument to Matrix; getMatrix passes its b() when reading.
 */
final class MatrixTypeToken extends com.google.b.c.a_2<Matrix> {
}
