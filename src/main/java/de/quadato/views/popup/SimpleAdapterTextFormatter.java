/*
 * Formatter used when a popup constructor receives none; a null object makes format throw a
 * NullPointerException from toString.
 */
package de.quadato.views.popup;

import android.text.Spannable;
import android.text.SpannableString;

/**
 * Default formatter that uses the object's toString().
 */
final class SimpleAdapterTextFormatter<T> implements AdapterTextFormatter<T> {
    @Override
    public final Spannable format(Object object) {
        return new SpannableString(object.toString());
    }

    public SimpleAdapterTextFormatter() {}
}
