/*
 * A spinner adapter over a list that hides the selected item from the drop-down. While a position
 * is selected, the count is one less. Positions at or after the selection are shifted by one onto
 * the list, so the popup shows every item except the selected one.
 */
package de.quadato.views.customspinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

public final class CustomSpinnerAdapter<T> extends CustomSpinnerBaseAdapter<T> {

    public final List<T> items;

    public CustomSpinnerAdapter(List<T> items, int textColor, int backgroundResId,
                                SpinnerTextFormatter<T> textFormatter, PopupTextAlignment alignment,
                                int itemHeight, int paddingLeft, int paddingTop,
                                int paddingRight, int paddingBottom) {
        super(textColor, backgroundResId, textFormatter, alignment, itemHeight, paddingLeft, paddingTop, paddingRight, paddingBottom);
        this.items = items;
    }

    @Nullable
    @Override
    public final T getItemAt(int position) {
        // Null when nothing is selected; otherwise position indexes the full list, not the shifted
        // drop-down positions.
        return selectedPosition != -1 ? items.get(position) : null;
    }

    @NonNull
    @Override
    public final ArrayList<T> getItemList() {
        // Returns a new list each time, so adding or removing entries in it leaves the adapter's
        // list unchanged.
        return new ArrayList<>(items);
    }

    @Override
    public final int getCount() {
        return selectedPosition == -1 ? items.size() : items.size() - 1;
    }

    @Override
    public final T getItem(int position) {
        // Example: items A, B, C, D with selection 1 give a count of 3, and positions 0, 1, 2
        // return A, C, D.
        return position >= selectedPosition && selectedPosition != -1 ? items.get(position + 1) : items.get(position);
    }
}
