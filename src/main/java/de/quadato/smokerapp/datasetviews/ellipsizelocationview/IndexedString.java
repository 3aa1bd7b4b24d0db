/*
 * Pairs a popup row's text with the position of its link in linkViews, so that a choice in the
 * ellipsis popup maps back to a NodeDescriptor. Its shared formatter turns the text into the
 * Spannable that the popup shows.
 */
package de.quadato.smokerapp.datasetviews.ellipsizelocationview;

import android.text.Spannable;
import android.text.SpannableString;

import androidx.annotation.NonNull;

import de.quadato.views.popup.AdapterTextFormatter;

import java.util.Objects;

final class IndexedString
{
    public static final class IndexedStringAdapterTextFormatter implements AdapterTextFormatter
    {
        @Override
        public final Spannable format(Object item)
        {
            IndexedString indexedString = (IndexedString)item;

            String text = indexedString.text;
            // Null text renders as an empty row.
            return new SpannableString((text == null) ? "" : text);
        }
    }

    public static final IndexedStringAdapterTextFormatter formatter = new IndexedStringAdapterTextFormatter();

    public final int index;
    public final String text;

    public IndexedString(int index, String text)
    {
        this.index = index;
        this.text = text;
    }

    /**
     * Equality and hash use only index, so two entries with the same index and different text are
     * equal.
     */
    @Override
    public final boolean equals(Object o)
    {
        if(this == o) return true;
        if(!(o instanceof IndexedString)) return false;

        IndexedString that = (IndexedString)o;

        return (index == that.index);
    }
    @Override
    public final int hashCode()
    {
        return Objects.hash(index);
    }

    @NonNull
    @Override
    public final String toString()
    {
        // Returns Object's default text, so the popup gets readable text only through formatter.
        return super.toString();
    }
}
