/*
 * Unit tests for Matrix, with inputs built by RowReducerTest.matrix from rows of longs and whole
 * matrices compared through assertEquals. They cover size checks on each operation, resize,
 * determinant and inverse.
 */
package ru.dravator.matrixoperations.math;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static ru.dravator.matrixoperations.math.RowReducerTest.matrix;

public class MatrixTest {

    @Test
    public void operationsRefuseSizesThatDoNotFit() {
        // A 2x3 matrix fits none of these pairings. Add, subtract, multiply and square are
        // expected to throw IllegalArgumentException, but determinant and inverse throw
        // IllegalStateException. Only a 3x4 right operand fits, and it gives a 2x4 product.
        Matrix twoByThree = new Matrix(2, 3);
        assertThrows(IllegalArgumentException.class, () -> twoByThree.add(new Matrix(3, 2)));
        assertThrows(IllegalArgumentException.class, () -> twoByThree.subtract(new Matrix(2, 2)));
        assertThrows(IllegalArgumentException.class, () -> twoByThree.multiply(new Matrix(2, 3)));
        assertThrows(IllegalArgumentException.class, twoByThree::square);
        assertThrows(IllegalStateException.class, twoByThree::determinant);
        assertThrows(IllegalStateException.class, twoByThree::inverse);
        assertEquals(new Matrix(2, 4), twoByThree.multiply(new Matrix(3, 4)));
    }

    @Test
    public void resizeKeepsTheTopLeftCornerAndFillsZeros() {
        Matrix matrix = matrix(new long[]{1, 2, 3}, new long[]{4, 5, 6});
        // Going from 2x3 to 3x2 drops the column (3, 6) and adds a third row of zeros.
        matrix.resize(3, 2);
        assertEquals(matrix(new long[]{1, 2}, new long[]{4, 5}, new long[]{0, 0}), matrix);
    }

    @Test
    public void determinantCountsRowSwapsAndIsZeroWhenSingular() {
        // One row swap turns this into diag(1, 2, 3). Its product 6 takes a minus sign, and the
        // next line checks that the matrix itself is left unchanged.
        Matrix swapped = matrix(new long[]{0, 2, 0}, new long[]{1, 0, 0}, new long[]{0, 0, 3});
        assertEquals(Rational.fromLong(-6), swapped.determinant());
        assertEquals(matrix(new long[]{0, 2, 0}, new long[]{1, 0, 0}, new long[]{0, 0, 3}), swapped);
        // This permutation needs two swaps, so the sign flips twice and ends at +1.
        Matrix twoSwaps = matrix(new long[]{0, 1, 0}, new long[]{0, 0, 1}, new long[]{1, 0, 0});
        assertEquals(Rational.fromLong(1), twoSwaps.determinant());
        assertEquals(Rational.fromLong(0), matrix(new long[]{1, 2}, new long[]{2, 4}).determinant());
    }

    @Test
    public void inverseUndoesTheMatrixOrIsNullWhenSingular() {
        Matrix matrix = matrix(new long[]{0, 2}, new long[]{1, 3});
        Matrix identity = new Matrix(2, 2);
        identity.setIdentity();
        assertEquals(identity, matrix.multiply(matrix.inverse()));
        assertNull(matrix(new long[]{1, 2}, new long[]{2, 4}).inverse());
    }
}
