/*
 * Holds the device trees from a device tree reply as a read-only indexed collection. Jackson
 * decodes the JSON array into DeviceTree objects and passes them to the annotated constructor,
 * which wraps them in a list. Every query method delegates to that list and falls back to an empty
 * result when the list is null.
 */
package de.quadato.iotapi.devices;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import de.quadato.common.network.controller.KeepConstructor;

import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

@KeepConstructor
class GetDeviceTreeResponseImplementation implements GetDeviceTreeResponse {
    /**
     * This is a fixed-size list backed by the constructor's array.
     */
    private final List<DeviceTree> items;

    @JsonCreator
    public GetDeviceTreeResponseImplementation(@JsonDeserialize(as = DeviceTree[].class) DeviceTree[] items) {
        // Arrays.asList keeps the array instead of copying it, and a null array makes it throw
        // NullPointerException.
        this.items = Arrays.asList(items);
    }

    @Override
    public final boolean contains(DeviceTree o) {
        // A ClassCastException is thrown when the argument is not a DeviceTree.
        return this.items != null && this.items.contains(o);
    }

    @Override
    public final DeviceTree get(@IntRange(from = 0) int index) {
        // An index outside 0 to getSize() - 1 throws IndexOutOfBoundsException from the list.
        return this.items == null ? null : this.items.get(index);
    }

    @IntRange(from = 0)
    @Override
    public final int getSize() {
        return this.items != null ? this.items.size() : 0;
    }

    @IntRange(from = -1)
    @Override
    public final <U extends DeviceTree> int indexOf(U o) {
        // This returns -1 when the item is not found. A non-DeviceTree argument throws
        // ClassCastException.
        return this.items == null ? -1 : this.items.indexOf(o);
    }

    @Override
    public final boolean isEmpty() {
        return getSize() == 0;
    }

    @NonNull
    @Override
    public final Iterator<DeviceTree> iterator() {
        return this.items == null ? Collections.emptyIterator() : this.items.iterator();
    }

    @NonNull
    @Override
    public final DeviceTree[] toArray(DeviceTree[] o) {
        // The passed array is not filled; a new array sized to the list is returned instead.
        return this.items == null ? new DeviceTree[0] : this.items.toArray(new DeviceTree[0]);
    }

    @NonNull
    @Override
    public final Object[] toArray() {
        return this.items == null ? new Object[0] : this.items.toArray(new Object[0]);
    }
}
