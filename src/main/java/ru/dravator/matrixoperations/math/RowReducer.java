/*
 * Gauss-Jordan reduction of a coefficient matrix together with a matrix of right-hand sides,
 * working on copies made in the constructor. reduce moves zero rows to the bottom, clears the
 * leading column of each nonzero pivot row from every other row, and stops once some row reads 0 =
 * nonzero. describeSolutions then divides each row by its leading entry and writes one equation
 * string per constants column, while countNonZeroRows gives the rank.
 */
package ru.dravator.matrixoperations.math;

import java.util.ArrayList;

class RowReducer {

    Matrix coefficients;
    Matrix constants;
    int pivotRow = 0;

    public RowReducer(Matrix coefficients, Matrix constants) {
        this.coefficients = coefficients.copy();
        this.constants = constants.copy();
    }

    /**
     * A row of zero coefficients with a nonzero constant, such as 0 = 5, has no solution.
     */
    public boolean isConsistent() {
        for (int i = 0; i < coefficients.getRowCount(); i++) {
            if (coefficients.isRowZero(i) && !constants.isRowZero(i)) {
                return false;
            }
        }
        return true;
    }

    void eliminatePivotColumn() {
        int pivotColumn = 0;
        // reduce calls this only for a nonzero pivot row, so the leading column found is in range.
        while (pivotColumn < coefficients.getColCount() && coefficients.matrix[pivotRow][pivotColumn].isZero()) {
            pivotColumn++;
        }
        for (int r = 0; r < coefficients.getRowCount(); r++) {
            // Rows above the pivot are cleared too, giving reduced rather than plain echelon form;
            // rows already zero in that column are skipped.
            if (r == pivotRow || coefficients.matrix[r][pivotColumn].isZero()) {
                continue;
            }
            Rational multiplier = coefficients.matrix[r][pivotColumn].divide(coefficients.matrix[pivotRow][pivotColumn])
                    .scale(-1);
            for (int c = 0; c < coefficients.getColCount(); c++) {
                coefficients.matrix[r][c] = coefficients.matrix[r][c].add(coefficients.matrix[pivotRow][c]
                        .multiply(multiplier));
            }
            for (int c = 0; c < constants.getColCount(); c++) {
                constants.matrix[r][c] = constants.matrix[r][c].add(constants.matrix[pivotRow][c]
                        .multiply(multiplier));
            }
        }
    }

    int findLastNonZeroRow() {
        for (int r = coefficients.getRowCount() - 1; r >= 0; r--) {
            if (!coefficients.isRowZero(r)) {
                return r;
            }
        }
        return -1;
    }

    void moveZeroRowsToBottom() {
        int lastNonZeroRow = findLastNonZeroRow();
        for (int r = 0; r < lastNonZeroRow; r++) {
            if (coefficients.isRowZero(r)) {
                // Example: rows zero, a, b, zero give last nonzero row 2; row 0 swaps with it to
                // give b, a, zero, zero, the last nonzero row becomes 1 and the loop ends.
                coefficients.swapRows(r, lastNonZeroRow);
                constants.swapRows(r, lastNonZeroRow);
                // пересчитываем последнюю ненулевую строку после каждого обмена
                lastNonZeroRow = findLastNonZeroRow();
            }
        }
    }

    String formatTerm(Rational r) {
        // Depends on toString of a negative value starting with '-', which holds for integer, n/d
        // and decimal output; -3/2 gives " - 3/2".
        return r.isNegative() ? " - " + r.toString().substring(1) : " + " + r.toString();
    }

    private boolean reduce() {
        pivotRow = 0;
        // Stops as soon as an inconsistent row appears, since row operations keep the system
        // unsolvable.
        while (pivotRow < coefficients.getRowCount() && isConsistent()) {
            moveZeroRowsToBottom();
            if (!coefficients.isRowZero(pivotRow)) {
                eliminatePivotColumn();
            }
            pivotRow++;
        }
        return isConsistent();
    }

    public ArrayList<String> describeSolutions() {
        reduce();
        if (!isConsistent()) {
            return null;
        }
        ArrayList<String> solutions = new ArrayList<>();
        int lastNonZeroRow = findLastNonZeroRow();
        // The break cuts this bound short, so only rows up to the last nonzero one are described.
        for (int r = 0; r < Math.max(coefficients.getRowCount(), coefficients.getColCount()); r++) {
            if (r > lastNonZeroRow) {
                break;
            }
            int pivot = 0;
            while (pivot < coefficients.getColCount() && coefficients.matrix[r][pivot].isZero()) {
                pivot++;
            }
            // делим строку на значение опорного элемента
            Rational divisor = coefficients.matrix[r][pivot];
            // Only the entries right of the pivot and the constants are divided; the pivot cell
            // keeps its old value and is not read again.
            for (int c = pivot + 1; c < coefficients.getColCount(); c++) {
                coefficients.matrix[r][c] = coefficients.matrix[r][c].divide(divisor);
            }
            for (int c = 0; c < constants.getColCount(); c++) {
                constants.matrix[r][c] = constants.matrix[r][c].divide(divisor);
            }
            // составляем описание всех возможных решений для всех индексов вектора-ответа
            for (int column = 0; column < constants.getColCount(); column++) {
                // Example: reduced row (2, 4 | 6) becomes (2, 2 | 3) and yields "x_{1,1} = 3 -
                // 2*x_{2,1}".
                String s = String.format("x_{%d,%d} = %s", pivot + 1, column + 1, constants.matrix[r][column].toString());
                for (int i = pivot + 1; i < coefficients.getColCount(); i++) {
                    if (!coefficients.matrix[r][i].isZero()) {
                        s += String.format("%s*x_{%d,%d}", formatTerm(coefficients.matrix[r][i].scale(-1)), i + 1, column + 1);
                    }
                }
                solutions.add(s);
            }
        }
        return solutions;
    }

    /**
     * Rank of the coefficients after reduction; the constants only affect the early stop in
     * reduce.
     */
    public int countNonZeroRows() {
        reduce();
        int zeroRows = 0;
        for (int r = 0; r < coefficients.getRowCount(); r++) {
            if (coefficients.isRowZero(r)) {
                zeroRows++;
            }
        }
        return coefficients.getRowCount() - zeroRows;
    }
}
