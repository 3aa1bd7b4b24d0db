/*
 * Holds the sort settings for device list queries. toString returns the base query text followed
 * by sortField and sortType parameters, which default to Device and Descending.
 */
package de.quadato.iotapi.devices;

import androidx.annotation.NonNull;

import de.quadato.common.network.controller.KeepConstructor;

import java.util.Locale;

@KeepConstructor
abstract class DevicesQuery extends Query {
    public SortDirection sortDirection = SortDirection.Descending;
    public SortField sortField = SortField.Device;

    public DevicesQuery() {

    }

    @SuppressWarnings("StringConcatenationInsideStringBufferAppend")
    @Override
    public @NonNull String toString() {
        return super.toString() + String.format(Locale.ROOT, "&sortField=%s&sortType=%s", sortField.toString(), sortDirection.toString());
    }
}
