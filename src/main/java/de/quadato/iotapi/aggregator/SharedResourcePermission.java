/*
 * Read-only view of a shared resource permission from the service, which Jackson builds as
 * SharedResourcePermissionImplementation. Dates come in two forms: created, deleted and
 * last-modified are long values, while start, end and expiration are raw strings with no parsing.
 * Only the getters marked @NonNull promise a value; the rest may return null.
 */
package de.quadato.iotapi.aggregator;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fasterxml.jackson.annotation.JsonClassDescription;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import de.quadato.common.collections.ReadOnlyCollection;
import de.quadato.iotapi.PermissionsOwner;
import de.quadato.iotapi.UuidOwner;
import de.quadato.iotapi.permissions.ResourceType;

@JsonClassDescription("SharedResourcePermissionsDto")
@JsonDeserialize(as = SharedResourcePermissionImplementation.class)
public interface SharedResourcePermission extends UuidOwner, PermissionsOwner {
    @NonNull
    String getAccountUuid();

    String getCompanyUuid();

    @NonNull
    String getCreatedBy();

    long getCreatedDate();

    @Nullable
    String getDeletedBy();

    long getDeletedDate();

    @NonNull
    String getEmail();

    String getEndDate();

    String getExpirationDate();

    @NonNull
    String getGrantedByAccountUuid();

    long getLastModifiedDate();

    @NonNull
    String getMessage();

    @NonNull
    ReadOnlyCollection getPermissions();

    String getResourceUuid();

    String getRole();

    String getStartDate();

    @NonNull
    PermissionStatus getStatus();

    @NonNull
    ResourceType getType();

    @Override
    @NonNull
    String getUuid();

    boolean isLogicallyDeleted();
}
