/*
 * Describes a POST to the roles endpoint that creates a user role entry. It sends the held Role as
 * the JSON body and expects one CreateUserRoleResponse object back.
 */
package de.quadato.iotapi.permissions;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import de.quadato.common.network.controller.BaseRequest;
import de.quadato.common.network.controller.PayloadType;
import de.quadato.common.network.controller.ResponseType;
import de.quadato.common.network.web.HttpMethod;

import unnamed.CoreUtils;

class CreateUserRoleEntryRequest extends BaseRequest {

    private String baseUri;

    private Role update;

    @NonNull
    @Override
    public final String getUrl() {
        return CoreUtils.appendTwoAndGet(new StringBuilder(), baseUri, "/api/v1/permissions/roles");
    }

    @NonNull
    @Override
    public final Class<CreateUserRoleResponse> getResponseClass() {
        return CreateUserRoleResponse.class;
    }

    @Override
    public @NonNull
    final ResponseType getResponseType() {
        return ResponseType.Object;
    }

    @Override
    public @NonNull
    final PayloadType getContentType() {
        return PayloadType.Json;
    }

    @Override
    public @NonNull
    final HttpMethod getMethod() {
        return HttpMethod.Post;
    }

    /**
     * The Role is returned as is, so its own serialization defines the body; a null role gives a
     * null request object.
     */
    @Override
    public @Nullable
    final Object getRequestObject() {
        return update;
    }
}
