/*
 * Static helpers that each show a short Toast built from a fixed string resource. They give
 * screens one place to report bad number input and matrix shape or size errors without repeating
 * the Toast setup.
 */
package ru.dravator.matrixoperations;

import android.content.Context;
import android.widget.Toast;

public class ErrorToasts {

    public static void showNumberFormatError(Context context) {
        Toast.makeText(context, R.string.number_format_error_toast, Toast.LENGTH_SHORT).show();
    }

    public static void showMatrixNotSquareError(Context context) {
        Toast.makeText(context, R.string.error_matrix_is_not_square, Toast.LENGTH_SHORT).show();
    }

    public static void showMatricesNotSameSizeError(Context context) {
        Toast.makeText(context, R.string.error_matrices_not_same_size, Toast.LENGTH_SHORT).show();
    }

    public static void showMatricesSizeMismatchError(Context context) {
        Toast.makeText(context, R.string.error_matrices_not_same_size, Toast.LENGTH_SHORT).show();
    }

    public static void showNotSameRowCountError(Context context) {
        Toast.makeText(context, R.string.error_not_same_row_count, Toast.LENGTH_SHORT).show();
    }
}
