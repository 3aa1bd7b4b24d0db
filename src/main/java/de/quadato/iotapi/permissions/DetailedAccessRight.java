/*
 * Read view of a detailed access entry. It adds the owning account's UUID and start and end values
 * to the resource UUID, type and permissions, and Jackson binds it to its implementation. Unlike
 * AccessRight, it exposes permissions as IPermission objects rather than as plain name strings.
 */
package de.quadato.iotapi.permissions;

import androidx.annotation.NonNull;

import com.fasterxml.jackson.annotation.JsonClassDescription;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import de.quadato.common.collections.ReadOnlyCollection;

@JsonDeserialize(as = DetailedAccessRightImplementation.class)
@JsonClassDescription("DetailedPermissionsInfoResponse")
public interface DetailedAccessRight extends IAccessRight {

    @Override
    @NonNull
    public String getUuid();

    @NonNull
    public String getAccountUuid();

    @NonNull
    public ResourceType getType();

    public long getStartDate();

    public long getEndDate();

    @NonNull
    public ReadOnlyCollection<IPermission> getPermissions();
}
