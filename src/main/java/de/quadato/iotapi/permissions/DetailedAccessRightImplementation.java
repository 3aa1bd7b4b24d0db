/*
 * Holds one resource access right read from JSON: account and resource ids, a resource type, a
 * start and end value, and a permission list. Jackson creates it with the no-argument constructor
 * and fills the private fields by their @JsonProperty names. Each getter for a reference field
 * swaps a missing value for an empty default and stores it back, so later calls return that same
 * object. Equality and hash code depend only on the resource uuid.
 */
package de.quadato.iotapi.permissions;

import androidx.annotation.NonNull;

import com.fasterxml.jackson.annotation.JsonClassDescription;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;

import de.quadato.common.collections.ReadOnlyCollection;
import de.quadato.common.collections.ReadOnlyCollections;
import de.quadato.common.network.controller.KeepConstructor;
import de.quadato.common.util.StringUtil;

import java.util.Locale;
import java.util.Objects;

@JsonClassDescription("DetailedPermissionsInfoResponse")
@KeepConstructor
class DetailedAccessRightImplementation implements DetailedAccessRight {
    @JsonProperty("accountUuid")
    private String accountUuid;

    @JsonProperty("endDate")
    private long endDate;

    @JsonProperty("permissions")
    private PermissionsList permissions;

    @JsonProperty("resourceType")
    private ResourceType type;

    @JsonProperty("resourceUuid")
    private String uuid;

    @JsonProperty("startDate")
    private long startDate;

    @JsonIgnore private transient ReadOnlyCollection<IPermission> permissionsCollection;
    public DetailedAccessRightImplementation() {}

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Any IAccessRight whose uuid matches counts as equal, even when its dates or permissions
        // differ. hashCode hashes the same getUuid value, so equal objects get equal hashes.
        if (obj instanceof IAccessRight) {
            return StringUtil.equalsNullSafe(getUuid(), ((IAccessRight) obj).getUuid());
        }

        return false;
    }

    @Override
    @NonNull
    public String getAccountUuid() {
        if (accountUuid == null) {
            accountUuid = "";
        }

        return accountUuid;
    }

    @Override
    public long getEndDate() {
        return this.endDate;
    }

    @NonNull
    @Override
    public ReadOnlyCollection<IPermission> getPermissions() {
        if (permissionsCollection == null) {
            // A missing list becomes an empty PermissionsList, so the view is never built over
            // null and toString always has a size to print.
            if (permissions == null) {
                permissions = new PermissionsList();
            }

            permissionsCollection = ReadOnlyCollections.asReadOnlyCollection(permissions);
        }

        return permissionsCollection;
    }

    @Override
    public long getStartDate() {
        return this.startDate;
    }

    @NonNull
    @Override
    public ResourceType getType() {
        if (type == null) {
            type = ResourceType.Unknown;
        }

        return type;
    }

    @NonNull
    @Override
    public String getUuid() {
        if (uuid == null) {
            uuid = "";
        }

        return uuid;
    }

    @Override
    public int hashCode() {
        return Objects.hash(getUuid());
    }

    @NonNull
    @Override
    public String toString() {
        // Locale.ROOT keeps the %d count out of device-locale formatting. A right with no
        // permissions prints a count of 0.
        return String.format(Locale.ROOT,
                             "%s: %s (%d)",
                             getClass().getSimpleName(),
                             getType(),
                             getPermissions().getSize());
    }
}
