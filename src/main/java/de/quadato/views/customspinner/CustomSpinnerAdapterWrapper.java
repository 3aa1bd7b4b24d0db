/*
 * Adapts any ListAdapter to the custom spinner base adapter, hiding the selected entry in the same
 * way as the list-backed adapter. Formatting goes through a wrapper, so a typed formatter can be
 * applied to the plain objects the wrapped adapter returns.
 */
package de.quadato.views.customspinner;

import android.widget.ListAdapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;

public final class CustomSpinnerAdapterWrapper extends CustomSpinnerBaseAdapter<Object>{

    public final ListAdapter adapter;

    public CustomSpinnerAdapterWrapper(final ListAdapter adapter, int textColor,
                                       int backgroundResId, final SpinnerTextFormatter<?> textFormatter,
                                       PopupTextAlignment alignment, int itemHeight,
                                       int paddingLeft, int paddingTop, int paddingRight,
                                       int paddingBottom) {
        // The wrapper casts each object to the formatter's type before formatting it.
        super(textColor, backgroundResId, new DefaultSpinnerTextFormatter.SpinnerTextFormatterWrapper<>(textFormatter),
                alignment, itemHeight, paddingLeft, paddingTop, paddingRight, paddingBottom);
        this.adapter = adapter;
    }

    @Nullable
    @Override
    public final Object getItemAt(int position) {
        // Null while nothing is selected; otherwise it reads the wrapped adapter directly, without
        // skipping the selection.
        return selectedPosition != -1 ? adapter.getItem(position) : null;
    }

    @NonNull
    @Override
    public final ArrayList<Object> getItemList() {
        // Copies every item of the wrapped adapter, including the selected one, into a new list.
        final ArrayList<Object> items = new ArrayList<>();
        for (int i = 0, count = adapter.getCount(); i < count; i++) {
            items.add(adapter.getItem(i));
        }
        return items;
    }

    @Override
    public final int getCount() {
        // One fewer row while an entry is selected, because that entry is hidden.
        return selectedPosition != -1 ? adapter.getCount() - 1 : adapter.getCount();
    }

    @Override
    public final Object getItem(int position) {
        int index = position;
        // Example: with selection 2, position 1 reads item 1 and position 2 reads item 3.
        if (position >= selectedPosition && selectedPosition != -1) {
            index++;
        }
        return adapter.getItem(index);
    }
}
