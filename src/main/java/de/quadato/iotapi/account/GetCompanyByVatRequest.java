/*
 * Describes a JSON POST that checks a VAT id against existing companies. The id is sent in the
 * Payload body as vatId, and the reply is read as GetCompanyByVatResponse. The skip flag both adds
 * the skipJwt query parameter and makes the request cacheable.
 */
package de.quadato.iotapi.account;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fasterxml.jackson.annotation.JsonClassDescription;
import com.fasterxml.jackson.annotation.JsonProperty;

import de.quadato.common.network.controller.BaseRequest;
import de.quadato.common.network.controller.PayloadType;
import de.quadato.common.network.controller.ResponseType;
import de.quadato.common.network.web.HttpMethod;

import unnamed.CoreUtils;

// the response only tells whether a company with the given vat id exists
class GetCompanyByVatRequest extends BaseRequest {

    private String baseUri;
    private String id;
    /**
     * Set at construction and read by both getUrl and isCacheable, so the query parameter and
     * cacheability always agree.
     */
    private boolean skip;

    public GetCompanyByVatRequest(@NonNull final String baseUri, @NonNull final String id, final boolean skip) {
        this.baseUri = baseUri;
        this.id = id;
        this.skip = skip;
    }

    @NonNull
    @Override
    public final String getUrl() {
        String url = CoreUtils.appendTwoAndGet(new StringBuilder(), this.baseUri, "/api/v1/company/byVAT");

        if (skip) {
            // This is appended after the path, so the URL then ends in
            // /api/v1/company/byVAT?skipJwt=true.
            url = CoreUtils.concatTwo(url, "?skipJwt=true");
        }

        return url;
    }

    @NonNull
    @Override
    public final Class<GetCompanyByVatResponse> getResponseClass() {
        return GetCompanyByVatResponse.class;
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
        return HttpMethod.Post;
    }

    @Nullable
    @Override
    public final Object getRequestObject() {
        // A new Payload is built on each call from the id stored at construction.
        return new Payload(this.id);
    }

    @Override
    public final boolean isCacheable() {
        return this.skip;
    }

    /**
     * The body type, serialized as {"vatId": id}; it carries the class description
     * CompanyAlreadyUsedRequest.
     */
    @JsonClassDescription("CompanyAlreadyUsedRequest")
    public static class Payload {

        @JsonProperty("vatId")
        private final String vatId;

        public Payload(final String pVatId) {
            this.vatId = pVatId;
        }
    }
}
