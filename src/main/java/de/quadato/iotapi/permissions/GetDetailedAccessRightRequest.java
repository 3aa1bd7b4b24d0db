/*
 * Describes a GET for the detailed access right of one resource, sent with no body. The reply is
 * read as one object mapped to GetDetailedAccessRightResponse, which
 * DetailedAccessRightImplementation backs.
 */
package de.quadato.iotapi.permissions;

import androidx.annotation.NonNull;

import de.quadato.common.network.controller.BaseRequest;
import de.quadato.common.network.controller.PayloadType;
import de.quadato.common.network.controller.ResponseType;
import de.quadato.common.network.web.HttpMethod;

import unnamed.CoreUtils;

class GetDetailedAccessRightRequest extends BaseRequest {
    /**
     * Base Uri containing http(s)://host.url:port
     */
    private String baseUri;

    private String id;

    @NonNull
    @Override
    public final String getUrl() {
        // The builder already holds baseUri and the resources path, and CoreUtils.appendTwoAndGet
        // then receives id and "/detailed". This places id between the resources path and the
        // /detailed suffix, so id must be set before this runs.
        return CoreUtils.appendTwoAndGet(new StringBuilder().append(baseUri).append("/api/v1/permissions-info/resources/"), id,
                                         "/detailed");
    }

    @NonNull
    @Override
    public final Class<GetDetailedAccessRightResponse> getResponseClass() {
        return GetDetailedAccessRightResponse.class;
    }

    @NonNull
    @Override
    public final ResponseType getResponseType() {
        return ResponseType.Object;
    }

    @NonNull
    @Override
    public final PayloadType getContentType() {
        return PayloadType.None;
    }

    @NonNull
    @Override
    public final HttpMethod getMethod() {
        return HttpMethod.Get;
    }
}
