/*
 * Describes a bodiless GET that loads one company by its uuid. The uuid is placed in the path, and
 * the reply is read as a single CompanyEntry through GetCompanyResponse.
 */
package de.quadato.iotapi.account;

import androidx.annotation.NonNull;

import de.quadato.common.network.controller.BaseRequest;
import de.quadato.common.network.controller.PayloadType;
import de.quadato.common.network.controller.ResponseType;
import de.quadato.common.network.web.HttpMethod;

class GetCompanyRequest extends BaseRequest {

    private String baseUri;
    private String id;

    public GetCompanyRequest(@NonNull String baseUri, @NonNull String id) {
        this.baseUri = baseUri;
        this.id = id;
    }

    @NonNull
    @Override
    public final String getUrl() {
        // The id is appended as is, so id c1 gives the base URI followed by
        // /api/v1/company/byUuid/c1.
        return this.baseUri + "/api/v1/company/byUuid/" + this.id;
    }

    @NonNull
    @Override
    public final Class<GetCompanyResponse> getResponseClass() {
        return GetCompanyResponse.class;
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
