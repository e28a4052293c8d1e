/*
 * Checks which characters CellInputFilter keeps and how SEditText rewrites its text when a minus
 * sign is typed.
 */
package ru.dravator.matrixoperations.widgets;

import android.text.SpannedString;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/**
 * What a cell lets in and where its minus sign goes.
 */
@RunWith(RobolectricTestRunner.class)
public class CellInputTest {

    @Test
    public void filterLetsInOnlyWhatRationalParseAccepts() {
        CellInputFilter filter = new CellInputFilter();
        // A null result means the whole source is kept as it is, so every character here passes.
        assertNull(filter.filter("-1/2.5", 0, 6, new SpannedString(""), 0, 0));
        // Letters are dropped; digits, '/', '.' and '-' stay wherever they stand.
        assertEquals("1/.5-", filter.filter("x1a/.5-e", 0, 8, new SpannedString(""), 0, 0).toString());
        // A plus sign and a non-ASCII digit are both dropped.
        assertEquals("", filter.filter("+٣", 0, 2, new SpannedString(""), 0, 0).toString());
    }

    @Test
    public void minusMovesToTheFrontOrCancelsTheSign() {
        EditText cell = new SEditText(RuntimeEnvironment.getApplication());
        // Each pair is the typed text and the text the cell ends with: a minus anywhere but the
        // front moves there, and a second minus removes the sign.
        String[][] cases = {{"-", "-"}, {"-15", "-15"}, {"15-", "-15"}, {"1-5", "-15"}, {"-15-", "15"}};
        for (String[] c : cases) {
            cell.setText(c[0]);
            assertEquals(c[0], c[1], cell.getText().toString());
        }
        // After the last case the cursor sits at the end of "15".
        assertEquals(2, cell.getSelectionEnd());
    }
}
