/*
 * Describes a bodiless GET that loads the company linked to one account. The account id goes into
 * the path, and the reply is read as a single CompanyEntry through GetCompanyByAccountResponse.
 */
package de.quadato.iotapi.account;

import androidx.annotation.NonNull;

import de.quadato.common.network.controller.BaseRequest;
import de.quadato.common.network.controller.PayloadType;
import de.quadato.common.network.controller.ResponseType;
import de.quadato.common.network.web.HttpMethod;

class GetCompanyByAccountRequest extends BaseRequest {

    private final String baseUri;
    private final String id;


    public GetCompanyByAccountRequest(@NonNull final String pBaseUrl, @NonNull final String pId) {
        this.baseUri = pBaseUrl;
        this.id = pId;
    }


    @NonNull
    @Override
    public final String getUrl() {
        // The id is appended as is, so id 42 gives the base URI followed by
        // /api/v1/company/byAccount/42.
        return this.baseUri + "/api/v1/company/byAccount/" + this.id;
    }

    @NonNull
    @Override
    public final Class<GetCompanyByAccountResponse> getResponseClass() {
        return GetCompanyByAccountResponse.class;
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
