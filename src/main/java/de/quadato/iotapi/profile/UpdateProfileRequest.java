/*
 * Describes the PUT call that saves a changed Profile. The profile's uuid forms the last path
 * segment, the Profile itself is sent as the JSON body, and the reply is read as one
 * UpdateProfileResponse.
 */
package de.quadato.iotapi.profile;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import de.quadato.common.network.controller.BaseRequest;
import de.quadato.common.network.controller.PayloadType;
import de.quadato.common.network.controller.ResponseType;
import de.quadato.common.network.web.HttpMethod;

/**************************************************************************************************
 * PUT /api/v1/profiles/{id}
 *
 * Updates the profile
 *
 *
 *************************************************************************************************/
class UpdateProfileRequest extends BaseRequest {
    private final String baseUri;
    private final Profile payload;
    private final String id;

    public UpdateProfileRequest(@NonNull String baseUri, Profile payload)
    {
        this.baseUri = baseUri;
        // Reads the uuid at once, so a null payload fails here; ProfileController rejects null
        // before building this.
        this.id = payload.getUuid();
        this.payload = payload;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    @NonNull
    public final String getUrl() {
        StringBuilder url = new StringBuilder();

        // With baseUri B and uuid 42 this yields B/api/v1/profiles/42; an empty uuid leaves the
        // URL ending in a slash.
        url.append(this.baseUri).append("/api/v1/profiles/").append(this.id);

        return url.toString();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    @NonNull
    public final Class<UpdateProfileResponse> getResponseClass() {
        return UpdateProfileResponse.class;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    @NonNull
    public final ResponseType getResponseType() {
        return ResponseType.Object;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    @NonNull
    public final PayloadType getContentType() {
        return PayloadType.Json;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    @NonNull
    public final HttpMethod getMethod() {
        return HttpMethod.Put;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    @Nullable
    public final Object getRequestObject() {
        // Returns the Profile object itself; its @JsonGetter methods and its first and last name
        // fields decide which keys are written.
        return this.payload;
    }
}
