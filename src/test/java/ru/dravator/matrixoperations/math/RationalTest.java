/*
 * Unit tests for Rational that cover parsing, rejection of malformed text, the two display forms,
 * which form an arithmetic result takes, and refusal of zero denominators.
 */
package ru.dravator.matrixoperations.math;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;

public class RationalTest {

    @Test
    public void parsesDecimalsFractionsAndSigns() {
        // 2.75 = 275/100 = 11/4 and 2.05 = 205/100 = 41/20. A point may start or end the number,
        // and -3/6 reduces to -1/2.
        assertEquals(Rational.of(11, 4), Rational.parse("2.75"));
        assertEquals(Rational.of(41, 20), Rational.parse("2.05"));
        assertEquals(Rational.of(-5, 2), Rational.parse("-2.5"));
        assertEquals(Rational.of(-1, 2), Rational.parse("-.5"));
        assertEquals(Rational.fromLong(-3), Rational.parse("-3."));
        assertEquals(Rational.of(-1, 2), Rational.parse("-3/6"));
        assertEquals(Rational.fromLong(7), Rational.parse("7"));
    }

    @Test
    public void rejectsMalformedNumbers() {
        // Each string is also the assertion message, so a failure names the input that was wrongly
        // accepted.
        for (String text : new String[]{"", "-", ".", "1-", "1a", "1.5/2", "1.2.3", "/2", "2/", "1/2/3", "1/0", "1//2"}) {
            assertFalse(text, Rational.isValid(text));
        }
    }

    @Test
    public void formatsByTheNumbersOwnFormOrTheOneAskedFor() {
        // A parsed decimal prints as a decimal, and a value made with of prints as a fraction.
        // format forces a form, except that 1/3 has no finite decimal and stays 1/3.
        Rational decimal = Rational.parse("2.75");
        assertEquals("2.75", decimal.toString());
        assertEquals("11/4", decimal.format(DisplayFormat.Fractional));
        Rational fraction = Rational.of(-1, 20);
        assertEquals("-1/20", fraction.toString());
        assertEquals("-0.05", fraction.format(DisplayFormat.Decimal));
        assertEquals("1/3", Rational.of(1, 3).format(DisplayFormat.Decimal));
        assertEquals("3", Rational.parse("3.0").format(DisplayFormat.Fractional));
        assertThrows(IllegalArgumentException.class, () -> decimal.format(null));
    }

    @Test
    public void arithmeticKeepsDecimalFormOnlyWithDecimalsOrWholeNumbers() {
        // A result keeps decimal form only when every operand is a decimal or a whole number, as
        // in 0.5 + 1 = 1.5. Adding 1/3 gives 5/6, and the whole result (1/2) / 0.25 = 2 prints
        // with no point.
        Rational half = Rational.parse("0.5");
        assertEquals("1.5", half.add(Rational.fromLong(1)).toString());
        assertEquals("0.25", half.multiply(half).toString());
        assertEquals("-1.5", Rational.fromLong(-1).subtract(half).toString());
        assertEquals("5/6", half.add(Rational.of(1, 3)).toString());
        assertEquals("5/12", Rational.of(1, 6).add(Rational.of(1, 4)).toString());
        assertEquals("2", Rational.of(1, 2).divide(Rational.parse("0.25")).toString());
        assertEquals("3/2", Rational.of(2, 3).multiply(Rational.of(9, 4)).toString());
    }

    @Test
    public void divisionByZeroIsRefused() {
        assertThrows(IllegalArgumentException.class, () -> Rational.fromLong(1).divide(Rational.fromLong(0)));
        assertThrows(IllegalArgumentException.class, () -> Rational.of(1, 0));
    }
}
