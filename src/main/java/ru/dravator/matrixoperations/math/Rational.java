/*
 * Exact fraction held in two longs, kept in lowest terms with a positive denominator, plus a
 * display flag that chooses decimal or fraction output. parse turns user text into a value and
 * sets the flag for decimal input; arithmetic builds new objects and passes the flag on through
 * keepsDecimal. format and toString render the value, trying a terminating decimal of up to six
 * places when decimal output is chosen and falling back to n/d.
 */
package ru.dravator.matrixoperations.math;

import java.io.Serializable;

// рациональное число, представленное в обыкновенных дробях
public final class Rational implements Serializable {

    private final long numerator;
    private final long denominator;
    /**
     * The only mutable field; parse sets it on a freshly built result, so the cached ZERO and ONE
     * keep it false.
     */
    private boolean useDecimalRepresentation;

    private static final Rational ZERO = new Rational(0, 1);
    private static final Rational ONE = new Rational(1, 1);

    private Rational(long numerator, long denominator) {
        this(numerator, denominator, false);
    }

    /**
     * Normalizes so that equals can compare fields: the sign moves to the numerator, zero becomes
     * 0/1, and the pair is divided by its gcd; for example (4, -6) becomes (-4, 6) and then -2/3.
     */
    private Rational(long numerator, long denominator, boolean useDecimalRepresentation) {
        if (denominator == 0) {
            throw new IllegalArgumentException();
        }
        if (denominator < 0) {
            numerator *= -1;
            denominator *= -1;
        }
        long numeratorFinal, denominatorFinal;
        if (numerator == 0) {
            numeratorFinal = 0;
            denominatorFinal = 1;
        } else {
            long gcd = gcdAbs(numerator, denominator);
            numeratorFinal = numerator / gcd;
            denominatorFinal = denominator / gcd;
        }
        this.numerator = numeratorFinal;
        this.denominator = denominatorFinal;
        this.useDecimalRepresentation = useDecimalRepresentation;
    }

    public static Rational of(long numerator, long denominator) {
        return new Rational(numerator, denominator);
    }

    public static Rational fromLong(long a) {
        // Zero and one come from the shared constants; other values are built fresh.
        return a == 0 ? ZERO : (a == 1 ? ONE : of(a, 1));
    }

    public static Rational parse(String s) {
        // Only digits, '-', '/' and '.' pass, and the next check allows '-' only as the first
        // character, so "3-4" is rejected.
        if (!s.matches("[-/.0-9]*")) {
            throw new NumberFormatException();
        }
        if (s.lastIndexOf('-') > 0) {
            throw new NumberFormatException();
        }
        // не допускаем ввода смешанных десятичных дробей и дробей обыкновеннных
        if (s.contains(".") && s.contains("/")) {
            throw new NumberFormatException();
        }
        // десятичная дробь?
        if (s.contains(".")) {
            boolean negative = s.startsWith("-");
            if (negative) {
                s = s.substring(1);
            }
            if (s.equals(".")) {
                throw new NumberFormatException();
            }
            // ставим ноль впереди десятичной запятой, если нужно
            if (s.startsWith(".")) {
                s = "0" + s;
            }
            // прикрепляем ноль в конце, если нужно, чтобы строка
            // делилась на 2 части при разделении знаком '.'
            if (s.endsWith(".")) {
                s += "0";
            }
            // Example: "-.5" loses its sign, becomes "0.5", splits into "0" and "5", gives 0 +
            // 5/10 = 1/2 and is negated to -1/2. A string with two dots splits into three parts
            // and is rejected.
            String[] parts = s.split("\\.");
            if (parts.length != 2) {
                throw new NumberFormatException();
            }
            Rational r = null, big, small = null;
            // нецелая часть пуста?
            if (parts[1].equals("")) {
                // парсим в long
                try {
                    long intValue = Long.parseLong(parts[0]) * (negative ? -1 : 1);
                    r = fromLong(intValue);
                } catch (NumberFormatException e) {
                    throw new NumberFormatException();
                }
            } else {
                try {
                    // More than 18 fraction digits make pow10 throw NumberFormatException, which
                    // the catch below rethrows.
                    small = of(Long.parseLong(parts[1]), pow10(parts[1].length()));
                    big = fromLong(Long.parseLong(parts[0]));
                    r = big.add(small);
                    if (negative) {
                        r = r.scale(-1);
                    }
                    // если получено смешанное число,
                    // десятичный тип - самый подходящий для отображения
                    r.useDecimalRepresentation = true;
                } catch (NumberFormatException e) {
                    throw new NumberFormatException();
                }
            }
            return r;
        } else { // десятичные дроби обработаны, разберемся, есть ли обыкновенная дробь
            if (s.startsWith("/") || s.endsWith("/")) {
                throw new NumberFormatException();
            }
            // Leading and trailing slashes are rejected above, and "1//2" splits into three parts,
            // so only n or n/d reaches parsing; "-6/4" gives -3/2.
            String[] parts = s.split("/");
            if (parts.length == 0 || parts.length > 2) {
                throw new NumberFormatException();
            }
            try {
                long numerator = Long.parseLong(parts[0]);
                long denominator = 1;
                if (parts.length == 2) {
                    denominator = Long.parseLong(parts[1]);
                }
                // Checked here so a zero denominator raises NumberFormatException, which isValid
                // catches, rather than the constructor's IllegalArgumentException.
                if (denominator == 0) {
                    throw new NumberFormatException();
                }
                return of(numerator, denominator);
            } catch (NumberFormatException e) {
                throw new NumberFormatException();
            }
        }
    }

    private static long pow10(int power) {
        // power must be at least 1. 10^18 is the largest power of ten a long holds, so more
        // digits are not a number that parse can take.
        if (power < 1) {
            throw new IllegalArgumentException();
        }
        if (power > 18) {
            throw new NumberFormatException();
        }
        long r = 1;
        for (int i = 0; i < power; i++) {
            r *= 10;
        }
        return r;
    }

    /**
     * parse reports its input errors as NumberFormatException, the only exception caught here.
     */
    public static boolean isValid(String s) {
        boolean valid;
        try {
            parse(s);
            valid = true;
        } catch (NumberFormatException e) {
            valid = false;
        }
        return valid;
    }

    /**
     * Euclid's algorithm; for example gcd(12, 18) steps through (18, 12), (12, 6) and (6, 0) and
     * returns 6.
     */
    private long gcd(long a, long b) {
        return b != 0 ? gcdAbs(b, a % b) : a;
    }

    private long gcdAbs(long a, long b) {
        return gcd(Math.abs(a), Math.abs(b));
    }

    private boolean keepsDecimal(Rational other) {
        /* Decimal form is kept if both are decimal, or if one is decimal
         * and the other is a whole number.
         */
        return useDecimalRepresentation && other.useDecimalRepresentation
                || useDecimalRepresentation && other.denominator == 1
                || other.useDecimalRepresentation && denominator == 1;
    }

    public Rational add(Rational other) {
        // Works over the lcm of the denominators: 1/6 + 1/4 has gcd 2, numerator 1*2 + 1*3 = 5 and
        // denominator 24/2 = 12, giving 5/12.
        long denominatorGcd = gcdAbs(denominator, other.denominator);
        long sumNumerator = (numerator * (other.denominator / denominatorGcd))
                + (other.numerator * (denominator / denominatorGcd));
        long sumDenominator = other.denominator * denominator / denominatorGcd;
        return new Rational(sumNumerator, sumDenominator, keepsDecimal(other));
    }

    public Rational subtract(Rational other) {
        long denominatorGcd = gcdAbs(this.denominator, other.denominator);
        long diffNumerator = (this.numerator * (other.denominator / denominatorGcd))
                - (other.numerator * (this.denominator / denominatorGcd));
        long diffDenominator = other.denominator * this.denominator / denominatorGcd;
        return new Rational(diffNumerator, diffDenominator, keepsDecimal(other));
    }

    public Rational multiply(Rational other) {
        // чтобы избежать переполнения,
        // сокращаем перед умножением
        long gcd1 = gcdAbs(this.numerator, other.denominator);
        long gcd2 = gcdAbs(this.denominator, other.numerator);
        // Each gcd pairs a numerator with the other value's denominator, which is positive, so
        // neither gcd is zero. Example: 2/3 * 9/4 uses gcd(2, 4) = 2 and gcd(3, 9) = 3, giving
        // 3/2.
        long prodNumerator = (this.numerator / gcd1) * (other.numerator / gcd2);
        long prodDenominator = (this.denominator / gcd2) * (other.denominator / gcd1);
        return new Rational(prodNumerator, prodDenominator, keepsDecimal(other));
    }

    public Rational scale(int factor) {
        // Keeps this value's display flag; the constructor fixes the sign, so scale(-1) negates.
        return new Rational(factor * this.numerator, this.denominator, this.useDecimalRepresentation);
    }

    public Rational divide(Rational other) {
        if (other.numerator == 0) {
            throw new IllegalArgumentException("division by zero");
        }
        // чтобы избежать переполнения,
        // сокращаем перед умножением
        long gcd1 = gcdAbs(this.numerator, other.numerator);
        long gcd2 = gcdAbs(this.denominator, other.denominator);
        // Computes (a/b)/(c/d) as (a*d)/(b*c), cancelling the numerators with each other and the
        // denominators with each other first; a negative divisor leaves a negative denominator
        // that the constructor flips. Example: (2/3)/(4/9) uses gcds 2 and 3, giving 3/2.
        long quotNumerator = (this.numerator / gcd1) * (other.denominator / gcd2);
        long quotDenominator = (this.denominator / gcd2) * (other.numerator / gcd1);
        return new Rational(quotNumerator, quotDenominator, keepsDecimal(other));
    }

    // наибольшее число знаков после запятой в десятичной записи
    private static final int MAX_DIGITS_AFTER_DECIMAL_POINT = 6;

    /**
     * Finds the smallest power of ten, up to 10^6, that the denominator divides, and scales the
     * remainder to it; 3/8 stops at 1000, giving 3 * 125 = 375 and "0.375", while 1/3 finds none
     * and returns null.
     */
    private String decimalString() {
        int den = 10;
        boolean terminates = true;
        int digitsAfterPoint = 1;
        for (int i = 1; i <= MAX_DIGITS_AFTER_DECIMAL_POINT; i++) {
            if (den % denominator == 0) {
                break;
            } else if (i == MAX_DIGITS_AFTER_DECIMAL_POINT) {
                terminates = false;
            }
            den *= 10;
            digitsAfterPoint++;
        }
        if (!terminates) {
            return null;
        }
        long num = Math.abs(numerator);
        String str = "";
        if (isNegative()) {
            str += "-";
        }
        str += num / denominator + ".";
        long wholeRemainder = num % denominator;
        // Example: -1/20 scales by 100/20 = 5, so the remainder 1 becomes 5, padded below to "05"
        // for "-0.05".
        wholeRemainder *= den / denominator;
        String fraction = "" + wholeRemainder;
        // дополняем дробную часть ведущими нулями
        while (fraction.length() < digitsAfterPoint) {
            fraction = "0" + fraction;
        }
        return str + fraction;
    }

    public String format(DisplayFormat format) {
        if (format == null) {
            throw new IllegalArgumentException();
        }
        if (format == DisplayFormat.Default) {
            // Default resolves from the number's own flag, so parsed decimals print as decimals.
            format = useDecimalRepresentation ? DisplayFormat.Decimal : DisplayFormat.Fractional;
        }
        String result;
        // Whole numbers print as plain integers in every format; a Decimal request for a value
        // that does not terminate, such as 1/3, falls through to "1/3".
        if (denominator == 1) {
            result = numerator + "";
        } else {
            if (format == DisplayFormat.Decimal) {
                result = decimalString();
                if (result != null) {
                    return result;
                }
            }
            result = String.format("%d/%d", numerator, denominator);
        }
        return result;
    }

    @Override
    public String toString() {
        return format(DisplayFormat.Default);
    }

    @Override
    public boolean equals(Object o) {
        if (o == null || !(o instanceof Rational)) {
            return false;
        }
        // Ignores the display flag, so a parsed "0.5" equals of(1, 2).
        Rational other = (Rational) o;
        // предполагаем, что числа корректны и сокращены
        return this.numerator == other.numerator && this.denominator == other.denominator;
    }

    public boolean isZero() {
        return numerator == 0;
    }

    public boolean isNegative() {
        // The sign lives in the numerator because the constructor keeps the denominator positive.
        return numerator < 0;
    }
}
