/*
 * Describes a GET for the user rights of one account, sent with no body. The reply is a JSON list
 * that Jackson maps to GetAccountUserRightsResponse.
 */
package de.quadato.iotapi.permissions;

import androidx.annotation.NonNull;

import de.quadato.common.network.controller.BaseRequest;
import de.quadato.common.network.controller.PayloadType;
import de.quadato.common.network.controller.ResponseType;
import de.quadato.common.network.web.HttpMethod;

class GetAccountUserRightsRequest extends BaseRequest {
    /**
     * Base Uri containing http(s)://host.url:port
     */
    private String baseUri;

    private String id;

    GetAccountUserRightsRequest() {}

    @NonNull
    @Override
    public final String getUrl() {
        // baseUri and id must both be set first, because concatenation turns a null into the text
        // "null" in the path. For id "a1" the path ends in /accounts/a1.
        return baseUri + "/api/v1/permissions/accounts/" + id;
    }

    @NonNull
    @Override
    public final Class<GetAccountUserRightsResponse> getResponseClass() {
        return GetAccountUserRightsResponse.class;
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
