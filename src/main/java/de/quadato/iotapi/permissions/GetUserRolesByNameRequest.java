/*
 * Describes a bodiless GET for a role's permissions, looked up by role name instead of id. The
 * response resolves to a Permission list, like the by-id permissions request.
 */
package de.quadato.iotapi.permissions;

import androidx.annotation.NonNull;

import de.quadato.common.network.controller.BaseRequest;
import de.quadato.common.network.controller.PayloadType;
import de.quadato.common.network.controller.ResponseType;
import de.quadato.common.network.web.HttpMethod;

import unnamed.CoreUtils;

class GetUserRolesByNameRequest extends BaseRequest {
	private String baseUri, name;

	@NonNull
	@Override
	public final String getUrl() {
		// The builder holds baseUri and the byName path; appendTwoAndGet receives name and the
		// "/permissions" suffix. The name goes in exactly as stored.
		return CoreUtils.appendTwoAndGet(new StringBuilder().append(this.baseUri).append("/api/v1/permissions/roles/byName/"), this.name, "/permissions");
	}

	@NonNull
	@Override
	public final Class<GetUserRolesByNameResponse> getResponseClass() {
		return GetUserRolesByNameResponse.class;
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
