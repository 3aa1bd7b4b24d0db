/*
 * Describes a bodiless DELETE that removes one account's rights on one resource. Both identifiers
 * sit in the URL path, and the call expects an object response.
 */
package de.quadato.iotapi.permissions;

import androidx.annotation.NonNull;

import de.quadato.common.network.controller.BaseRequest;
import de.quadato.common.network.controller.PayloadType;
import de.quadato.common.network.controller.ResponseType;
import de.quadato.common.network.web.HttpMethod;

class DeleteResourceUserRightsRequest extends BaseRequest {

    private String baseUri;

    private String account;

    private String resource;

    @NonNull
    @Override
    public final String getUrl() {
        // Plain concatenation: account "a1" and resource "r9" give base +
        // "/api/v1/permissions/accounts/a1/resources/r9"; values go in without encoding, and nulls
        // appear as "null".
        return baseUri + "/api/v1/permissions/accounts/" + account + "/resources/" + resource;
    }

    @NonNull
    @Override
    public final Class<DeleteResourceUserRightsResponse> getResponseClass() {
        return DeleteResourceUserRightsResponse.class;
    }

    @Override
    public @NonNull
    final ResponseType getResponseType() {
        return ResponseType.Object;
    }

    @Override
    public @NonNull
    final PayloadType getContentType() {
        return PayloadType.None;
    }

    @Override
    public @NonNull
    final HttpMethod getMethod() {
        return HttpMethod.Delete;
    }
}
