/*
 * GET request for the account's task list at the base URI plus /api/v1/tasks, with an empty
 * payload. The reply is parsed as one GetTasksResponse object built from a JSON array of tasks.
 */
package de.quadato.iotapi.aggregator;

import androidx.annotation.NonNull;

import de.quadato.common.network.controller.BaseRequest;
import de.quadato.common.network.controller.PayloadType;
import de.quadato.common.network.controller.ResponseType;
import de.quadato.common.network.web.HttpMethod;

import unnamed.CoreUtils;

class GetTasksRequest extends BaseRequest {
    private String baseUri;

    public GetTasksRequest(@NonNull String baseUri) {
        this.baseUri = baseUri;
    }

    @Override
    public final @NonNull String getUrl() {
        // For base B the URL is B/api/v1/tasks; B is appended unchanged.
        return CoreUtils.appendTwoAndGet(new StringBuilder(), baseUri, "/api/v1/tasks");
    }

    @Override
    public final @NonNull Class<GetTasksResponse> getResponseClass() {
        return GetTasksResponse.class;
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
