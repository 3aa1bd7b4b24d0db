/*
 * Wraps the heartbeat events of a device history reply in a read-only collection. Jackson builds
 * it through the JsonCreator constructor from a JSON array of HeartbeatEvent. Every collection
 * method then delegates to the list made from that array. When the list is null, each method gives
 * an empty answer instead: false, null, -1, size 0, or an empty iterator or array.
 */
package de.quadato.iotapi.devices;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import de.quadato.common.network.controller.KeepConstructor;

import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * Defines the properties of an enumeration of the devices histories
 */
@KeepConstructor
@SuppressWarnings({"CollectionDeclaredAsConcreteClass", "OverridableMethodCallDuringObjectConstruction", "TypeMayBeWeakened"})
class GetDeviceHistoryBetweenResponseImplementation implements GetDeviceHistoryBetweenResponse {
    private final List<HeartbeatEvent> items;

    /**
     * Initializes a new instance of a GetDeviceHistoryBetweenResponseImplementation class
     *
     * @param items A HeartbeatEvent[] containing the devices histories
     */
    @JsonCreator
    public GetDeviceHistoryBetweenResponseImplementation(@JsonDeserialize(as = HeartbeatEvent[].class) final HeartbeatEvent[] items) {
        super();

        // Arrays.asList wraps the array without copying, giving a fixed-size list whose order
        // matches the JSON array.
        this.items = Arrays.asList(items);
    }

    @Override
    public final boolean contains(final HeartbeatEvent object) {
        return items != null && items.contains(object);
    }

    @Override
    @Nullable
    public final HeartbeatEvent get(@IntRange(from = 0) final int index) {
        // Delegates to List.get, so an index outside 0 to getSize() - 1 throws
        // IndexOutOfBoundsException rather than returning null.
        return (items == null) ? null : items.get(index);
    }

    @Override
    @IntRange(from = 0)
    public final int getSize() {
        return (items != null) ? items.size() : 0;
    }

    @IntRange(from = -1)
    @Override
    @SuppressWarnings("unchecked")
    public final int indexOf(final HeartbeatEvent object) {
        return (items == null) ? -1 : items.indexOf(object);
    }

    @Override
    public final boolean isEmpty() {
        // Derived from getSize, so a null list also counts as empty.
        return getSize() == 0;
    }

    @NonNull
    @Override
    @SuppressWarnings("unchecked")
    public final Iterator<HeartbeatEvent> iterator() {
        return (items == null) ? Collections.emptyIterator() : items.iterator();
    }

    @NonNull
    @Override
    public final HeartbeatEvent[] toArray(@NonNull final HeartbeatEvent[] emptyArray) {
        // Returns a new HeartbeatEvent array holding the items in list order.
        return (items == null) ? new HeartbeatEvent[0] : items.toArray(new HeartbeatEvent[0]);
    }

    @NonNull
    @Override
    public final Object[] toArray() {
        return (items == null) ? new Object[0] : items.toArray(new Object[0]);
    }
}
