/*
 * The concrete Permission list behind GetUserRolePermissionsResponse, filled once from the JSON
 * array.
 */
package de.quadato.iotapi.permissions;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import de.quadato.common.collections.CollectionsUtil;

import java.util.ArrayList;

class GetUserRolePermissionsResponseImplementation extends ArrayList<Permission> implements GetUserRolePermissionsResponse {
	/**
	 * Each array element is built as PermissionImplementation, and the array becomes the list's
	 * starting contents through CollectionsUtil.asArrayList.
	 */
	@JsonCreator
	public GetUserRolePermissionsResponseImplementation(@JsonDeserialize(as=PermissionImplementation[].class) final PermissionImplementation[] permissions) {
		super(CollectionsUtil.asArrayList(permissions));
	}
}
