/*
 * Describes a POST that sends a Grant as the JSON body to an account's resources endpoint. The
 * reply is bound as one UserRight through GrantUserRightsResponse.
 */
package de.quadato.iotapi.permissions;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import de.quadato.common.network.controller.BaseRequest;
import de.quadato.common.network.controller.PayloadType;
import de.quadato.common.network.controller.ResponseType;
import de.quadato.common.network.web.HttpMethod;

import unnamed.CoreUtils;

class GrantUserRightsRequest extends BaseRequest {
	private String baseUri, id;

	/**
	 * The request body, passed unchanged by getRequestObject.
	 */
	private Grant grant;

	@NonNull
	@Override
	public final String getUrl() {
		// The builder holds baseUri and the accounts path; appendTwoAndGet receives id and the
		// "/resources" suffix.
		return CoreUtils.appendTwoAndGet(new StringBuilder().append(this.baseUri).append("/api/v1/permissions/accounts/"), this.id, "/resources");
	}

	@NonNull
	@Override
	public final Class<GrantUserRightsResponse> getResponseClass() {
		return GrantUserRightsResponse.class;
	}

	@NonNull
	@Override
	public final ResponseType getResponseType() {
		return ResponseType.Object;
	}

	@NonNull
	@Override
	public final PayloadType getContentType() {
		// Json, together with Post, means the object from getRequestObject is the body to encode.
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
		return this.grant;
	}
}
