/*
 * Describes a GET for the user rights one account holds on one resource, with no body. The reply
 * is a single object that Jackson maps to GetResourceUserRightsResponse.
 */
package de.quadato.iotapi.permissions;

import androidx.annotation.NonNull;

import de.quadato.common.network.controller.BaseRequest;
import de.quadato.common.network.controller.PayloadType;
import de.quadato.common.network.controller.ResponseType;
import de.quadato.common.network.web.HttpMethod;

class GetResourceUserRightsRequest extends BaseRequest {
    /**
     * Base Uri containing http(s)://host.url:port
     */
    private String baseUri;

    private String account;
    private String resource;

    GetResourceUserRightsRequest() {}

    @NonNull
    @Override
    public final String getUrl() {
        // Both ids go into the path in order, so both must be set beforehand. For account "a1" and
        // resource "r1" the path ends in /accounts/a1/resources/r1.
        return baseUri + "/api/v1/permissions/accounts/" + account + "/resources/" + resource;
    }

    @NonNull
    @Override
    public final Class<GetResourceUserRightsResponse> getResponseClass() {
        return GetResourceUserRightsResponse.class;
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
