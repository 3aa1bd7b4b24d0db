/*
 * Holds the permission and role lists from one JSON object. Jackson fills them only through the
 * two @JsonSetter methods, and the getters return whatever those methods stored.
 */
package de.quadato.iotapi.permissions;

import androidx.annotation.NonNull;

import com.fasterxml.jackson.annotation.JsonSetter;

import de.quadato.common.collections.CollectionsUtil;

import java.util.ArrayList;
import java.util.List;

class GetRolesPermissionsResponseImplementation implements GetRolesPermissionsResponse {
    /**
     * Both lists stay null until the matching setter runs, so the getters depend on Jackson having
     * called the setters.
     */
    private List<PermissionInfo> permissionList;
    private List<UserRole>       rolesList;

    public GetRolesPermissionsResponseImplementation() {}

    @NonNull
    @Override
    public final List<PermissionInfo> getPermissions() {
        return this.permissionList;
    }

    @NonNull
    @Override
    public final List<UserRole> getRoles() {
        return this.rolesList;
    }

    @JsonSetter("permissions")
    public void setPermissions(List<PermissionInfo> permissions) {
        // A null argument, such as a JSON null, becomes an empty list first, so the stored value
        // is an unmodifiable wrapper over a list and not null.
        if (permissions == null) permissions = new ArrayList<>();
        this.permissionList = CollectionsUtil.asUnmodifiable(permissions);
    }

    @JsonSetter("roles")
    public void setRoles(List<UserRole> roles) {
        // Same null-to-empty rule as for permissions, so an absent role list is stored as an
        // empty, unmodifiable list.
        if (roles == null) roles = new ArrayList<>();
        this.rolesList = CollectionsUtil.asUnmodifiable(roles);
    }

    @NonNull
    @Override
    public final String toString() {
        // Prints only the class name and leaves out the list contents.
        return this.getClass().getSimpleName();
    }
}
