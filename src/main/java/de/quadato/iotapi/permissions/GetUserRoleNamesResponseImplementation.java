/*
 * The concrete string list behind GetUserRoleNamesResponse, filled once from the JSON string
 * array.
 */
package de.quadato.iotapi.permissions;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import de.quadato.common.collections.CollectionsUtil;

import java.util.ArrayList;

class GetUserRoleNamesResponseImplementation extends ArrayList<String> implements GetUserRoleNamesResponse {
	/**
	 * Jackson binds the whole JSON array to values, and CollectionsUtil.asArrayList turns it into
	 * the list's starting contents.
	 */
	@JsonCreator
	public GetUserRoleNamesResponseImplementation(@JsonDeserialize(as=String[].class) final String[] values) {
		super(CollectionsUtil.asArrayList(values));
	}
}
