/*
 * Builds a POST that sends only the upload target of one SWAN device as JSON and reads the reply
 * as SetSwanUploadConfigResponse. Unlike SetSwanConfigRequest, the caller builds the Payload and
 * hands it in, and the request returns it unchanged as the body. Payload flattens the
 * SwanUploadConfig's email list into one ';'-separated string and derives raw from parsed.
 */
package de.quadato.iotapi.devices;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fasterxml.jackson.annotation.JsonClassDescription;
import com.fasterxml.jackson.annotation.JsonProperty;

import de.quadato.common.collections.CollectionsUtil;
import de.quadato.common.network.controller.BaseRequest;
import de.quadato.common.network.controller.PayloadType;
import de.quadato.common.network.controller.ResponseType;
import de.quadato.common.network.web.HttpMethod;

import java.util.ArrayList;
import java.util.Iterator;

import unnamed.CoreUtils;
import unnamed.MultiFunctionAdapter;

class SetSwanUploadConfigRequest extends BaseRequest {
    // region Constructor variables
    private String baseUri;
    private Payload payload;
    // endregion

    /**
     * Initializes a new instance of the {@link SetSwanUploadConfigRequest} class.
     *
     * @param baseUri Base URI
     * @param payload Payload
     */
    SetSwanUploadConfigRequest(@NonNull final String baseUri, @NonNull final Payload payload) {
        this.baseUri = baseUri;
        // The payload is stored by reference; this class adds nothing to it.
        this.payload = payload;
    }

    // region Methods
    @Override
    @NonNull
    public final String getUrl() {
        // The fixed path "/api/v1/devices/upload" is passed with baseUri to
        // CoreUtils.appendTwoAndGet, on a fresh builder each call.
        return CoreUtils.appendTwoAndGet(new StringBuilder(), baseUri, "/api/v1/devices/upload");
    }

    @Override
    @NonNull
    public final Class<SetSwanUploadConfigResponse> getResponseClass() {
        return SetSwanUploadConfigResponse.class;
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

    @Nullable
    @Override
    public final Object getRequestObject() {
        return payload;
    }
    // endregion

    // region Nested type: Payload
    @SuppressWarnings("unused")
    @JsonClassDescription("UploadTargetRequest")
    public static class Payload {
        /**
         * Uses the same JSON keys as SetSwanConfigRequest.Payload.UploadPayload; the two differ
         * only in the adapter argument passed to CollectionsUtil.select.
         */
        @JsonProperty("deviceUuid")
        private final String deviceUuid;

        @JsonProperty("email")
        private final String email;

        @JsonProperty("ftpAddress")
        private final String ftpAddress;

        @JsonProperty("ftpUsername")
        private final String ftpUsername;

        @JsonProperty("ftpPassword")
        private final String ftpPassword;

        @JsonProperty("parsed")
        private final boolean parsed;

        @JsonProperty("raw")
        private final boolean raw;

        /**
         * Initializes a new instance of the {@link Payload} class.
         *
         * @param deviceUuid    Device UUID
         * @param swanUploadConfig      SWAN upload config
         */
        public Payload(@NonNull final String deviceUuid,
                       @NonNull final SwanUploadConfig swanUploadConfig) {
            this.deviceUuid = deviceUuid;

            // Each element of the selected list must be a CharSequence, because the join below
            // casts it.
            ArrayList<?> emails = CollectionsUtil.select(swanUploadConfig.getEmails(), new MultiFunctionAdapter(10));

            StringBuilder sb = new StringBuilder();

            // Joins the addresses with ';'
            Iterator<?> iterator = emails.iterator();
            // Elements "x", "y" and "z" give "x;y;z": a separator follows every element except the
            // last, and an empty list leaves email as "".
            if (iterator.hasNext()) {
                while (true) {
                    sb.append((CharSequence) iterator.next());
                    if (!iterator.hasNext()) {
                        break;
                    }
                    sb.append(";");
                }
            }

            this.email = sb.toString();
            // The FTP values and parsed are read once here, so later changes to swanUploadConfig
            // do not alter this payload.
            this.ftpAddress = swanUploadConfig.getFtpAddress();
            this.ftpUsername = swanUploadConfig.getFtpUsername();
            this.ftpPassword = swanUploadConfig.getFtpPassword();
            this.parsed = swanUploadConfig.getParsed();
            // raw is always !parsed, so the body never has both flags equal.
            this.raw = !this.parsed;
        }
    }
    // endregion
}
