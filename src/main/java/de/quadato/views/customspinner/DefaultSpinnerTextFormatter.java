/*
 * A default formatter that shows String.valueOf of any value, plus a wrapper that lets a typed
 * formatter be used where an Object formatter is expected.
 */
package de.quadato.views.customspinner;

import android.text.Spannable;
import android.text.SpannableString;

class DefaultSpinnerTextFormatter implements SpinnerTextFormatter<Object> {

    @Override
    public Spannable format(Object valueSelf) {
        // A null value becomes the text "null".
        return new SpannableString(String.valueOf(valueSelf));
    }

    public DefaultSpinnerTextFormatter() {}

    public static final class SpinnerTextFormatterWrapper<T> extends DefaultSpinnerTextFormatter {

        public final SpinnerTextFormatter<T> formatter;

        public SpinnerTextFormatterWrapper(final SpinnerTextFormatter<T> formatter) {
            this.formatter = formatter;
        }

        @Override
        public final Spannable format(final Object valueSelf) {
            // Both branches pass the value on, so a null reaches the wrapped formatter as null and
            // it must handle that.
            if (valueSelf != null) {
                // Unchecked cast: a value of the wrong type fails only inside the formatter call.
                return formatter.format((T) valueSelf);
            }
            return formatter.format(null);
        }
    }
}
