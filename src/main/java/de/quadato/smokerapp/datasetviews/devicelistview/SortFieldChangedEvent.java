/*
 * Empty marker; a DeviceListView that receives it reloads unless its data is flagged empty.
 */
package de.quadato.smokerapp.datasetviews.devicelistview;

import androidx.annotation.NonNull;

final class SortFieldChangedEvent {
    public SortFieldChangedEvent() {}

    @NonNull
    @Override
    public String toString() {
        return "SortFieldChangedEvent";
    }
}
