/*
 * Describes a POST that asks the server to publish statistics for all buildings. The request has
 * no body. The base class reads the URL, method, payload type and response class from the
 * overrides here, and the reply is mapped to PublishBuildingStatsResponse.
 */
package de.quadato.iotapi.location;

import androidx.annotation.NonNull;

import de.quadato.common.network.controller.BaseRequest;
import de.quadato.common.network.controller.PayloadType;
import de.quadato.common.network.web.HttpMethod;

import unnamed.CoreUtils;

class PublishBuildingStatsRequest extends BaseRequest {
    private String baseUri;

    public PublishBuildingStatsRequest(@NonNull String baseUri) {
        this.baseUri = baseUri;
    }

    @Override
    @NonNull
    public final String getUrl() {
        return CoreUtils.appendTwoAndGet(new StringBuilder(), baseUri, "/api/v1/location/statistics/publishAllBuildingStatistics");
    }

    @Override
    public @NonNull
    final Class<PublishBuildingStatsResponse> getResponseClass() {
        return PublishBuildingStatsResponse.class;
    }

    @Override
    public @NonNull
    final PayloadType getContentType() {
        // Empty here, whereas the GET requests in this package use None.
        return PayloadType.Empty;
    }

    @Override
    public @NonNull
    final HttpMethod getMethod() {
        return HttpMethod.Post;
    }
}
