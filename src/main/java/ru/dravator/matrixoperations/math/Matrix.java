/*
 * Rectangular grid of Rational values with matrix arithmetic. The cell array is public and is read
 * and written directly by GaussianElimination and RowReducer, so rowCount and colCount must match
 * its dimensions, which resize keeps in step. add, subtract, multiply, scale, transpose and copy
 * build new matrices, while resize, fillWithZeros, setIdentity and swapRows change this one.
 * determinant and inverse run GaussianElimination on a copy, so this matrix is left as it was.
 */
package ru.dravator.matrixoperations.math;

import java.io.Serializable;

public final class Matrix implements Serializable {

    private int rowCount;
    private int colCount;

    /**
     * Indexed [row][column]; every cell holds a Rational and is set to zero on allocation.
     */
    public Rational[][] matrix;

    public Matrix(int rowCount, int colCount) {
        resize(rowCount, colCount);
    }

    public int getRowCount() {
        return rowCount;
    }

    public int getColCount() {
        return colCount;
    }

    public void resize(int rowCount, int colCount) {
        this.rowCount = rowCount;
        this.colCount = colCount;
        reallocate();
    }

    /**
     * Keeps the top-left block that the old and new sizes share and zero-fills the rest; for
     * example, a 2x3 resized to 3x2 keeps columns 0 and 1 of rows 0 and 1, and row 2 is zeros.
     */
    private void reallocate() {
        Rational[][] oldMatrix = matrix;
        matrix = new Rational[rowCount][colCount];
        fillWithZeros();
        if (oldMatrix != null) {
            int oldColumns = oldMatrix[0].length;
            for (int r = 0; r < Math.min(rowCount, oldMatrix.length); r++) {
                for (int c = 0; c < Math.min(colCount, oldColumns); c++) {
                    matrix[r][c] = oldMatrix[r][c];
                }
            }
        }
    }

    public void fillWithZeros() {
        for (int i = 0; i < rowCount; i++) {
            for (int j = 0; j < colCount; j++) {
                matrix[i][j] = Rational.fromLong(0);
            }
        }
    }

    public boolean isSquare() {
        return rowCount == colCount;
    }

    // нулевая матрица с единицами на главной диагонали
    public void setIdentity() {
        fillWithZeros();
        // Stops at the shorter side, so a non-square matrix gets ones on its leading diagonal
        // only.
        for (int i = 0; i < rowCount && i < colCount; i++) {
            matrix[i][i] = Rational.fromLong(1);
        }
    }

    public Matrix copy() {
        Matrix matrix = new Matrix(rowCount, colCount);
        // Copies cell references into a new array; Rational keeps its numerator and denominator
        // final and row operations replace cells rather than change them, so later edits to the
        // copy don't reach this matrix.
        for (int i = 0; i < rowCount; i++) {
            for (int j = 0; j < colCount; j++) {
                matrix.matrix[i][j] = this.matrix[i][j];
            }
        }
        return matrix;
    }

    public Matrix transpose() {
        Matrix transpose = new Matrix(colCount, rowCount);
        for (int i = 0; i < rowCount; i++) {
            for (int j = 0; j < colCount; j++) {
                // Cell (i, j) moves to (j, i), so a 2x3 matrix gives a 3x2 one.
                transpose.matrix[j][i] = this.matrix[i][j];
            }
        }
        return transpose;
    }

    public Matrix add(Matrix other) {
        if (getRowCount() != other.getRowCount() || getColCount() != other.getColCount()) {
            throw new IllegalArgumentException();
        }
        Matrix sum = new Matrix(rowCount, colCount);
        for (int i = 0; i < rowCount; i++) {
            for (int j = 0; j < colCount; j++) {
                sum.matrix[i][j] = matrix[i][j].add(other.matrix[i][j]);
            }
        }
        return sum;
    }

    public Matrix subtract(Matrix other) {
        if (getRowCount() != other.getRowCount() || getColCount() != other.getColCount()) {
            throw new IllegalArgumentException();
        }
        Matrix result = new Matrix(rowCount, colCount);
        for (int i = 0; i < rowCount; i++) {
            for (int j = 0; j < colCount; j++) {
                result.matrix[i][j] = matrix[i][j].subtract(other.matrix[i][j]);
            }
        }
        return result;
    }

    public Matrix multiply(Matrix other) {
        // Needs this column count to equal the other's row count; a 2x3 times a 3x4 gives a 2x4,
        // each cell a sum of three products.
        if (getColCount() != other.getRowCount()) {
            throw new IllegalArgumentException();
        }
        Matrix result = new Matrix(rowCount, other.getColCount());
        for (int r = 0; r < rowCount; r++) {
            for (int c = 0; c < other.getColCount(); c++) {
                Rational sum = Rational.fromLong(0);
                for (int i = 0; i < colCount; i++) {
                    sum = sum.add(matrix[r][i].multiply(other.matrix[i][c]));
                }
                result.matrix[r][c] = sum;
            }
        }
        return result;
    }

    public Matrix scale(Rational scale) {
        Matrix scaled = new Matrix(rowCount, colCount);
        for (int i = 0; i < rowCount; i++) {
            for (int j = 0; j < colCount; j++) {
                scaled.matrix[i][j] = matrix[i][j].multiply(scale);
            }
        }
        return scaled;
    }

    public void swapRows(int row1, int row2) {
        // Swaps cell by cell rather than swapping the row arrays themselves.
        for (int i = 0; i < colCount; i++) {
            Rational value = matrix[row1][i];
            matrix[row1][i] = matrix[row2][i];
            matrix[row2][i] = value;
        }
    }

    public boolean isRowZero(int row) {
        for (int i = 0; i < colCount; i++) {
            if (!matrix[row][i].isZero()) {
                return false;
            }
        }
        return true;
    }

    public Rational determinant() {
        if (!isSquare()) {
            throw new IllegalStateException("matrix isn't square");
        }
        // A null augmented matrix tells GaussianElimination to track only the work matrix.
        GaussianElimination elimination = new GaussianElimination(copy(), null);
        return elimination.determinant();
    }

    public Matrix inverse() {
        if (!isSquare()) {
            throw new IllegalStateException("matrix isn't square");
        }
        GaussianElimination elimination = new GaussianElimination(copy(), identity(colCount));
        // Returns null when elimination finds the matrix singular.
        return elimination.inverse();
    }

    public Matrix square() {
        // Multiplies by a copy of itself, so a non-square matrix fails the size check in multiply
        // with IllegalArgumentException.
        return multiply(copy());
    }

    private static Matrix identity(int n) {
        Matrix identity = new Matrix(n, n);
        identity.setIdentity();
        return identity;
    }

    @Override
    public String toString() {
        // Produces nested parentheses row by row, for example ((1, 2), (3, 4)), with each cell in
        // its default Rational format.
        String s = "(";
        for (int i = 0; i < rowCount; i++) {
            s += "(";
            for (int j = 0; j < colCount; j++) {
                s += matrix[i][j];
                if (j < colCount - 1) {
                    s += ", ";
                }
            }
            s += ")";
            if (i < rowCount - 1) {
                s += ", ";
            }
        }
        s += ")";
        return s;
    }

    @Override
    public boolean equals(Object o) {
        if (o == null || !(o instanceof Matrix)) {
            return false;
        }
        Matrix other = (Matrix) o;
        if (!(other.getRowCount() == getRowCount() && other.getColCount() == getColCount())) {
            return false;
        }
        for (int i = 0; i < getRowCount(); i++) {
            for (int j = 0; j < getColCount(); j++) {
                // Cells are compared by value through Rational.equals, after the sizes match.
                if (!this.matrix[i][j].equals(other.matrix[i][j])) {
                    return false;
                }
            }
        }
        return true;
    }
}
