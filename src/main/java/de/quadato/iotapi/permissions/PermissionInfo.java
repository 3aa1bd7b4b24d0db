/*
 * Serializable permission summary contract, which Jackson deserializes as
 * PermissionInfoImplementation.
 */
package de.quadato.iotapi.permissions;

import com.fasterxml.jackson.annotation.JsonClassDescription;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import java.io.Serializable;

@JsonDeserialize(as = PermissionInfoImplementation.class)
@JsonClassDescription("PermissionInfo")
public interface PermissionInfo extends IPermission, Serializable {
}
