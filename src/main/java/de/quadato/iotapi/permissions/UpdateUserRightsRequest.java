/*
 * Describes a PUT that replaces one account's rights on one resource. The account id and the
 * update's resource UUID together form the URL, the update itself is sent as the JSON body, and
 * the reply is read as an UpdateUserRightsResponse.
 */
package de.quadato.iotapi.permissions;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import de.quadato.common.network.controller.BaseRequest;
import de.quadato.common.network.controller.PayloadType;
import de.quadato.common.network.controller.ResponseType;
import de.quadato.common.network.web.HttpMethod;

/**
 * PUT request that updates an account's rights on a resource.
 */
class UpdateUserRightsRequest extends BaseRequest {

    private String id;
    private String baseUri;

    private UserRightsUpdate update;

    @Override
    @NonNull
    public final String getUrl() {
        // Needs update to be set first; with id A and resource R the path after baseUri is
        // /api/v1/permissions/accounts/A/resources/R.
        return baseUri + "/api/v1/permissions/accounts/" + id + "/resources/" + update.getResourceUuid();
    }

    @Override
    @NonNull
    public final Class<UpdateUserRightsResponse> getResponseClass() {
        return UpdateUserRightsResponse.class;
    }

    @Override
    @NonNull
    public final ResponseType getResponseType() {
        return ResponseType.Object;
    }

    @Override
    @NonNull
    public final PayloadType getContentType() {
        return PayloadType.Json;
    }

    @Override
    @Nullable
    public final Object getRequestObject() {
        return update;
    }

    @Override
    @NonNull
    public final HttpMethod getMethod() {
        return HttpMethod.Put;
    }
}
