/*
 * Turns a spinner value into the styled text shown for it.
 */
package de.quadato.views.customspinner;

import android.text.Spannable;

public interface SpinnerTextFormatter<T> {
    Spannable format(final T valueSelf);
}
