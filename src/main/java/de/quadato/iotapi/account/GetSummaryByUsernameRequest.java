/*
 * Describes a bodiless GET for an account summary looked up by user name, with the name placed in
 * the path. The reply is read as GetSummaryByUsernameResponse, an IAccount that carries the
 * account uuid.
 */
package de.quadato.iotapi.account;

import androidx.annotation.NonNull;

import de.quadato.common.network.controller.BaseRequest;
import de.quadato.common.network.controller.PayloadType;
import de.quadato.common.network.controller.ResponseType;
import de.quadato.common.network.web.HttpMethod;

/**
 * returns an account summary for a user name
 */
class GetSummaryByUsernameRequest extends BaseRequest {

    private String baseUri;
    private String user;

    /**
     * Both values are stored unchanged and are read only by getUrl.
     */
    public GetSummaryByUsernameRequest(@NonNull final String baseUri, @NonNull final String user) {
        this.baseUri = baseUri;
        this.user = user;
    }

    @NonNull
    @Override
    public final String getUrl() {
        // The user name is appended as is, so user u1 makes the URL end in
        // /summaryByCognitoUserName/u1.
        return this.baseUri + "/api/v1/account/summaryByCognitoUserName/" + this.user;
    }

    @NonNull
    @Override
    public final Class<GetSummaryByUsernameResponse> getResponseClass() {
        return GetSummaryByUsernameResponse.class;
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
