/*
 * Request that finishes one task on the aggregator, identified by its uuid. BaseRequest consumes
 * the overridden getters: the URL is built from the base URI and task uuid, the reply is parsed as
 * a single FinishTaskResponse object, and the request is a GET with an empty payload.
 */
package de.quadato.iotapi.aggregator;

import androidx.annotation.NonNull;

import de.quadato.common.network.controller.BaseRequest;
import de.quadato.common.network.controller.PayloadType;
import de.quadato.common.network.controller.ResponseType;
import de.quadato.common.network.web.HttpMethod;

import unnamed.CoreUtils;

class FinishTaskRequest extends BaseRequest {

    private final String baseUri;
    private final String uuid;

    public FinishTaskRequest(@NonNull String baseUri, @NonNull String uuid) {
        this.baseUri = baseUri;
        this.uuid = uuid;
    }

    @Override
    public final @NonNull String getUrl() {
        // For base B and uuid U this yields B/api/v1/tasks/U/finish; B is used verbatim, so a
        // trailing slash on it produces a double slash.
        return CoreUtils.appendTwoAndGet(new StringBuilder().append(baseUri).append("/api/v1/tasks/"), uuid, "/finish");
    }

    @Override
    public final @NonNull Class<FinishTaskResponse> getResponseClass() {
        return FinishTaskResponse.class;
    }

    @Override
    public final @NonNull ResponseType getResponseType() {
        return ResponseType.Object;
    }

    @Override
    public final @NonNull PayloadType getContentType() {
        return PayloadType.Empty;
    }

    @Override
    public final @NonNull HttpMethod getMethod() {
        return HttpMethod.Get;
    }

}
