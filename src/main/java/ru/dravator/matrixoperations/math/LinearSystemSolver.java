/*
 * Static entry points that hand matrices to RowReducer, which works on copies, to get solution
 * strings or a rank.
 */
package ru.dravator.matrixoperations.math;

import java.util.ArrayList;

public class LinearSystemSolver {

    public static ArrayList<String> describeSolutions(Matrix coeff, Matrix constants) {
        RowReducer reducer = new RowReducer(coeff, constants);
        return reducer.describeSolutions();
    }

    public static int rank(Matrix matrix) {
        // An all-zero constants column keeps every row consistent, so reduction runs through all
        // rows.
        RowReducer reducer = new RowReducer(matrix, new Matrix(matrix.getRowCount(), 1));
        // The number of non-zero rows after reduction is the rank.
        return reducer.countNonZeroRows();
    }
}
