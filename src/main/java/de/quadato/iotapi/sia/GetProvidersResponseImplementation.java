/*
 * Holds the decoded provider list and serves the ReadOnlyCollection methods by delegating to a
 * private ArrayList. Jackson builds it through the array constructor at the end. The no-argument
 * constructor gives an empty list, so getSize is 0 and isEmpty is true.
 */
package de.quadato.iotapi.sia;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import de.quadato.common.collections.CollectionsUtil;
import de.quadato.common.collections.ReadOnlyCollections;
import de.quadato.common.network.controller.KeepConstructor;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

@KeepConstructor
class GetProvidersResponseImplementation extends ProviderEntryImplementation implements GetProvidersResponse {

    private final List<ProviderEntry> providers;

    public GetProvidersResponseImplementation() {
        this.providers = new ArrayList<>();
    }

    @Override
    public final boolean contains(final ProviderEntry o) {
        // Lookups use equals, which for ProviderEntryImplementation compares only the uuid, so any
        // entry with the same uuid matches.
        return providers.contains(o);
    }

    @Override
    public final ProviderEntry get(@IntRange(from = 0) final int index) {
        return providers.get(index);
    }

    @Override
    @IntRange(from = 0)
    public final int getSize() {
        return providers.size();
    }

    @Override
    @IntRange(from = -1)
    public final <U extends ProviderEntry> int indexOf(final U o) {
        // Same rule as contains: a foreign type throws rather than yielding -1.
        return providers.indexOf(o);
    }

    @Override
    public final boolean isEmpty() {

        return providers.isEmpty();
    }

    @Override
    @NonNull
    public final Iterator<ProviderEntry> iterator() {
        return ReadOnlyCollections.asReadOnlyCollection(providers).iterator();
    }

    @Override
    @NonNull
    public final Object[] toArray() {
        // ArrayList returns a fresh array, so changing that array does not touch the stored list.
        return providers.toArray();
    }

    @Override
    @NonNull
    public final ProviderEntry[] toArray(final ProviderEntry[] a) {
        return providers.toArray(a);
    }

    @JsonCreator
    public GetProvidersResponseImplementation(@JsonDeserialize(as = ProviderEntry[].class) final ProviderEntry[] entries) {
        // Each array element is decoded as ProviderEntryImplementation through the annotation on
        // ProviderEntry. Wrapping the result in new ArrayList copies the elements into a list this
        // object owns.
        providers = new ArrayList<>(CollectionsUtil.asArrayList(entries));
    }

}
