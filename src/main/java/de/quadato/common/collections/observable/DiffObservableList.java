/*
 * Subclasses the library's DiffObservableList and adds a constructor that supplies EqualsCallback.
 * Items then count as the same row only when they are equal, and such rows always have equal
 * contents.
 */
package de.quadato.common.collections.observable;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;

import java.util.Objects;

/**
 * binding-collection-adapter's DiffObservableList; a list made without a callback compares its
 * items with equals.
 */
public class DiffObservableList<T> extends me.tatarka.bindingcollectionadapter2.collections.DiffObservableList<T> {

    public DiffObservableList(boolean detectMoves) {
        // Because equals decides both checks, a changed item is reported to DiffUtil as a removal
        // plus an insertion, not as an update in place.
        super(new EqualsCallback<T>(), detectMoves);
    }

    public DiffObservableList(Callback<T> callback) {
        super(callback);
    }

    public DiffObservableList(DiffUtil.ItemCallback<T> callback, boolean detectMoves) {
        super(callback, detectMoves);
    }

    public static final class EqualsCallback<T> extends DiffUtil.ItemCallback<T> {
        @Override
        public boolean areItemsTheSame(@NonNull T oldItem, @NonNull T newItem) {
            return Objects.equals(oldItem, newItem);
        }

        @Override
        public boolean areContentsTheSame(@NonNull T oldItem, @NonNull T newItem) {
            return Objects.equals(oldItem, newItem);
        }
    }
}
