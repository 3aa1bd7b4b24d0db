/*
 * Describes the POST that looks up the registrations of a node. The account is required, while
 * company, building and node may be null. getRequestObject packs the four values into a Payload
 * whose JSON keys end in Uuid, and the reply is decoded as GetRegistrationsResponse, which maps to
 * a Registrations implementation.
 */
package de.quadato.iotapi.sia;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fasterxml.jackson.annotation.JsonClassDescription;
import com.fasterxml.jackson.annotation.JsonProperty;

import de.quadato.common.network.controller.BaseRequest;
import de.quadato.common.network.controller.PayloadType;
import de.quadato.common.network.controller.ResponseType;
import de.quadato.common.network.web.HttpMethod;

import unnamed.CoreUtils;

class GetRegistrationsRequest extends BaseRequest {

    private final String account;
    private final String company;
    private final String building;
    private final String node;
    private final String baseUri;

    /**
     * Argument order matters: the five strings share one type, so swapping two still compiles but
     * sends them under the wrong keys.
     */
    public GetRegistrationsRequest(@NonNull final String baseUri, @NonNull final String account, @Nullable final String company, @Nullable final String building, @Nullable final String node) {
        super();
        this.account = account;
        this.company = company;
        this.building = building;
        this.node = node;
        this.baseUri = baseUri;
    }

    @Override
    @NonNull
    public final String getUrl() {
        // The URL comes from CoreUtils.appendTwoAndGet with baseUri and "/api/v1/registration";
        // the filter values travel in the body, not in the URL.
        return CoreUtils.appendTwoAndGet(new StringBuilder(), baseUri, "/api/v1/registration");
    }

    @Override
    @NonNull
    public final Class<GetRegistrationsResponse> getResponseClass() {
        return GetRegistrationsResponse.class;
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
    @NonNull
    public final HttpMethod getMethod() {
        return HttpMethod.Post;
    }

    @Override
    @Nullable
    public final Object getRequestObject() {
        // Built fresh on every call; account becomes accountUuid, company becomes companyUuid, and
        // so on in field order.
        return new Payload(account, company, building, node);
    }

    @SuppressWarnings("CanBeFinal")
    @JsonClassDescription("GetRegistrationsRequest")
    public static class Payload {
        @JsonProperty("accountUuid")
        private final String accountUuid;

        @JsonProperty("companyUuid")
        private final String companyUuid;

        @JsonProperty("buildingUuid")
        private final String buildingUuid;

        @JsonProperty("nodeUuid")
        private final String nodeUuid;

        /**
         * Takes the values positionally, in the same order as the request fields, with no null
         * checks.
         */
        public Payload(final String accountUuid, final String companyUuid, final String buildingUuid, final String nodeUuid) {
            super();
            this.accountUuid = accountUuid;
            this.companyUuid = companyUuid;
            this.buildingUuid = buildingUuid;
            this.nodeUuid = nodeUuid;
        }

    }

}
