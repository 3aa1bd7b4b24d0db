/*
 * Holds one resource permission as read from JSON: which account holds which permission strings on
 * which resource, who granted it, and its validity and audit data. Jackson fills the private
 * fields through their JsonProperty names. The getters only read these fields, except
 * getPermissions, which may create an empty list. Equality and hashing both rest on the uuid
 * alone.
 */
package de.quadato.iotapi.account;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fasterxml.jackson.annotation.JsonClassDescription;
import com.fasterxml.jackson.annotation.JsonProperty;

import de.quadato.common.network.controller.KeepConstructor;
import de.quadato.iotapi.permissions.ResourceType;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

@SuppressWarnings("unused")
@JsonClassDescription("ResourcePermissionDto")
@KeepConstructor
class ResourcePermissionImplementation implements ResourcePermission {

    @JsonProperty("accountUuid")
    private String accountUuid;
    @JsonProperty("createdBy")
    private String createdBy;
    /**
     * The date fields are longs, so any date missing from the JSON stays 0, the Java default.
     */
    @JsonProperty("createdDate")
    private long createdDate;
    @JsonProperty("deletedBy")
    private String deletedBy;
    @JsonProperty("deletedDate")
    private long deletedDate;
    /**
     * Permission strings as sent by the server; this stays null until it is set or until
     * getPermissions creates an empty list.
     */
    @JsonProperty("permissions")
    private List<String> permissions;
    @JsonProperty("resourceType")
    private ResourceType resourceType;
    @JsonProperty("uuid")
    private String uuid;
    @JsonProperty("endDate")
    private long endDate;
    @JsonProperty("grantedByAccountUuid")
    private String grantedByAccountUuid;
    @JsonProperty("lastModifiedBy")
    private String lastModifiedBy;
    @JsonProperty("lastModifiedDate")
    private long lastModifiedDate;
    @JsonProperty("logicallyDeleted")
    private boolean logicallyDeleted;
    @JsonProperty("resourceUuid")
    private String resourceUuid;
    @JsonProperty("startDate")
    private long startDate;


    /**
     * The no-argument constructor that Jackson uses before it fills the fields.
     */
    public ResourcePermissionImplementation() {}


    @Nullable
    public String getDeletedBy() {
        return deletedBy;
    }


    public long getDeletedDate() {
        return deletedDate;
    }


    public long getEndDate() {
        return endDate;
    }


    @Nullable
    public String getGrantedByAccountUuid() {
        return grantedByAccountUuid;
    }


    @Nullable
    public String getLastModifiedBy() {
        return lastModifiedBy;
    }


    public long getLastModifiedDate() {
        return lastModifiedDate;
    }


    @NonNull
    public List<String> getPermissions() {
        // A missing list is replaced by an empty ArrayList that is stored in the field, so every
        // later call returns that same mutable list.
        if (this.permissions == null) this.permissions = new ArrayList<>();

        return permissions;
    }


    @NonNull
    public ResourceType getResourceType() {
        return resourceType;
    }


    @NonNull
    public String getResourceUuid() {
        return resourceUuid;
    }


    public long getStartDate() {
        return startDate;
    }


    public boolean isLogicallyDeleted() {
        return logicallyDeleted;
    }


    @NonNull
    public String getAccountUuid() {
        return accountUuid;
    }


    @NonNull
    public String getCreatedBy() {
        return createdBy;
    }


    public long getCreatedDate() {
        return createdDate;
    }


    @NonNull
    public String getUuid() {
        return this.uuid;
    }


    @Override
    public boolean equals(final Object o) {
        if (this == o) return true;

        // Equality compares the exact uuid against another permission of this class.
        if (o instanceof ResourcePermissionImplementation) {
            final ResourcePermissionImplementation toCompare = (ResourcePermissionImplementation) o;

            return Objects.equals(this.uuid, toCompare.uuid);

        }
        return false;
    }


    @Override
    public int hashCode() {
        // Hashes the uuid alone, which matches equals, so equal permissions share a hash; a null
        // uuid still hashes without error.
        return Objects.hash(uuid);
    }


    @NonNull
    @Override
    public String toString() {
        // This reads resourceType, which must be set at this point; with uuid p1 the text is
        // ResourcePermissionImplementation for <resourceType text> {p1}.
        return String.format("%s for %s {%s}", this.getClass().getSimpleName(), this.resourceType.toString(), uuid);
    }

}
