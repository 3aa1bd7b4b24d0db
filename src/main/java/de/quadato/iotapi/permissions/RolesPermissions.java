package de.quadato.iotapi.permissions;

import androidx.annotation.NonNull;

import com.fasterxml.jackson.annotation.JsonClassDescription;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import java.util.List;

/**
 * Jackson builds GetRolesPermissionsResponseImplementation whenever this interface is the target
 * type.
 */
@JsonDeserialize(as = GetRolesPermissionsResponseImplementation.class)
@JsonClassDescription("GetRolesPermissionsResponse")
public interface RolesPermissions {

    /**
     * Gets the permissions.
     *
     * @return the permissions
     */
    @NonNull
    List<PermissionInfo> getPermissions();

    /**
     * Gets the roles.
     *
     * @return the roles
     */
    @NonNull
    List<UserRole> getRoles();

}
