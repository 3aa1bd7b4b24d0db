/*
 * Describes the POST call that creates a provider. The network layer reads the URL, method,
 * content type and expected response type from the overrides, and calls getRequestObject for the
 * JSON body. The body is a Payload built from the IProvider passed in, carrying its name, host,
 * account and port. The reply is decoded into CreateProviderResponse.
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

class CreateProviderRequest extends BaseRequest {

    private final String baseUri;
    private final IProvider data;

    public CreateProviderRequest(@NonNull final String baseUri, @NonNull final IProvider data) {
        super();
        this.data = data;
        this.baseUri = baseUri;
    }

    @Override
    @NonNull
    public final String getUrl() {
        // The URL comes from CoreUtils.appendTwoAndGet with baseUri and the fixed path.
        // GetProvidersRequest uses the same call and path and differs only by method.
        return CoreUtils.appendTwoAndGet(new StringBuilder(), baseUri, "/api/v1/provider");
    }

    @Override
    @NonNull
    public final Class<CreateProviderResponse> getResponseClass() {
        return CreateProviderResponse.class;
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
        // A new Payload is built on each call, so it carries the provider's values at that moment,
        // not the ones it had when this request was constructed.
        return new Payload(data);
    }

    @SuppressWarnings("CanBeFinal")
    @JsonClassDescription("CreateProviderRequest")
    public static class Payload {
        @JsonProperty("name")
        private final String name;

        @JsonProperty("host")
        private final String host;

        @JsonProperty("account")
        private final String account;

        @JsonProperty("port")
        private final int port;

        public Payload(final IProvider provider) {
            super();
            this.name = provider.getName();
            this.host = provider.getHost();
            this.account = provider.getAccount();
            this.port = provider.getPort();
        }

    }

}
