package de.quadato.smokerapp.datasetviews.buildingtreeview;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;

import de.quadato.common.globalization.Strings;

import java.io.Serializable;

/**
 * Menu entry backed by a string resource, whose display text is resolved lazily on the first
 * toString.
 */
final class ContextMenuItem implements Serializable
{
    private static final long serialVersionUID = 1005412364096L;

    private final int stringRes;
    /**
     * transient, so the text is not serialized and is looked up again after deserialization.
     */
    public transient String text;
    private Object tag;

    public ContextMenuItem(@StringRes final int stringRes)
    {
        this.stringRes = stringRes;
    }

    public final int getStringRes()
    {
        return this.stringRes;
    }

    @NonNull
    @Override
    public final String toString()
    {
        // Caches the looked-up string so later calls skip the resource lookup.
        if (text == null) {
            text = Strings.getString(stringRes);
        }
        return text;
    }
}
