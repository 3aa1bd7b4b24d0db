/*
 * Holds the two sort orders, each with a code that both toString and the Jackson JSON value
 * return. Toggle flips an observable field between the two orders.
 */
package de.quadato.iotapi.devices;

import androidx.annotation.NonNull;
import androidx.databinding.ObservableField;

import com.fasterxml.jackson.annotation.JsonValue;

public enum SortDirection {
    Ascending("ASC"),
    Descending("DESC");

    private final String value;

    SortDirection(String value) {
        this.value = value;
    }

    @NonNull
    @Override
    public String toString() {
        return value;
    }

    /**
     * Any value other than Ascending becomes Ascending, including a field that holds null. A null
     * field reference is ignored.
     */
    public static void Toggle(ObservableField<SortDirection> sortDirection) {
        if (sortDirection != null) {
            sortDirection.set(sortDirection.get() == SortDirection.Ascending ? SortDirection.Descending : SortDirection.Ascending);
        }
    }

    @JsonValue
    @NonNull
    public String getValue() {
        return value;
    }
}
