/*
 * Describes a PUT to the company byUuidsList endpoint that sends the wanted company uuids as a
 * JSON body. The reply is read as GetCompaniesByUuidsResponse, a list of CompanyEntry. The
 * constructor stores the ids array, and getIds reads it back when the body is built.
 */
package de.quadato.iotapi.account;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fasterxml.jackson.annotation.JsonProperty;

import de.quadato.common.network.controller.BaseRequest;
import de.quadato.common.network.controller.PayloadType;
import de.quadato.common.network.controller.ResponseType;
import de.quadato.common.network.web.HttpMethod;

import unnamed.CoreUtils;

/**
 * returns the companies for the given uuids
 */
class GetCompaniesByUuidsRequest extends BaseRequest {

    private String baseUri;
    private String[] ids;

    GetCompaniesByUuidsRequest(final String pBaseUri, final String[] pIds) {
        this.baseUri = pBaseUri;
        // The array is kept by reference, so any change the caller makes to it before the body is
        // built shows up in the body.
        this.ids = pIds;
    }

    public static String[] getIds(final GetCompaniesByUuidsRequest pRequest) {
        return pRequest.ids;
    }

    @NonNull
    @Override
    public final String getUrl() {
        return CoreUtils.appendTwoAndGet(new StringBuilder(), this.baseUri, "/api/v1/company/byUuidsList");
    }

    @NonNull
    @Override
    public final Class<GetCompaniesByUuidsResponse> getResponseClass() {
        return GetCompaniesByUuidsResponse.class;
    }

    @NonNull
    @Override
    public final ResponseType getResponseType() {
        return ResponseType.Object;
    }

    @NonNull
    @Override
    public final PayloadType getContentType() {
        return PayloadType.Json;
    }

    @NonNull
    @Override
    public final HttpMethod getMethod() {
        return HttpMethod.Put;
    }

    @Nullable
    @Override
    public final Object getRequestObject() {
        // Serializes to an object with a single uuids field; for example, ids a and b give
        // {"uuids":["a","b"]}.
        return new Object() {
            @JsonProperty("uuids")
            private final String[] uuids = GetCompaniesByUuidsRequest.getIds(GetCompaniesByUuidsRequest.this);
        };

    }
}
