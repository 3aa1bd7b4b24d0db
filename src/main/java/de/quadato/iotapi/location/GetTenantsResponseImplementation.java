/*
 * Wraps the tenant array that Jackson deserializes from a get-tenants response in a fixed-size
 * list and answers the GetTenantsResponse queries from it. Every accessor except isEmpty treats a
 * null list as empty, returning false, -1, 0, null or a zero-length array.
 */
package de.quadato.iotapi.location;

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
class GetTenantsResponseImplementation implements GetTenantsResponse
{
    /**
     * Fixed-size list view over the constructor's array, as Arrays.asList produces it; the getters
     * only read it.
     */
    private final List<TenantInfo> items;

    /**
     * Jackson calls this constructor with the whole JSON array, read as TenantInfo[].
     */
    @JsonCreator
    public GetTenantsResponseImplementation(@JsonDeserialize(as = TenantInfo[].class) TenantInfo[] items)
    {
        super();
        this.items = Arrays.asList(items);
    }

    @Override
    public final boolean contains(final TenantInfo o) {
        return this.items != null && this.items.contains(o);
    }

    @NonNull
    @Override
    public final Iterator<TenantInfo> iterator() {
        return this.items == null ? Collections.emptyIterator() : this.items.iterator();
    }

    @NonNull
    @Override
    public final TenantInfo[] toArray(final TenantInfo[] array) {
        // The passed array is never filled; a fresh TenantInfo array is always returned.
        return this.items == null ? new TenantInfo[0] : this.items.toArray(new TenantInfo[0]);
    }

    /**
     * Returns the first matching position through List.indexOf, so -1 means not found; for [a, b,
     * a], indexOf(a) gives 0.
     */
    @IntRange(from = -1L)
    @Override
    public final <U extends TenantInfo> int indexOf(final U o) {
        return (this.items == null) ? -1 : this.items.indexOf(o);
    }

    @Override
    public final TenantInfo get(@IntRange(from = 0L) final int i) {
        // An index outside 0..size-1 throws from the list rather than yielding null.
        return (this.items == null) ? null : this.items.get(i);
    }

    @IntRange(from = 0L)
    @Override
    public final int getSize() {
        return (this.items != null) ? this.items.size() : 0;
    }

    @Override
    public final boolean isEmpty() {
        return this.items.isEmpty();
    }

    @NonNull
    @Override
    public final Object[] toArray() {
        // Copies the list the same way as the typed toArray, but as Object[].
        return (this.items == null) ? new Object[0] : this.items.toArray(new Object[0]);
    }
}
