/*
 * Called for each item with its position; the raw-typed binding parameter accepts any item type.
 */
package de.quadato.common.collections.observable;

import androidx.annotation.NonNull;

/**
 * Chooses the variable and layout of an item when it is bound.
 */
public interface OnItemBind<T> {
    void onItemBind(@NonNull ItemBinding binding, int position, T item);
}
