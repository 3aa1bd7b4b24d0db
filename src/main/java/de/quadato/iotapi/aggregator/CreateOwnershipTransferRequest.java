/*
 * Builds the POST to /api/v1/ownership-transfers from an OwnershipTransferRequest, reading its
 * account UUID, recipient email and building once in the constructor. getRequestObject then picks
 * the JSON body: no building means a COMPANY transfer, a building means a BUILDING transfer. The
 * reply is read as one object into CreateOwnershipTransferResponse.
 */
package de.quadato.iotapi.aggregator;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fasterxml.jackson.annotation.JsonClassDescription;
import com.fasterxml.jackson.annotation.JsonProperty;

import de.quadato.common.network.controller.BaseRequest;
import de.quadato.common.network.controller.PayloadType;
import de.quadato.common.network.controller.ResponseType;
import de.quadato.common.network.web.HttpMethod;

class CreateOwnershipTransferRequest extends BaseRequest {

    private final String baseUri;
    private final String owner;
    private final String recipient;
    private final String building;

    /**
     * The getters are read once here, so the body reflects the source request as it was at
     * construction.
     */
    public CreateOwnershipTransferRequest(@NonNull String baseUri, @NonNull OwnershipTransferRequest request) {
        this.baseUri = baseUri;
        owner = request.getAccountUuid();
        recipient = request.getEmail();
        building = request.getBuilding();
    }

    @NonNull
    @Override
    public final String getUrl() {

        StringBuilder builder = new StringBuilder();
        builder.append(baseUri)
                .append("/api/v1/ownership-transfers");

        return builder.toString();
    }

    @NonNull
    @Override
    public final Class<CreateOwnershipTransferResponse> getResponseClass() {
        return CreateOwnershipTransferResponse.class;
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
        // Example: building "b1" gives type BUILDING with buildingUuid "b1"; a null building gives
        // type COMPANY with buildingUuid "null".
        return building == null ? new CompanyPayload(owner, recipient) : new PersonalPayload(owner, recipient, building);
    }

    @JsonClassDescription("OwnershipTransferRequest")
    public static class CompanyPayload {
        /**
         * Fixed type value, used only when no building was given.
         */
        @JsonProperty("type")
        private final String type = "COMPANY";

        @JsonProperty("accountUuid")
        private final String accountUuid;

        /**
         * Company transfers send the four-letter string "null" as buildingUuid, not a JSON null.
         */
        @JsonProperty("buildingUuid")
        private final String building = "null";

        @JsonProperty("recipientEmail")
        private final String email;

        public CompanyPayload(String accountUuid, String recipeintEmail) {
            this.email = recipeintEmail;
            this.accountUuid = accountUuid;
        }
    }

    @JsonClassDescription("OwnershipTransferRequest")
    public static class PersonalPayload {
        /**
         * Fixed type value, used whenever a building is present.
         */
        @JsonProperty("type")
        private final String type = "BUILDING";

        @JsonProperty("recipientEmail")
        private final String email;

        @JsonProperty("accountUuid")
        private final String accountUuid;

        @JsonProperty("buildingUuid")
        private final String building;

        public PersonalPayload(String accountUuid, String recipeintEmail, String building) {
            this.email = recipeintEmail;
            this.accountUuid = accountUuid;
            this.building = building;
        }
    }
}
