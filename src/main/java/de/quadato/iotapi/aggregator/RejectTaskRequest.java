/*
 * Describes the call that declines a task. The path is the tasks endpoint for the uuid plus
 * "/decline", sent as a GET with an empty body. The reply is read as one RejectTaskResponse
 * object. baseUri and uuid are set in the constructor and only read afterwards.
 */
package de.quadato.iotapi.aggregator;

import androidx.annotation.NonNull;

import de.quadato.common.network.controller.BaseRequest;
import de.quadato.common.network.controller.PayloadType;
import de.quadato.common.network.controller.ResponseType;
import de.quadato.common.network.web.HttpMethod;

import unnamed.CoreUtils;

class RejectTaskRequest extends BaseRequest {
    private final String baseUri;
    private final String uuid;

    public RejectTaskRequest(final @NonNull String baseUri, final @NonNull String uuid) {
        this.baseUri = baseUri;
        this.uuid = uuid;
    }

    /**
     * Passes baseUri, "/api/v1/tasks/", the uuid and "/decline" to CoreUtils.appendTwoAndGet in
     * that order.
     */
    @Override
    public final @NonNull String getUrl() {
        return CoreUtils.appendTwoAndGet(new StringBuilder().append(baseUri)
                .append("/api/v1/tasks/"), uuid, "/decline");
    }

    @Override
    public final @NonNull Class<RejectTaskResponse> getResponseClass() {
        return RejectTaskResponse.class;
    }

    @Override
    public final @NonNull ResponseType getResponseType() {
        return ResponseType.Object;
    }

    @Override
    public final @NonNull PayloadType getContentType() {
        return PayloadType.Empty;
    }

    /**
     * Declining uses GET here, while the ownership-transfer and shared-permission reject calls use
     * POST.
     */
    @Override
    public final @NonNull HttpMethod getMethod() {
        return HttpMethod.Get;
    }
}
