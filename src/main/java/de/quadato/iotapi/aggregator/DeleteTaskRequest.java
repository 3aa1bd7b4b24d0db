/*
 * Sends an HTTP DELETE to /api/v1/tasks/{uuid} with no body; for example uuid "t9" gives baseUri +
 * "/api/v1/tasks/t9".
 */
package de.quadato.iotapi.aggregator;

import androidx.annotation.NonNull;

import de.quadato.common.network.controller.BaseRequest;
import de.quadato.common.network.controller.PayloadType;
import de.quadato.common.network.web.HttpMethod;

class DeleteTaskRequest extends BaseRequest {

    private final String baseUri;
    private final String uuid;

    public DeleteTaskRequest(@NonNull String baseUri, @NonNull String uuid) {
        this.baseUri = baseUri;
        this.uuid = uuid;
    }

    @NonNull
    @Override
    public final String getUrl() {
        // The uuid is appended as given, with no URL encoding.
        return baseUri + "/api/v1/tasks/" + uuid;
    }

    @NonNull
    @Override
    public final Class<AcceptTaskResponse> getResponseClass() {
        return AcceptTaskResponse.class;
    }

    @NonNull
    @Override
    public final PayloadType getContentType() {
        // Empty payload type: a DELETE here carries no request body.
        return PayloadType.Empty;
    }

    @NonNull
    @Override
    public final HttpMethod getMethod() {
        return HttpMethod.Delete;
    }
}
