/*
 * The concrete UserRoleEntry list behind GetUserRolesResponse, filled from the JSON array.
 */
package de.quadato.iotapi.permissions;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import de.quadato.common.collections.CollectionsUtil;
import de.quadato.common.network.controller.KeepConstructor;

import java.util.ArrayList;

@KeepConstructor
class GetUserRolesResponseImplementation extends ArrayList<UserRoleEntry> implements GetUserRolesResponse {
	/**
	 * The parameter is typed as the interface array, but Jackson creates the elements as
	 * UserRoleEntryImplementation, since the interface itself cannot be instantiated.
	 */
	@JsonCreator
	public GetUserRolesResponseImplementation(@JsonDeserialize(as=UserRoleEntryImplementation[].class) final UserRoleEntry[] entries) {
		super(CollectionsUtil.asArrayList(entries));
	}
}
