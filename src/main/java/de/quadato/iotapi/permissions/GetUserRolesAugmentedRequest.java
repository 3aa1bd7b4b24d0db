/*
 * Describes a bodiless GET for the augmented role listing. Unlike the other role requests, it
 * takes its base URI through the constructor and keeps it final. The response is bound as one
 * AugmentedUserRoles object.
 */
package de.quadato.iotapi.permissions;

import androidx.annotation.NonNull;

import de.quadato.common.network.controller.BaseRequest;
import de.quadato.common.network.controller.PayloadType;
import de.quadato.common.network.controller.ResponseType;
import de.quadato.common.network.web.HttpMethod;

import unnamed.CoreUtils;

class GetUserRolesAugmentedRequest extends BaseRequest {

	private final String baseUri;

	public GetUserRolesAugmentedRequest(@NonNull final String baseUri) {
		this.baseUri = baseUri;
	}

	@NonNull
	@Override
	public final String getUrl() {
		// An empty builder gets baseUri and then the fixed augmented path, so nothing per-role
		// appears in the URL.
		return CoreUtils.appendTwoAndGet(new StringBuilder(), this.baseUri, "/api/v1/permissions/roles/augmented");
	}

	@NonNull
	@Override
	public final Class<GetUserRolesAugmentedResponse> getResponseClass() {
		// Jackson follows the annotation on this interface to
		// GetUserRolesAugmentedResponseImplementation.
		return GetUserRolesAugmentedResponse.class;
	}

	@NonNull
	@Override
	public final ResponseType getResponseType() {
		return ResponseType.Object;
	}

	@NonNull
	@Override
	public final PayloadType getContentType() {
		// None fits the GET method: no request body is sent.
		return PayloadType.None;
	}

	@NonNull
	@Override
	public final HttpMethod getMethod() {
		return HttpMethod.Get;
	}
}
