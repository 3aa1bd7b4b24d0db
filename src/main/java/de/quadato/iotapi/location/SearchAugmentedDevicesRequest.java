/*
 * Describes a GET for the filtered, paginated device search. Filters and paging come from the
 * criteria's string form. The reply is read as one JSON object and mapped to
 * SearchAugmentedDevicesResponse.
 */
package de.quadato.iotapi.location;

import androidx.annotation.NonNull;

import de.quadato.common.network.controller.BaseRequest;
import de.quadato.common.network.controller.PayloadType;
import de.quadato.common.network.controller.ResponseType;
import de.quadato.common.network.web.HttpMethod;
import de.quadato.iotapi.devices.SearchDevicesQuery;

class SearchAugmentedDevicesRequest extends BaseRequest {
    private final SearchDevicesQuery criteria;
    private final String baseUri;

    public SearchAugmentedDevicesRequest(@NonNull final String baseUri, @NonNull final SearchDevicesQuery criteria) {
        this.baseUri = baseUri;
        this.criteria = criteria;
    }

    @Override
    @NonNull
    public final String getUrl() {
        // The criteria are appended through their toString, so SearchDevicesQuery must produce the
        // encoded query parameters; an empty rendering leaves the URL ending in "?".
        return baseUri + "/api/v1/location/devices/filteredSearchPaginated?" + criteria;
    }

    @Override
    @NonNull
    public final Class<SearchAugmentedDevicesResponse> getResponseClass() {
        return SearchAugmentedDevicesResponse.class;
    }

    @Override
    public @NonNull
    final PayloadType getContentType() {
        return PayloadType.None;
    }

    @Override
    public @NonNull
    final HttpMethod getMethod() {
        return HttpMethod.Get;
    }

    @Override
    public @NonNull
    final ResponseType getResponseType() {
        return ResponseType.Object;
    }
}
