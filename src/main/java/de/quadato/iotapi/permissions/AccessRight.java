/*
 * Read view of one resource access entry. Jackson deserializes it into the package-private
 * implementation, whose getters keep the UUID, type and permission names non-null as annotated
 * here.
 */
package de.quadato.iotapi.permissions;

import androidx.annotation.NonNull;

import com.fasterxml.jackson.annotation.JsonClassDescription;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import de.quadato.common.collections.ReadOnlyCollection;

@JsonDeserialize(as = AccessRightImplementation.class)
@JsonClassDescription("PermissionsInfoResponse")
public interface AccessRight extends IAccessRight {

    @NonNull
    @Override
    String getUuid();

    @NonNull
    ResourceType getType();

    @NonNull
    ReadOnlyCollection<String> getPermissions();
}
