/*
 * Describes a JSON POST that creates an account for a user together with a new company. The
 * overrides supply the URL, method, content type and response class, and getRequestObject supplies
 * the body. The one flag skipAuthorization drives both the skipJwt query parameter and the result
 * of isCacheable.
 */
package de.quadato.iotapi.account;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fasterxml.jackson.annotation.JsonProperty;

import de.quadato.common.network.controller.BaseRequest;
import de.quadato.common.network.controller.PayloadType;
import de.quadato.common.network.web.HttpMethod;

/**
 * creates an account for the given user together with a new company
 */
class CreateAccountRequest extends BaseRequest {

    private boolean skipAuthorization;
    private String baseUri;
    private String user;
    private Company newCompany;


    public static String getUser(CreateAccountRequest pRequest) {
        return pRequest.user;
    }


    public static Company getCompany(CreateAccountRequest pRequest) {
        return pRequest.newCompany;
    }

    @NonNull
    @Override
    public final String getUrl() {
        // With baseUri /srv and the flag set, this gives /srv/api/v1/private/account?skipJwt=true;
        // without the flag the query part is left off.
        String url = this.baseUri + "/api/v1/private/account";

        if (skipAuthorization) {
            url += "?skipJwt=true";
        }

        return url;
    }

    @NonNull
    @Override
    public final Class<CreateAccountResponse> getResponseClass() {
        return CreateAccountResponse.class;
    }

    @NonNull
    @Override
    public final PayloadType getContentType() {
        return PayloadType.Json;
    }

    @NonNull
    @Override
    public final HttpMethod getMethod() {
        return HttpMethod.Post;
    }

    @Nullable
    @Override
    public final Object getRequestObject() {
        // The anonymous body reads user and company through the static accessors each time it is
        // built, and serializes them as cognitoUsername and company.
        return new Object() {
            @JsonProperty("cognitoUsername")
            private final String cognitoUsername = CreateAccountRequest.getUser(CreateAccountRequest.this);
            @JsonProperty("company")
            private final Company company = CreateAccountRequest.getCompany(CreateAccountRequest.this);
        };
    }

    @Override
    public final boolean isCacheable() {
        return skipAuthorization;
    }
}
