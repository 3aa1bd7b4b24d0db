/*
 * Holds roles and permissions that Jackson fills from JSON and hands them out through read-only
 * wrappers created on first access. A missing list is replaced with an empty one before wrapping.
 * Both getters therefore return non-null, although the interface marks only roles as non-null.
 */
package de.quadato.iotapi.permissions;

import androidx.annotation.NonNull;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;

import de.quadato.common.collections.ReadOnlyCollection;
import de.quadato.common.collections.ReadOnlyCollections;
import de.quadato.common.network.controller.KeepConstructor;

import java.util.ArrayList;
import java.util.List;

@KeepConstructor
class AugmentedUserRolesImplementation implements AugmentedUserRoles {

    @JsonProperty("roles")
    private List<UserRole> roles;

    /**
     * Cached wrapper; transient and ignored by Jackson, so only the raw list is bound.
     */
    @JsonIgnore
    private transient ReadOnlyCollection<UserRole> rolesCollection;

    @JsonProperty("permissions")
    private List<Permission> permissions;

    @JsonIgnore
    private transient ReadOnlyCollection<Permission> permissionsCollection;

    public AugmentedUserRolesImplementation() {
        super();
    }

    @NonNull
    @Override
    public final ReadOnlyCollection<UserRole> getRoles() {
        // Built once; the getters are final, so subclasses cannot bypass this null handling or the
        // caching.
        if (rolesCollection == null) {
            if (roles == null) {
                roles = new ArrayList<>();
            }
            rolesCollection = ReadOnlyCollections.asReadOnlyCollection(roles);
        }
        return rolesCollection;
    }

    @NonNull
    @Override
    public final ReadOnlyCollection<Permission> getPermissions() {
        if (permissionsCollection == null) {
            if (permissions == null) {
                permissions = new ArrayList<>();
            }
            permissionsCollection = ReadOnlyCollections.asReadOnlyCollection(permissions);
        }
        return permissionsCollection;
    }
}
