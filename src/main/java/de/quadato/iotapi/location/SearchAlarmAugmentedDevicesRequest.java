/*
 * Describes a GET for devices with alarms. The query string is whatever the criteria object
 * renders through toString. The reply is read as a single JSON object and mapped to
 * SearchAlarmAugmentedDevicesResponse.
 */
package de.quadato.iotapi.location;

import androidx.annotation.NonNull;

import de.quadato.common.network.controller.BaseRequest;
import de.quadato.common.network.controller.PayloadType;
import de.quadato.common.network.controller.ResponseType;
import de.quadato.common.network.web.HttpMethod;
import de.quadato.iotapi.devices.SearchAlarmDevicesQuery;

class SearchAlarmAugmentedDevicesRequest extends BaseRequest {
    private final String baseUri;
    private final SearchAlarmDevicesQuery criteria;

    public SearchAlarmAugmentedDevicesRequest(@NonNull final String baseUri, @NonNull final SearchAlarmDevicesQuery criteria) {
        this.baseUri = baseUri;
        this.criteria = criteria;
    }

    @Override
    @NonNull
    public final String getUrl() {
        // The criteria are appended through their toString, so SearchAlarmDevicesQuery must render
        // an already-encoded query; when it renders as "", the URL ends in a bare "?".
        return baseUri + "/api/v1/location/devices/alarm?" + criteria;
    }

    @Override
    @NonNull
    public final Class<SearchAlarmAugmentedDevicesResponse> getResponseClass() {
        return SearchAlarmAugmentedDevicesResponse.class;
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
