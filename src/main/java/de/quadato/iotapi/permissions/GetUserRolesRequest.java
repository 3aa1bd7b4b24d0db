/*
 * Describes a bodiless GET for all roles. Its response resolves to a list of UserRoleEntry
 * objects.
 */
package de.quadato.iotapi.permissions;

import androidx.annotation.NonNull;

import de.quadato.common.network.controller.BaseRequest;
import de.quadato.common.network.controller.PayloadType;
import de.quadato.common.network.controller.ResponseType;
import de.quadato.common.network.web.HttpMethod;

import unnamed.CoreUtils;

class GetUserRolesRequest extends BaseRequest {
	private String baseUri;

	@NonNull
	@Override
	public final String getUrl() {
		// An empty builder gets baseUri and the bare roles path, with no trailing slash or id
		// segment.
		return CoreUtils.appendTwoAndGet(new StringBuilder(), this.baseUri, "/api/v1/permissions/roles");
	}

	@NonNull
	@Override
	public final Class<GetUserRolesResponse> getResponseClass() {
		return GetUserRolesResponse.class;
	}

	@NonNull
	@Override
	public final ResponseType getResponseType() {
		// Object is used even though the body is a JSON array, because the response class itself
		// is a List.
		return ResponseType.Object;
	}

	@NonNull
	@Override
	public final PayloadType getContentType() {
		return PayloadType.None;
	}

	@NonNull
	@Override
	public final HttpMethod getMethod() {
		return HttpMethod.Get;
	}
}
