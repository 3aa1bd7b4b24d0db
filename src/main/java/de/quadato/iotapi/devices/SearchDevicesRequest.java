/*
 * Describes a GET request for one page of filtered devices; all filters travel in the query string
 * built by SearchDevicesQuery.toString, and the JSON object reply is read into
 * SearchDevicesResponse.
 */
package de.quadato.iotapi.devices;

import androidx.annotation.NonNull;

import de.quadato.common.network.controller.BaseRequest;
import de.quadato.common.network.controller.PayloadType;
import de.quadato.common.network.controller.ResponseType;
import de.quadato.common.network.web.HttpMethod;

class SearchDevicesRequest extends BaseRequest {
    private String baseUri;
    private SearchDevicesQuery criteria;

    public SearchDevicesRequest(@NonNull String baseUri, @NonNull SearchDevicesQuery criteria) {
        this.baseUri = baseUri;
        this.criteria = criteria;
    }

    @Override
    @NonNull
    public final String getUrl() {
        // String concatenation calls criteria.toString() at this point, so any change made to the
        // query after construction shows up in the next URL built.
        return baseUri + "/api/v1/devices/filteredSearchPaginated" + "?" + criteria;
    }

    @Override
    @NonNull
    public final Class<SearchDevicesResponse> getResponseClass() {
        return SearchDevicesResponse.class;
    }

    @Override
    @NonNull
    public final ResponseType getResponseType() {
        return ResponseType.Object;
    }

    @Override
    @NonNull
    public final PayloadType getContentType() {
        return PayloadType.None;
    }

    @Override
    @NonNull
    public final HttpMethod getMethod() {
        return HttpMethod.Get;
    }
}
