/*
 * of fixes the variable id and the layout. bindExtra adds further variables and returns the same
 * instance, so calls can be chained. BindingRecyclerViewAdapters copies all of it into the
 * library's binding.
 */
package de.quadato.common.collections.observable;

import android.util.SparseArray;

import androidx.annotation.LayoutRes;

/**
 * Which layout a list item is shown in, under which binding variable, and which other variables
 * each item's binding gets.
 */
public final class ItemBinding<T> {
    public final int variableId;
    @LayoutRes
    public final int layoutRes;
    public final SparseArray<Object> extras = new SparseArray<>();

    private ItemBinding(int variableId, @LayoutRes int layoutRes) {
        this.variableId = variableId;
        this.layoutRes = layoutRes;
    }

    public static <T> ItemBinding<T> of(int variableId, @LayoutRes int layoutRes) {
        return new ItemBinding<>(variableId, layoutRes);
    }

    public final ItemBinding<T> bindExtra(int variableId, Object value) {
        // A repeated variable id replaces the earlier value.
        extras.put(variableId, value);
        return this;
    }
}
