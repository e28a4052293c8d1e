/*
 * Lets the user pick a matrix size from 1 to 20 rows and 1 to 20 columns, and passes the choice to
 * the host activity. newInstance stores the starting sizes in the fragment arguments.
 * onCreateDialog inflates the layout, keeps it in dialogView and fills it with NumberPickers on
 * Honeycomb and later or with Spinners on older systems. onClick reads the same widgets back from
 * dialogView, so onCreateDialog must run first, and it casts the activity to SizeListener, so the
 * host has to implement that interface.
 */
package ru.dravator.matrixoperations.ui;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.NumberPicker;
import android.widget.Spinner;

import java.util.ArrayList;
import java.util.List;

import ru.dravator.matrixoperations.R;

/**
 * Диалоговое окно выбора размера матрицы.
 */
public class MatrixSizeDialog extends DialogFragment implements DialogInterface.OnClickListener {
    /**
     * Set in onCreateDialog and read in onClick to find the row and column widgets again.
     */
    private View dialogView;

    /**
     * The sizes go into the arguments instead of fields so they survive fragment recreation, and
     * the keys must match the ones read in onCreateDialog.
     */
    public static MatrixSizeDialog newInstance(int rowCount, int colCount) {
        Bundle args = new Bundle();
        args.putInt("PARAM_ROWS", rowCount);
        args.putInt("PARAM_COLS", colCount);
        MatrixSizeDialog fragment = new MatrixSizeDialog();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The view has no parent here; setView below places it inside the dialog.
        dialogView = getActivity().getLayoutInflater().inflate(R.layout.matrix_size_dialog, null);

        // Setup runs on every creation, so a recreated dialog again offers 1..20 and starts from
        // the sizes it was opened with.
        int rowCount = getArguments().getInt("PARAM_ROWS");
        int colCount = getArguments().getInt("PARAM_COLS");
        // The same ids, R.id.rows and R.id.cols, are cast to NumberPicker or Spinner by API level,
        // so the layout used on each level must declare matching widget types, and onClick repeats
        // this same check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            setupNumberPickers(dialogView, rowCount, colCount);
        } else {
            setupSpinners(dialogView, rowCount, colCount);
        }

        return new AlertDialog.Builder(getActivity())
                .setTitle(R.string.matrix_size_dialog_title)
                .setView(dialogView)
                .setPositiveButton(R.string.save, this)
                .setNegativeButton(R.string.cancel, this)
                .create();
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private void setupNumberPickers(View dialogView, int rowCount, int colCount) {
        NumberPicker rows = (NumberPicker) dialogView.findViewById(R.id.rows);
        NumberPicker cols = (NumberPicker) dialogView.findViewById(R.id.cols);

        rows.setMinValue(1);
        rows.setMaxValue(20);
        rows.setValue(rowCount);

        cols.setMinValue(1);
        cols.setMaxValue(20);
        cols.setValue(colCount);
    }

    private void setupSpinners(View dialogView, int rowCount, int colCount) {
        Spinner rows = (Spinner) dialogView.findViewById(R.id.rows);
        Spinner cols = (Spinner) dialogView.findViewById(R.id.cols);

        populateSpinner(rows, rowCount);
        populateSpinner(cols, colCount);
    }

    /**
     * Builds the labels "1" to "20", so list position p stands for size p + 1, and onClick
     * reverses this by adding 1.
     */
    private void populateSpinner(Spinner spinner, int selectedSize) {
        List<String> items = new ArrayList<>();
        for (int i = 1; i <= 20; i++) {
            items.add("" + i);
        }

        ArrayAdapter<String> adapter = new ArrayAdapter<>(getActivity(),
                android.R.layout.simple_spinner_item,
                android.R.id.text1,
                items);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(adapter);
        // Requires selectedSize to be in 1..20; for example, 5 selects position 4, the label "5".
        spinner.setSelection(selectedSize - 1);
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Cancel also reaches this method, so the listener is notified only when Save is pressed.
        if (which == DialogInterface.BUTTON_POSITIVE) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                NumberPicker rows = (NumberPicker) dialogView.findViewById(R.id.rows);
                NumberPicker cols = (NumberPicker) dialogView.findViewById(R.id.cols);
                ((SizeListener) getActivity()).onSizeSelected(rows.getValue(), cols.getValue());
            } else {
                // Positions are zero based, so adding 1 below turns position 0 back into size 1.
                Spinner rows = (Spinner) dialogView.findViewById(R.id.rows);
                Spinner cols = (Spinner) dialogView.findViewById(R.id.cols);
                ((SizeListener) getActivity()).onSizeSelected(rows.getSelectedItemPosition() + 1,
                        cols.getSelectedItemPosition() + 1);
            }
        }
    }
}
