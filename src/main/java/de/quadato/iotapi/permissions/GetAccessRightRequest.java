/*
 * Describes a GET for the access right of one resource, built from baseUri, the permissions-info
 * resources path and id. It sends no body, and the reply is read as a single object that Jackson
 * maps to GetAccessRightResponse.
 */
package de.quadato.iotapi.permissions;

import androidx.annotation.NonNull;

import de.quadato.common.network.controller.BaseRequest;
import de.quadato.common.network.controller.PayloadType;
import de.quadato.common.network.controller.ResponseType;
import de.quadato.common.network.web.HttpMethod;

class GetAccessRightRequest extends BaseRequest {
    /**
     * Base Uri containing http(s)://host.url:port
     */
    private String baseUri;

    private String id;

    GetAccessRightRequest() {}

    @NonNull
    @Override
    public final String getUrl() {
        // Plain concatenation writes a null field as the text "null", so baseUri and id must be
        // set before this runs. For id "r1" the path ends in /resources/r1.
        return baseUri + "/api/v1/permissions-info/resources/" + id;
    }

    @NonNull
    @Override
    public final Class<GetAccessRightResponse> getResponseClass() {
        return GetAccessRightResponse.class;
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
