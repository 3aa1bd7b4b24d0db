/*
 * Jackson fills the private fields by their JSON names through the no-argument constructor. The
 * getters then replace missing values with defaults: empty strings for most text and Unknown for
 * the status and type enums. End, expiration and start dates, role, resource UUID and deleted-by
 * are returned unchanged and may be null. Equality and hashing depend on the uuid alone.
 */
package de.quadato.iotapi.aggregator;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fasterxml.jackson.annotation.JsonClassDescription;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;

import de.quadato.common.collections.ReadOnlyCollection;
import de.quadato.common.collections.ReadOnlyCollections;
import de.quadato.common.network.controller.KeepConstructor;
import de.quadato.common.util.MiscUtil;
import de.quadato.common.util.StringUtil;
import de.quadato.iotapi.permissions.ResourceType;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

@JsonClassDescription("SharedResourcePermissionsDto")
@KeepConstructor
class SharedResourcePermissionImplementation implements SharedResourcePermission {
    @JsonProperty("accountUuid")
    private String accountUuid;
    @JsonProperty("companyUuid")
    private String companyUuid;
    @JsonProperty("createdBy")
    private String createdBy;
    @JsonProperty("createdDate")
    private long createdDate;
    @JsonProperty("deletedBy")
    private String deletedBy;
    @JsonProperty("deletedDate")
    private long deletedDate;
    @JsonProperty("email")
    private String email;
    @JsonProperty("endDate")
    private String endDate;
    @JsonProperty("expirationDate")
    private String expirationDate;
    @JsonProperty("grantedByAccountUuid")
    private String grantedByAccountUuid;
    @JsonProperty("lastModifiedDate")
    private long lastModifiedDate;
    @JsonProperty("logicallyDeleted")
    private boolean logicallyDeleted;
    @JsonProperty("message")
    private String message;
    @JsonProperty("permissions")
    private List<String> permissions;
    @JsonIgnore
    private transient ReadOnlyCollection<String> permissionsCollection;
    @JsonProperty("resourceUuid")
    private String resourceUuid;
    @JsonProperty("role")
    private String role;
    @JsonProperty("startDate")
    private String startDate;
    @JsonProperty("status")
    private PermissionStatus status;
    @JsonProperty("resourceType")
    private ResourceType type;
    @JsonProperty("uuid")
    private String uuid;

    public SharedResourcePermissionImplementation() {
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Any SharedResourcePermission implementation can compare equal here, not only this class.
        if (!(o instanceof SharedResourcePermission)) return false;

        // Both sides go through getUuid, so a missing uuid is compared as an empty string.
        return StringUtil.equalsOptionalIgnoreCase(this.getUuid(), ((SharedResourcePermission) o).getUuid(), true);
    }

    @Override
    @NonNull
    public String getAccountUuid() {
        // A missing accountUuid is returned as an empty string, which keeps the @NonNull promise;
        // the other defaulted string getters work the same way.
        return MiscUtil.defaultIfNull(accountUuid, "");
    }

    @Override
    public String getCompanyUuid() {
        return MiscUtil.defaultIfNull(companyUuid, "");
    }

    @Override
    @NonNull
    public String getCreatedBy() {
        return MiscUtil.defaultIfNull(createdBy, "");
    }

    @Override
    public long getCreatedDate() {
        // Long and boolean fields missing from the JSON keep the Java default of 0 or false.
        return createdDate;
    }

    @Override
    @Nullable
    public String getDeletedBy() {
        // Returned as-is with no default, so null is a valid result here, as @Nullable declares.
        return deletedBy;
    }

    @Override
    public long getDeletedDate() {
        return deletedDate;
    }

    @Override
    @NonNull
    public String getEmail() {
        return MiscUtil.defaultIfNull(email, "");
    }

    @Override
    public String getEndDate() {
        return endDate;
    }

    @Override
    public String getExpirationDate() {
        return expirationDate;
    }

    @Override
    @NonNull
    public String getGrantedByAccountUuid() {
        return MiscUtil.defaultIfNull(grantedByAccountUuid, "");
    }

    @Override
    public long getLastModifiedDate() {
        return lastModifiedDate;
    }

    @Override
    @NonNull
    public String getMessage() {
        return MiscUtil.defaultIfNull(message, "");
    }

    @Override
    @NonNull
    public ReadOnlyCollection<String> getPermissions() {
        // A missing permissions array is replaced once by an empty list, so the wrapper always has
        // a backing list.
        if (permissions == null) {
            permissions = new ArrayList<>();
        }
        // The wrapper is built once and cached, so repeated calls return the same instance.
        if (permissionsCollection == null) {
            permissionsCollection = ReadOnlyCollections.asReadOnlyCollection(permissions);
        }
        return permissionsCollection;
    }

    @Override
    public String getResourceUuid() {
        return resourceUuid;
    }

    @Override
    public String getRole() {
        return role;
    }

    @Override
    public String getStartDate() {
        return startDate;
    }

    @Override
    @NonNull
    public PermissionStatus getStatus() {
        // A missing status becomes PermissionStatus.Unknown; getType does the same with
        // ResourceType.Unknown, reading from the resourceType key.
        return MiscUtil.defaultIfNull(status, PermissionStatus.Unknown);
    }

    @Override
    @NonNull
    public ResourceType getType() {
        return MiscUtil.defaultIfNull(type, ResourceType.Unknown);
    }

    @Override
    @NonNull
    public String getUuid() {
        return MiscUtil.defaultIfNull(uuid, "");
    }

    @Override
    public int hashCode() {
        // Hashes the raw uuid field. Objects.hash wraps it in a one-element array, so a null uuid
        // gives 31.
        return Objects.hash(uuid);
    }

    @Override
    public boolean isLogicallyDeleted() {
        return logicallyDeleted;
    }

    @NonNull
    @Override
    public String toString() {
        // For an object with no email and no uuid, this gives
        // "SharedResourcePermissionImplementation () {}".
        return String.format("%s (%s) {%s}", this.getClass().getSimpleName(), this.getEmail(), this.getUuid());
    }

}
