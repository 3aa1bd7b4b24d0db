/*
 * Asks for an account's deletion with a POST to /api/v1/account-deletion rather than an HTTP
 * DELETE, sending the account UUID in a JSON body. getRequestObject wraps the stored UUID in
 * Payload, and the reply maps to DeleteAccountDataResponse, which has no fields.
 */
package de.quadato.iotapi.aggregator;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fasterxml.jackson.annotation.JsonClassDescription;
import com.fasterxml.jackson.annotation.JsonProperty;

import de.quadato.common.network.controller.BaseRequest;
import de.quadato.common.network.controller.PayloadType;
import de.quadato.common.network.web.HttpMethod;

class DeleteAccountDataRequest extends BaseRequest {

    private final String baseUri;
    private final String uuid;

    public DeleteAccountDataRequest(@NonNull String baseUri, @NonNull String uuid) {
        this.baseUri = baseUri;
        this.uuid = uuid;
    }

    // region Overrides

    @NonNull
    @Override
    public final String getUrl() {

        StringBuilder builder = new StringBuilder();
        builder.append(baseUri)
                .append("/api/v1/account-deletion");

        return builder.toString();
    }

    @NonNull
    @Override
    public final Class<DeleteAccountDataResponse> getResponseClass() {
        return DeleteAccountDataResponse.class;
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

    // endregion


    @Nullable
    @Override
    public final Object getRequestObject() {
        // A new Payload is built on each call; for example uuid "a1" yields the body
        // {"accountUuid":"a1"}.
        return new Payload(uuid);
    }

    @JsonClassDescription("AccountDeletionRequest")
    public static class Payload {

        /**
         * The JSON key is accountUuid, even though the request class stores the value as uuid.
         */
        @JsonProperty("accountUuid")
        private final String accountUuid;

        public Payload(String accountUuid) {
            this.accountUuid = accountUuid;
        }
    }
}
