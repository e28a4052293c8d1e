package ru.dravator.matrixoperations.widgets;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

/**
 * Обеспечивает валидацию при вводе минуса в SEditText.
 * Если текущий текст имеет минус и он находится не в нулевой позиции,
 * то он перемещается в нулевую позицию. При повторном вводе минус убирается.
 */
class NegativeSignWatcher implements TextWatcher {

    final SEditText editText;

    NegativeSignWatcher(final SEditText editText) {
        this.editText = editText;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        StringBuilder builder = new StringBuilder(editable.toString());
        int minusIndex = builder.lastIndexOf("-");
        // Example: "15-" becomes "-15". A minus already at position 0 with no later minus is left
        // as is.
        if (minusIndex > 0) {
            builder.deleteCharAt(minusIndex);
            // Example: "-15-" becomes "15", so typing a second minus removes the sign.
            if (builder.indexOf("-") == 0) { // при вводе -15-
                builder.deleteCharAt(0);
            } else {
                builder.insert(0, "-");
            }
        }
        // setText runs this watcher again; this check stops the loop once the text is unchanged.
        if (!TextUtils.equals(builder.toString(), editable.toString())) {
            editText.setText(builder.toString());
            editText.setSelection(builder.length());
        }
    }
}
