/*
 * The concrete Permission list behind GetUserRolesByNameResponse, built the same way as the by-id
 * permissions list.
 */
package de.quadato.iotapi.permissions;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import de.quadato.common.collections.CollectionsUtil;

import java.util.ArrayList;

class GetUserRolesByNameResponseImplementation extends ArrayList<Permission> implements GetUserRolesByNameResponse {
	/**
	 * Each JSON element becomes a PermissionImplementation, and CollectionsUtil.asArrayList
	 * supplies the initial contents.
	 */
	@JsonCreator
	public GetUserRolesByNameResponseImplementation(@JsonDeserialize(as=PermissionImplementation[].class) final PermissionImplementation[] permissions) {
		super(CollectionsUtil.asArrayList(permissions));
	}
}
