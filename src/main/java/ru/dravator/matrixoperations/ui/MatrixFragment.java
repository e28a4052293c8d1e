/*
 * Shows one matrix as a grid of editable cells and keeps it in Preferences under the fragment's
 * tag. onCreate loads the stored matrix or starts a 2x2 one, and onActivityCreated binds views,
 * builds one SEditText per entry and restores focus. Each cell's tag holds its row-major index,
 * which rowOf and columnOf turn back into coordinates. Size changes rebuild the table and notify
 * the activity, while value resets only rewrite cell texts. focusedCell tracks the cell being
 * edited and drives hasValidInput.
 */
package ru.dravator.matrixoperations.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TableLayout;
import android.widget.TableRow;

import butterknife.ButterKnife;

import ru.dravator.matrixoperations.R;
import ru.dravator.matrixoperations.math.Matrix;
import ru.dravator.matrixoperations.math.Rational;
import ru.dravator.matrixoperations.util.Preferences;
import ru.dravator.matrixoperations.widgets.FocusController;
import ru.dravator.matrixoperations.widgets.SEditText;
import ru.dravator.matrixoperations.widgets.SLinearLayout;
import ru.dravator.matrixoperations.widgets.TableLeftHeader;
import ru.dravator.matrixoperations.widgets.TableTopHeader;
import ru.dravator.matrixoperations.widgets.TwoDScrollView;

public class MatrixFragment extends Fragment {

    TableTopHeader tableTopHeader;

    TableLeftHeader tableLeftHeader;

    TableLayout table;

    // to hide IME
    View dummyFocusView;

    /**
     * One controller instance, shared by every cell built in buildTable.
     */
    private FocusController focusController = new MatrixValidityChecker(this);

    Matrix matrix;
    /**
     * Pixel width read from dimens; it must be set before buildTable uses it for the cell layout
     * params.
     */
    private int cellWidth;

    // todo get from table?
    SEditText focusedCell;

    /**
     * A single listener shared by all cells.
     */
    private final View.OnFocusChangeListener focusListener = new MatrixFocusListener(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Null when no matrix is stored under this tag yet.
        matrix = Preferences.getMatrix(getFragmentTag());
        if (matrix == null) {
            matrix = new Matrix(2, 2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.matrix_fragment, container, false);
    }

    public void setContentVisible(boolean visible) {
        getView().setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Must run first, because buildTable and the listeners below use the bound fields.
        ButterKnife.inject(this, getView());

        ((SLinearLayout) getView().findViewById(R.id.rootView)).setLayoutChangedListener(new MatrixLayoutListener(this));
        ((TwoDScrollView) getView().findViewById(R.id.scrollView)).setScrollViewListener(new MatrixScrollListener(this));

        cellWidth = getResources().getDimensionPixelSize(R.dimen.cell_edit_text_width);

        // Built before restoring, since restoreFocusedCell looks cells up in the table.
        buildTable();

        // restore
        if (savedInstanceState != null) {
            restoreFocusedCell(savedInstanceState);
        }
    }

    private static final String STATE_FOCUSED_CELL_ROW = "STATE_FOCUSED_CELL_ROW";
    private static final String STATE_FOCUSED_CELL_COLUMN = "STATE_FOCUSED_CELL_COLUMN";

    private static final String STATE_FOCUSED_CELL_SELECTION_START = "STATE_FOCUSED_CELL_SELECTION_START";
    private static final String STATE_FOCUSED_CELL_SELECTION_END = "STATE_FOCUSED_CELL_SELECTION_END";

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        if (focusedCell != null) {
            // Tag set in buildTable; with 3 columns, for example, index 5 saves row 1, column 2.
            int cellIndex = (int) focusedCell.getTag();
            outState.putInt(STATE_FOCUSED_CELL_ROW, rowOf(cellIndex));
            outState.putInt(STATE_FOCUSED_CELL_COLUMN, columnOf(cellIndex));
            outState.putInt(STATE_FOCUSED_CELL_SELECTION_START, focusedCell.getSelectionStart());
            outState.putInt(STATE_FOCUSED_CELL_SELECTION_END, focusedCell.getSelectionEnd());
        }
    }

    private void restoreFocusedCell(Bundle savedInstanceState) {
        if (savedInstanceState.containsKey(STATE_FOCUSED_CELL_ROW)) {
            int row = savedInstanceState.getInt(STATE_FOCUSED_CELL_ROW);
            int column = savedInstanceState.getInt(STATE_FOCUSED_CELL_COLUMN);
            SEditText cell = getCell(row, column);
            cell.requestFocus();

            int selStart = savedInstanceState.getInt(STATE_FOCUSED_CELL_SELECTION_START);
            // Clamps to the current text length: a saved 1..4 on the text "2/3" gives the
            // selection 1..3.
            int selEnd = Math.min(savedInstanceState.getInt(STATE_FOCUSED_CELL_SELECTION_END), cell.getText().length());

            cell.setSelection(Math.min(selStart, selEnd), selEnd);
        }
    }

    private SEditText getCell(int row, int column) {
        // Expects both indices to be inside the built grid.
        return (SEditText) ((TableRow) table.getChildAt(row)).getChildAt(column);
    }

    private void buildTable() {
        // Rebuilt from scratch so the grid matches the matrix dimensions and the tags use the
        // current column count.
        table.removeAllViews();

        for (int i = 0; i < matrix.getRowCount(); i++) {
            TableRow tableRow = new TableRow(getActivity());
            tableRow.setPadding(0, 0, 0, 0);

            for (int j = 0; j < matrix.getColCount(); j++) {
                SEditText editText = new SEditText(getActivity());
                editText.setTag(cellIndex(i, j));
                editText.setFocusController(focusController);
                // The watcher is added after this setText, so the initial text does not reach
                // CellTextWatcher.
                editText.setText(matrix.matrix[i][j].toString());

                // not multiLine sets imeOptions to actionDone by default
                editText.setSingleLine(true);
                editText.setOnFocusChangeListener(focusListener);
                editText.addTextChangedListener(new CellTextWatcher(this, editText));
                editText.setLayoutParams(new TableRow.LayoutParams(cellWidth, TableRow.LayoutParams.WRAP_CONTENT));

                tableRow.addView(editText);
            }
            table.addView(tableRow);
        }

        tableTopHeader.setColCount(matrix.getColCount());
        tableLeftHeader.setRowCount(matrix.getRowCount());

        // The old cells were removed, so a remembered focused cell is stale; focus moves to the
        // dummy view and the reference is dropped.
        if (focusedCell != null) {
            // hide soft keyboard
            dummyFocusView.requestFocus();
            focusedCell = null;
        }
    }

    /**
     * Updates values in place without recreating cells, and expects the table to already have the
     * matrix's row and column counts. Here the watchers added in buildTable do see each setText.
     */
    private void refreshCellTexts() {
        for (int i = 0; i < matrix.getRowCount(); i++) {
            TableRow row = ((TableRow) table.getChildAt(i));
            for (int j = 0; j < matrix.getColCount(); j++) {
                ((EditText) row.getChildAt(j)).setText(matrix.matrix[i][j].toString());
            }
        }
    }

    public Matrix getMatrix() {
        return matrix;
    }

    /**
     * Persists before rebuilding; the host activity must implement MatrixChangeListener or the
     * cast throws ClassCastException.
     */
    public void resizeMatrix(int rows, int cols) {
        matrix.resize(rows, cols);
        saveMatrix();

        buildTable();

        ((MatrixChangeListener) getActivity()).onMatrixChanged(this);
    }

    public void setMatrix(Matrix matrix) {
        this.matrix = matrix;
        saveMatrix();

        buildTable();

        ((MatrixChangeListener) getActivity()).onMatrixChanged(this);
    }

    /**
     * Unlike resizeMatrix and setMatrix, this rewrites cell texts in place and does not notify the
     * activity.
     */
    public void clearMatrix() {
        matrix.fillWithZeros();
        saveMatrix();
        refreshCellTexts();
    }

    public void setIdentityMatrix() {
        matrix.setIdentity();
        saveMatrix();
        refreshCellTexts();
    }

    private String getFragmentTag() {
        return getTag();
    }

    /**
     * Only the cell being edited is checked; with no focused cell the input counts as valid.
     */
    public boolean hasValidInput() {
        return focusedCell == null
                || Rational.isValid(focusedCell.getText().toString());
    }

    final void saveMatrix() {
        // The key matches the one onCreate reads, so each tagged fragment keeps its own matrix.
        Preferences.putJson(getFragmentTag(), matrix);
    }

    private int cellIndex(int i, int j) {
        // Row-major index: with 3 columns, cell (1,2) maps to 3*1+2 = 5.
        return matrix.getColCount() * i + j;
    }

    final int rowOf(int cellIndex) {
        // Inverse of cellIndex: 5 / 3 = 1 with 3 columns.
        return cellIndex / matrix.getColCount();
    }

    final int columnOf(int cellIndex) {
        // 5 % 3 = 2 with 3 columns, which completes the decode of cellIndex.
        return cellIndex % matrix.getColCount();
    }
}
