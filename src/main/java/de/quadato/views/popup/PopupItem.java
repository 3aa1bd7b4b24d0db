/*
 * Wraps a list value so that equality and hash follow the wrapped value; a null value marks a
 * separator row, which toString shows as a fixed label.
 */
package de.quadato.views.popup;

import androidx.annotation.NonNull;

import java.util.Objects;

final class PopupItem<T> {

    public final T value;

    public PopupItem(T value) {
        this.value = value;
    }

    public PopupItem() {
        this.value = null;
    }

    @Override
    public final boolean equals(Object obj) {
        return this == obj || obj instanceof PopupItem && Objects.equals(((PopupItem) obj).value, value);
    }

    @Override
    public final int hashCode() {
        return Objects.hash(value);
    }

    @NonNull
    @Override
    public final String toString() {
        return value == null ? "-- SEPARATOR --" : value.toString();
    }

}
