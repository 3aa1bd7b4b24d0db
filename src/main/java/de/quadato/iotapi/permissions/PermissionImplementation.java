/*
 * Holds one permission record as Jackson reads it from a "PermissionDto" JSON object, exposed
 * read-only through the Permission interface. Identity is the uuid alone: equals and hashCode both
 * go through getUuid, which turns a missing uuid into an empty string. Because of that, records of
 * different IPermission classes can match each other in sets and maps. Name and description are
 * normalized to empty strings in the same way, while creator, the audit names and the dates are
 * returned exactly as read.
 */
package de.quadato.iotapi.permissions;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fasterxml.jackson.annotation.JsonClassDescription;
import com.fasterxml.jackson.annotation.JsonProperty;

import de.quadato.common.network.controller.KeepConstructor;

import java.util.Objects;

@KeepConstructor
@JsonClassDescription("PermissionDto")
class PermissionImplementation implements Permission {

    @JsonProperty("createdDate")
    private long createdDate;

    @JsonProperty("createdBy")
    private String creator;

    @JsonProperty("deletedBy")
    private String deletedBy;

    @JsonProperty("deletedDate")
    private long deletedDate;

    @JsonProperty("description")
    private String description;

    /**
     * The JSON key "logicallyDeleted" fills this flag, which is read independently of deletedDate
     * and deletedBy.
     */
    @JsonProperty("logicallyDeleted")
    private boolean isDeleted;

    @JsonProperty("lastModifiedBy")
    private String lastModifiedBy;

    @JsonProperty("lastModifiedDate")
    private long lastModifiedDate;

    @JsonProperty("name")
    private String name;

    @JsonProperty("uuid")
    private String uuid;

    public PermissionImplementation() {
        super();
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Any IPermission is accepted, so a PermissionReference or PermissionInfoImplementation
        // with the same uuid compares equal to this record.
        if (!(obj instanceof IPermission)) {
            return false;
        }
        // Both sides use getUuid, so a null uuid and an empty uuid count as the same identity.
        return Objects.equals(getUuid(), ((IPermission) obj).getUuid());
    }

    @Override
    public long getCreatedDate() {
        return createdDate;
    }

    @Override
    @NonNull
    public String getCreator() {
        return creator;
    }

    @Override
    @Nullable
    public String getDeletedBy() {
        return deletedBy;
    }

    @Override
    public long getDeletedDate() {
        return deletedDate;
    }

    @Override
    @NonNull
    public String getDescription() {
        return (description != null) ? description : "";
    }

    @Override
    @Nullable
    public String getLastModifiedBy() {
        return lastModifiedBy;
    }

    @Override
    public long getLastModifiedDate() {
        return lastModifiedDate;
    }

    @Override
    @NonNull
    public String getName() {
        return (name != null) ? name : "";
    }

    @Override
    @NonNull
    public String getUuid() {
        return (uuid != null) ? uuid : "";
    }

    @Override
    public int hashCode() {
        // This hashes the same normalized uuid that equals compares, which keeps equal objects in
        // the same hash bucket across IPermission types.
        return Objects.hash(getUuid());
    }

    @Override
    public boolean isDeleted() {
        return isDeleted;
    }

    @Override
    @NonNull
    public String toString() {
        // A name "read" with no description gives "PermissionImplementation: read ()".
        return String.format("%s: %s (%s)", getClass().getSimpleName(), getName(), getDescription());
    }
}
