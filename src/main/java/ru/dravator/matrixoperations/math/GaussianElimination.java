/*
 * Gauss-Jordan elimination done in place on the work matrix, repeating every row swap and row
 * operation on the optional augmented matrix. reduce walks pivots down the diagonal and clears
 * each pivot column above and below, so on success work is diagonal. determinant multiplies that
 * diagonal and fixes the sign by the swap parity; inverse divides each augmented row, which
 * started as the identity, by its diagonal entry. Both matrices are overwritten, so Matrix passes
 * copies.
 */
package ru.dravator.matrixoperations.math;

class GaussianElimination {

    private Matrix work;
    private Matrix augmented;
    private int pivotIndex = 0;
    private int swapCount;

    public GaussianElimination(Matrix matrix, Matrix augmented) {
        this.work = matrix;
        this.augmented = augmented;
    }

    /**
     * Looks only from the pivot row down; an all-zero column there ends reduce early and marks the
     * matrix singular.
     */
    private boolean hasNonZeroInPivotColumn() {
        for (int i = pivotIndex; i < work.getRowCount(); i++) {
            if (!work.matrix[i][pivotIndex].isZero()) {
                return true;
            }
        }
        return false;
    }

    private void swapPivotRow() {
        int nonZeroRow = pivotIndex;
        // Stays in range because reduce calls this only after hasNonZeroInPivotColumn found a
        // nonzero entry.
        while (work.matrix[nonZeroRow][pivotIndex].isZero()) {
            nonZeroRow++;
        }
        if (nonZeroRow != pivotIndex) {
            swapCount++;
            work.swapRows(nonZeroRow, pivotIndex);
            if (augmented != null) {
                augmented.swapRows(nonZeroRow, pivotIndex);
            }
        }
    }

    private void eliminateOtherRows() {
        for (int r = 0; r < work.getRowCount(); r++) {
            if (r == pivotIndex) {
                continue;
            }
            // Example: pivot 2 and row entry 6 give multiplier -3, so adding -3 times the pivot
            // row zeroes that entry.
            Rational multiplier = work.matrix[r][pivotIndex].divide(work.matrix[pivotIndex][pivotIndex])
                    .scale(-1);
            for (int c = 0; c < work.getColCount(); c++) {
                work.matrix[r][c] = work.matrix[r][c].add(work.matrix[pivotIndex][c]
                        .multiply(multiplier));
            }
            if (augmented != null) {
                for (int c = 0; c < augmented.getColCount(); c++) {
                    augmented.matrix[r][c] = augmented.matrix[r][c].add(augmented.matrix[pivotIndex][c]
                            .multiply(multiplier));
                }
            }
        }
    }

    private boolean reduce() {
        for (pivotIndex = 0; pivotIndex < work.getRowCount() && hasNonZeroInPivotColumn(); pivotIndex++) {
            swapPivotRow();
            eliminateOtherRows();
        }
        // Example: for ((1, 2), (2, 4)) the first pivot zeroes row 1, the second column has no
        // nonzero entry from row 1 down, so the loop stops at 1 and this returns false.
        return pivotIndex == work.getRowCount();
    }

    public Rational determinant() {
        swapCount = 0;
        if (!reduce()) {
            return Rational.fromLong(0);
        }
        Rational determinant = Rational.fromLong(1);
        for (int i = 0; i < work.getColCount(); i++) {
            determinant = determinant.multiply(work.matrix[i][i]);
        }
        if (swapCount % 2 != 0) { // нечетное число перестановок строк меняет знак
            determinant = determinant.scale(-1);
        }
        return determinant;
    }

    public Matrix inverse() {
        if (!reduce()) {
            return null;
        }
        for (int r = 0; r < work.getRowCount(); r++) {
            for (int c = 0; c < work.getColCount(); c++) {
                augmented.matrix[r][c] = augmented.matrix[r][c].divide(work.matrix[r][r]);
            }
        }
        return augmented;
    }
}
