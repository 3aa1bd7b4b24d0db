/*
 * Holds an immutable long span that toString reads as microseconds, a day being 86,400,000,000
 * units, and offers ordering, null-aware equality and cloning on that one value.
 */
package de.quadato.common.types;

import androidx.annotation.NonNull;

import java.io.Serializable;
import java.math.BigInteger;
import java.util.Locale;

public final class TimeSpan implements EqualityComparator, Comparable, Cloneable, Serializable {
    @SuppressWarnings({"WeakerAccess", "UnnecessaryInterfaceModifier"})
    public static final int ZERO = 0;
    private static final long serialVersionUID = 5630052347186805445L;
    private final long value;

    static {
        new BigInteger(String.valueOf(9223372036854L));
        new BigInteger(String.valueOf(-9223372036854L));
    }

    public TimeSpan() {
        this.value = ZERO;
    }

    public TimeSpan(long value) {
        this.value = value;
    }

    @SuppressWarnings("ConstantConditions")
    @NonNull
    @Override
    public Object clone() throws CloneNotSupportedException {
        // Builds a fresh instance with the same value, so no CloneNotSupportedException is ever
        // thrown here.
        return new TimeSpan(this.value);
    }

    @Override
    public int compareTo(Object anotherObject) {//NOSONAR
        TimeSpan obj = (TimeSpan) anotherObject;
        // A null argument counts as smaller, so any span compares greater than null; a
        // non-TimeSpan argument fails the cast above with ClassCastException.
        return (obj == null ? 1 : Long.compare(value, obj.value));
    }

    @Override
    public boolean equals(Object a, Object b) {
        TimeSpan A = (TimeSpan) a;
        TimeSpan B = (TimeSpan) b;
        // Two nulls are equal, one null is not, and otherwise only the raw values are compared.
        return (A == null ? B == null : B != null && A.value == B.value);
    }

    @NonNull
    @Override
    public String toString() {
        // The short form is taken only when the span is under one day in either direction and
        // holds whole milliseconds; e.g. 3,723,004,000 prints 01:02:03 . 004ms.
        boolean onlyTimeOfDay = (int) (value / 86400000000L) == 0 && (int) (value % 1000L) == 0;
        if (onlyTimeOfDay) {
            return String.format(Locale.ROOT, "%02d:%02d:%02d . %03dms",
                    (int) ((value / 3600000000L) % 24),
                    (int) ((value / 60000000) % 60),
                    (int) ((value / 1000000) % 60),
                    (int) ((value / 1000) % 1000));
        } else {
            String sign = (value >= 0 ? "+" : "-");
            // Each field is the value divided by its unit and reduced modulo the next unit; e.g.
            // 90,000,000,001 prints + 01 days, 01:00:00 . 000.001µs.
            return String.format(Locale.ROOT, "%s %02d days, %02d:%02d:%02d . %03d.%03d\u00b5s", sign,
                    (int) (value / 86400000000L),
                    (int) ((value / 3600000000L) % 24),
                    (int) ((value / 60000000) % 60),
                    (int) ((value / 1000000) % 60),
                    (int) ((value / 1000) % 1000),
                    (int) (value % 1000));
        }
    }

}
