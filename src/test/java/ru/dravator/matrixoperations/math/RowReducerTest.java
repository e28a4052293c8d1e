/*
 * Tests LinearSystemSolver.rank and describeSolutions and provides the matrix builder that other
 * tests import. A solution is a list of strings, one per pivot unknown, with free unknowns on the
 * right. An inconsistent system gives null.
 */
package ru.dravator.matrixoperations.math;

import org.junit.Test;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

public class RowReducerTest {

    public static Matrix matrix(long[]... rows) {
        // The first row sets the column count, so at least one row is needed. Cells are written
        // straight into the package-visible matrix array.
        Matrix matrix = new Matrix(rows.length, rows[0].length);
        for (int r = 0; r < rows.length; r++) {
            for (int c = 0; c < rows[r].length; c++) {
                matrix.matrix[r][c] = Rational.fromLong(rows[r][c]);
            }
        }
        return matrix;
    }

    private static Matrix column(long... values) {
        Matrix column = new Matrix(values.length, 1);
        for (int r = 0; r < values.length; r++) {
            column.matrix[r][0] = Rational.fromLong(values[r]);
        }
        return column;
    }

    @Test
    public void zeroRowsMoveBelowThePivotRowBeforeItIsTaken() {
        // The two leading zero rows push the pivots down to the third and fourth rows, so the rank
        // is 2. With right side (0, 0, 1, -2, 1) the solution is x1 = 1 and x2 = 1, but a last
        // value of 5 contradicts x2 = 1.
        Matrix a = matrix(new long[]{0, 0}, new long[]{0, 0}, new long[]{1, 0}, new long[]{0, -2}, new long[]{0, 1});
        assertEquals(2, LinearSystemSolver.rank(a));
        assertEquals(2, LinearSystemSolver.rank(matrix(new long[]{0, 0, 0}, new long[]{0, 0, 0},
                new long[]{2, 0, -2}, new long[]{2, 0, 2}, new long[]{2, 0, 1})));
        assertEquals(Arrays.asList("x_{2,1} = 1", "x_{1,1} = 1"),
                LinearSystemSolver.describeSolutions(a, column(0, 0, 1, -2, 1)));
        assertNull(LinearSystemSolver.describeSolutions(a, column(0, 0, 1, -2, 5)));
    }

    @Test
    public void freeUnknownsMoveToTheRightHandSide() {
        // x3 has no pivot, so it stays free. From 2*x2 - x3 = 1 we get x2 = 1/2 + 1/2*x3.
        Matrix a = matrix(new long[]{1, 0, 3}, new long[]{0, 2, -1});
        assertEquals(Arrays.asList("x_{1,1} = 2 - 3*x_{3,1}", "x_{2,1} = 1/2 + 1/2*x_{3,1}"),
                LinearSystemSolver.describeSolutions(a, column(2, 1)));
        assertEquals("((1, 0, 3), (0, 2, -1))", a.toString());
    }
}
