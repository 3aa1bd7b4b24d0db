/*
 * Bindable state of the device list: loading and empty flags, total count, page count, header pin
 * state, and the sort field and direction. Each setter notifies listeners only when the stored
 * value really changes. sortDirections remembers one direction per sort field, so returning to a
 * field restores its last direction.
 */
package de.quadato.smokerapp.datasetviews.devicelistview;

import androidx.databinding.BaseObservable;
import androidx.databinding.Bindable;

import de.quadato.common.collections.concurrency.ConcurrentDoubleLinkedHashMap;
import de.quadato.iotapi.devices.SortDirection;
import de.quadato.iotapi.devices.SortField;

import java.util.EnumSet;

public final class DeviceListViewData extends BaseObservable {
    public final ConcurrentDoubleLinkedHashMap<SortField, SortDirection> sortDirections = new ConcurrentDoubleLinkedHashMap<>();

    {
        // Every field starts as Descending, so setSortField always finds a stored direction to
        // restore.
        EnumSet<SortField> sortFields = EnumSet.allOf(SortField.class);
        for(SortField sortField : sortFields) {
            this.sortDirections.put(sortField, SortDirection.Descending);
        }
    }

    public boolean loading = false;
    public int totalSize = 0;
    public boolean empty;
    public int pageCount = 1;
    public boolean headerPinned;
    public SortField sortField = SortField.Status;
    public SortDirection sortDirection = SortDirection.Descending;

    public void setEmpty(boolean value) {
        if(this.empty != value) {
            this.empty = value;
            notifyPropertyChanged(104);
        }
    }

    @SuppressWarnings("unused")
    @Bindable
    public boolean isHeaderPinned() {
        return headerPinned;
    }

    public void setPageCount(int size) {
        // Clamped to at least 1, so a response with 0 pages still reports one page.
        size = Math.max(1, size);
        if(size != pageCount) {
            pageCount = size;
            notifyPropertyChanged(263);
        }
    }

    public void setTotalSize(int value) {
        // Negative counts are stored as 0.
        value = Math.max(0, value);
        if(this.totalSize != value) {
            this.totalSize = value;
            notifyPropertyChanged(184);
        }
    }

    public void setSortDirection(SortDirection sortDirection) {
        final SortDirection oldValue = this.sortDirection;
        // Null falls back to Descending, the same default every field starts with.
        if(null == sortDirection) {
            sortDirection = SortDirection.Descending;
        }
        if(sortDirection != oldValue) {
            this.sortDirection = sortDirection;
            // Stores the direction under the current field, so it comes back when that field is
            // selected again.
            if(this.sortDirections.get(this.sortField) != sortDirection) {
                this.sortDirections.put(this.sortField, sortDirection);
            }
            notifyPropertyChanged(318);
        }
    }
}
