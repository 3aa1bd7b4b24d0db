/*
 * Describes the GET call that fetches the caller's own profile: no body is sent, and the reply is
 * read as a single GetProfileResponse object. ProfileController builds it with its base uri and
 * hands it to send.
 */
package de.quadato.iotapi.profile;

import androidx.annotation.NonNull;

import de.quadato.common.network.controller.BaseRequest;
import de.quadato.common.network.controller.PayloadType;
import de.quadato.common.network.controller.ResponseType;
import de.quadato.common.network.web.HttpMethod;

import unnamed.CoreUtils;

/**************************************************************************************************
 * GET /api/v1/profiles
 *
 * Returns the profile
 *
 *
 *************************************************************************************************/
class GetProfileRequest extends BaseRequest {
    private final String baseUri;

    public GetProfileRequest(@NonNull String baseUri) {
        this.baseUri = baseUri;
    }

    @Override
    @NonNull
    public final String getUrl() {
        // The helper gets a fresh builder together with baseUri and the fixed profiles path, so
        // unlike the update request no id is appended.
        return CoreUtils.appendTwoAndGet(new StringBuilder(), baseUri, "/api/v1/profiles");

    }

    @Override
    @NonNull
    public final Class<GetProfileResponse> getResponseClass() {
        return GetProfileResponse.class;
    }

    @Override
    @NonNull
    public final ResponseType getResponseType() {
        // A single object rather than a list, matching the one profile entry named by
        // getResponseClass.
        return ResponseType.Object;
    }

    @Override
    @NonNull
    public final PayloadType getContentType() {
        return PayloadType.None;
    }

    @Override
    @NonNull
    public final HttpMethod getMethod() {
        return HttpMethod.Get;
    }
}
