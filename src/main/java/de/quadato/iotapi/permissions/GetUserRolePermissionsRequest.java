/*
 * Describes a bodiless GET for one role's permissions. Its response class points Jackson at
 * GetUserRolePermissionsResponse, which resolves to a list of Permission objects.
 */
package de.quadato.iotapi.permissions;

import androidx.annotation.NonNull;

import de.quadato.common.network.controller.BaseRequest;
import de.quadato.common.network.controller.PayloadType;
import de.quadato.common.network.controller.ResponseType;
import de.quadato.common.network.web.HttpMethod;

import unnamed.CoreUtils;

class GetUserRolePermissionsRequest extends BaseRequest {
	private String baseUri, id;

	@NonNull
	@Override
	public final String getUrl() {
		// The builder already holds baseUri and the roles path; appendTwoAndGet receives id and
		// the "/permissions" suffix to finish the URL.
		return CoreUtils.appendTwoAndGet(new StringBuilder().append(this.baseUri).append("/api/v1/permissions/roles/"), this.id, "/permissions");
	}

	@NonNull
	@Override
	public final Class<GetUserRolePermissionsResponse> getResponseClass() {
		// The interface, not the implementation, is declared here; its @JsonDeserialize annotation
		// picks the concrete list class.
		return GetUserRolePermissionsResponse.class;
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
