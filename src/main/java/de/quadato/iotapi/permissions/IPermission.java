package de.quadato.iotapi.permissions;

import androidx.annotation.NonNull;

import com.fasterxml.jackson.annotation.JsonClassDescription;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import java.io.Serializable;

/**
 * Jackson reads any IPermission as PermissionReference, whatever concrete type produced the JSON.
 */
@JsonClassDescription("PermissionDetails")
@JsonDeserialize(as=PermissionReference.class)
public interface IPermission extends Serializable {

	/**
	 * Get the permissions description of what right it provides.
	 *
	 * @return Non-null string defining the rights.
	 */
	@NonNull
	String getDescription();

	/**
	 * Get the name of this permission.
	 *
	 * @return The non-null individual name by which the permission can be identified.
	 */
	@NonNull
	String getName();

	/**
	 * Get the uuid through which the given permission can be identified.
	 *
	 * @return The non-null uuid of the permission.
	 */
	@NonNull
	String getUuid();
}
