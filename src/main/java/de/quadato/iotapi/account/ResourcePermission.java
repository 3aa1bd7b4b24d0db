/*
 * A serializable permission marker with no methods; Jackson deserializes it as
 * ResourcePermissionImplementation, described as ResourcePermissionDto.
 */
package de.quadato.iotapi.account;

import com.fasterxml.jackson.annotation.JsonClassDescription;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import java.io.Serializable;

@JsonDeserialize(as = ResourcePermissionImplementation.class)
@JsonClassDescription("ResourcePermissionDto")
public interface ResourcePermission extends Serializable {

}
