package ru.dravator.matrixoperations.widgets;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Lets in only the characters that Rational.parse accepts: digits, '-', '/' and '.'.
 */
class CellInputFilter implements InputFilter {

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        StringBuilder accepted = new StringBuilder();
        for (int i = start; i < end; i++) {
            char c = source.charAt(i);
            if (c >= '0' && c <= '9' || c == '-' || c == '/' || c == '.') {
                accepted.append(c);
            }
        }
        // null keeps the source as it is.
        return accepted.length() == end - start ? null : accepted;
    }
}
