/*
 * Event carrying a chosen sort field. DeviceListView's receiver either switches to this field or,
 * when it is already the current field, flips the sort direction.
 */
package de.quadato.smokerapp.datasetviews.devicelistview;

import androidx.annotation.NonNull;

import de.quadato.common.exceptions.ArgumentNullException;
import de.quadato.iotapi.devices.SortField;

public final class ChangeSortFieldEvent {
    public final SortField sortField;

    public ChangeSortFieldEvent(@NonNull SortField sortField) {
        this.sortField = sortField;
    }

    @NonNull
    public static ChangeSortFieldEvent of(@SuppressWarnings("ConstantConditions") @NonNull SortField sortField) {
        if(null == sortField) {
            throw new ArgumentNullException("value");
        }
        return new ChangeSortFieldEvent(sortField);
    }

    @NonNull
    @Override
    public String toString() {
        return "ChangeSortFieldEvent";
    }
}
