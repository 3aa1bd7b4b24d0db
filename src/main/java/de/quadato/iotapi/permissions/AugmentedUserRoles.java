/*
 * Read view of a set of user roles paired with a permission list, deserialized into the
 * package-private implementation; only the roles getter is annotated non-null.
 */
package de.quadato.iotapi.permissions;

import androidx.annotation.NonNull;

import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import de.quadato.common.collections.ReadOnlyCollection;

@JsonDeserialize(as = AugmentedUserRolesImplementation.class)
public interface AugmentedUserRoles {

    @NonNull
    ReadOnlyCollection<UserRole> getRoles();

    ReadOnlyCollection<Permission> getPermissions();
}
