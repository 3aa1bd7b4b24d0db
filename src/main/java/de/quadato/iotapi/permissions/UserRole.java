/*
 * Read-only view of a role returned by the API: its UUID, name, description and permission names,
 * each declared non-null. Jackson builds UserRoleImplementation instances when reading it.
 */
package de.quadato.iotapi.permissions;

import androidx.annotation.NonNull;

import com.fasterxml.jackson.annotation.JsonClassDescription;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import de.quadato.common.collections.ReadOnlyCollection;
import de.quadato.iotapi.PermissionsOwner;
import de.quadato.iotapi.UuidOwner;

@JsonDeserialize(as = UserRoleImplementation.class)
@JsonClassDescription("RoleInfo")
public interface UserRole extends UuidOwner, PermissionsOwner {


    @Override
    @NonNull
    String getUuid();

    @NonNull
    String getName();

    @NonNull
    String getDescription();

    @NonNull
    ReadOnlyCollection<String> getPermissions();

    final class Factory {

    }
}
