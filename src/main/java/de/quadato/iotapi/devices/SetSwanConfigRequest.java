/*
 * Builds a POST that sends SWAN settings, a gateway whitelist and an upload target for one device
 * in a single JSON body. The constructor wraps its arguments in a Payload. Payload creates the
 * nested config part only when simple settings or a whitelist are given, and the upload part only
 * when an upload config is given. ConfigPayload turns the simple settings into SwanSettings
 * through SwanSettingsFactory, and UploadPayload flattens the upload config's email list into one
 * string. The field names sent over the wire come from the @JsonProperty annotations.
 */
package de.quadato.iotapi.devices;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fasterxml.jackson.annotation.JsonClassDescription;
import com.fasterxml.jackson.annotation.JsonProperty;

import de.quadato.common.application.ApplicationContextProvider;
import de.quadato.common.collections.CollectionsUtil;
import de.quadato.common.network.controller.BaseRequest;
import de.quadato.common.network.controller.PayloadType;
import de.quadato.common.network.controller.ResponseType;
import de.quadato.common.network.web.HttpMethod;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import unnamed.CoreUtils;
import unnamed.MultiFunctionAdapter;

class SetSwanConfigRequest extends BaseRequest {
    private final String baseUri;
    /**
     * Holds the whole body and is final, so one request instance always sends the same Payload
     * object.
     */
    private final Payload payload;

    /**
     * Initializes a new instance of the {@link SetSwanConfigRequest} class.
     *
     * @param baseUri    URI to use
     * @param deviceUuid Device UUID
     * @param simple     Simple config (optional)
     * @param whiteList  Gateway whitelist (optional)
     * @param uploadConfig   Upload config (optional)
     */
    public SetSwanConfigRequest(@NonNull String baseUri,
                                @NonNull final String deviceUuid,
                                @Nullable final SimpleSwanSettings simple,
                                @Nullable final ArrayList<String> whiteList,
                                @Nullable final SwanUploadConfig uploadConfig) {

        this.baseUri = baseUri;
        // Payload is built once here, so later changes to whiteList or to uploadConfig's values
        // are not reflected in the body.
        this.payload = new Payload(deviceUuid, simple, whiteList, uploadConfig);
    }

    @Override
    @NonNull
    public final String getUrl() {
        return CoreUtils.appendTwoAndGet(new StringBuilder(), baseUri, "/api/v1/devices/swanConfig");
    }

    @Override
    @NonNull
    public final Class<SetSwanConfigResponse> getResponseClass() {
        return SetSwanConfigResponse.class;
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
        try {
            ApplicationContextProvider.parserFactory.mapper.writeValueAsString(this.payload);
        } catch (Exception ex) {
        }
        // The body is this Payload object, not a string, and every call returns the same instance.
        return this.payload;
    }

    /**
     * Top-level JSON body; deviceUuid is sent here and again inside each nested part that is
     * present.
     */
    @SuppressWarnings("unused")
    @JsonClassDescription("SwanConfigUploadRequest")
    public static class Payload {
        @JsonProperty("deviceUuid")
        private final String deviceUuid;

        @JsonProperty("config")
        private final ConfigPayload config;

        @JsonProperty("upload")
        private final UploadPayload upload;

        /**
         * Initializes a new instance of the {@link Payload} class.
         *
         * @param deviceUuid Device UUID
         * @param simple     Simple config (optional)
         * @param whiteList  Gateway whitelist (optional)
         * @param uploadConfig   Upload config (optional)
         */
        public Payload(@NonNull final String deviceUuid,
                       @Nullable final SimpleSwanSettings simple,
                       @Nullable final Collection<String> whiteList,
                       @Nullable final SwanUploadConfig uploadConfig) {
            this.deviceUuid = deviceUuid;

            // For example, simple null and whiteList null leave config null, while an empty
            // whitelist on its own still creates a ConfigPayload with an empty array.
            this.config = (simple != null || whiteList != null)
                    ? new ConfigPayload(deviceUuid, simple, whiteList)
                    : null;

            // upload depends on uploadConfig alone, independently of config.
            this.upload = uploadConfig != null ? new UploadPayload(deviceUuid, uploadConfig) : null;
        }

        /**
         * Defines partial request for SWAN config with whitelist.
         */
        @JsonClassDescription("SwanConfigDto")
        public static class ConfigPayload {
            /**
             * The id is written under the key "deviceId", unlike "deviceUuid" in the other two
             * parts.
             */
            @JsonProperty("deviceId")
            private final String deviceId;

            @JsonProperty("config")
            private final SwanSettings config;

            @JsonProperty("whiteList")
            private final String[] whiteList;

            /**
             * Initializes a new instance of the {@link ConfigPayload} class.
             *
             * @param deviceUuid Device UUID
             * @param simple     Simple config (optional)
             * @param whiteList  Gateway Whitelist (optional)
             */
            public ConfigPayload(@NonNull final String deviceUuid,
                                 @Nullable final SimpleSwanSettings simple,
                                 @Nullable final Collection<String> whiteList) {

                this.deviceId = deviceUuid;
                // A null simple leaves config null even when a whitelist is sent.
                this.config = simple != null ? SwanSettingsFactory.createFromSimple(simple) : null;
                // The whitelist is copied into a new array in the collection's iteration order.
                this.whiteList = whiteList != null ? whiteList.toArray(new String[0]) : null;
            }
        }

        /**
         * Defines partial request for SWAN Upload config.
         */
        @JsonClassDescription("UploadTargetRequest")
        public static class UploadPayload {
            /**
             * Upload target part, filled from a SwanUploadConfig that must not be null.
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
             * Initializes a new instance of the {@link UploadPayload} class.
             *
             * @param deviceUuid    Device UUID
             * @param uploadConfig      SWAN upload config
             */
            public UploadPayload(@NonNull final String deviceUuid,
                                 @NonNull final SwanUploadConfig uploadConfig) {
                this.deviceUuid = deviceUuid;

                // CollectionsUtil.select yields the list whose elements are joined below; each
                // element must be a CharSequence, or the cast throws ClassCastException.
                ArrayList<?> emails = CollectionsUtil.select(uploadConfig.getEmails(), new MultiFunctionAdapter(9));

                StringBuilder sb = new StringBuilder();

                // Joins the addresses with ';'
                Iterator<?> iterator = emails.iterator();
                // If select returns "x" and "y", the loop appends "x", then ";", then "y", giving
                // "x;y"; a single element gets no separator, and an empty list leaves email as "".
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
                // FTP fields are copied as the config returns them, so null values stay null.
                this.ftpAddress = uploadConfig.getFtpAddress();
                this.ftpUsername = uploadConfig.getFtpUsername();
                this.ftpPassword = uploadConfig.getFtpPassword();
                this.parsed = uploadConfig.getParsed();
                // raw is always the opposite of parsed, so exactly one of the two flags is true.
                this.raw = !this.parsed;
            }
        }
    }
}
