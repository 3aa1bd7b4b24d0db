/*
 * Holds a role record as Jackson reads it from a "RoleDto" JSON object. The getters for creator,
 * name, description and uuid return an empty string when the field is null, while deletedBy and
 * lastModifiedBy may return null. Identity is the uuid only. Unlike the permission classes, equals
 * accepts only RoleEntry, and it compares the raw fields, so a null uuid and an empty uuid count
 * as different.
 */
package de.quadato.iotapi.permissions;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fasterxml.jackson.annotation.JsonClassDescription;
import com.fasterxml.jackson.annotation.JsonProperty;

import de.quadato.common.network.controller.KeepConstructor;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

@KeepConstructor
@JsonClassDescription("RoleDto")
public final class RoleEntry {

    @JsonProperty("createdBy")
    private String createdBy;

    @JsonProperty("createdDate")
    private long createdDate;

    /**
     * The JSON key "logicallyDeleted" fills this flag, which is independent of deletedDate.
     */
    @JsonProperty("logicallyDeleted")
    private boolean deleted;

    @JsonProperty("deletedBy")
    private String deletedBy;

    @JsonProperty("deletedDate")
    private long deletedDate;

    @JsonProperty("description")
    private String description;

    @JsonProperty("lastModifiedBy")
    private String lastModifiedBy;

    @JsonProperty("lastModifiedDate")
    private long lastModifiedDate;

    @JsonProperty("name")
    private String name;

    @JsonProperty("permissions")
    private List<String> permissions;

    @JsonProperty("uuid")
    private String uuid;

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // This compares the stored fields instead of getUuid, so a missing uuid matches only
        // another missing uuid.
        return ((obj instanceof RoleEntry) && Objects.equals(((RoleEntry) obj).uuid, uuid));
    }

    @NonNull
    public String getCreatedBy() {
        return (createdBy != null) ? createdBy : "";
    }

    public long getCreatedDate() {
        return createdDate;
    }

    @Nullable
    public String getDeletedBy() {
        return deletedBy;
    }

    public long getDeletedDate() {
        return deletedDate;
    }

    @NonNull
    public String getDescription() {
        return (description != null) ? description : "";
    }

    @Nullable
    public String getLastModifiedBy() {
        return lastModifiedBy;
    }

    public long getLastModifiedDate() {
        return lastModifiedDate;
    }

    @NonNull
    public String getName() {
        return (name != null) ? name : "";
    }

    @NonNull
    public List<String> getPermissions() {
        // An absent "permissions" array is replaced by a new empty list that is stored in the
        // field.
        if (permissions == null) {
            permissions = new ArrayList<>();
        }
        // The live list is returned, so changes made by callers alter this entry's permissions.
        return permissions;
    }

    @NonNull
    public String getUuid() {
        return (uuid != null) ? uuid : "";
    }

    @Override
    public int hashCode() {
        // This uses the same raw uuid as equals, and a null uuid hashes to 0.
        return Objects.hashCode(uuid);
    }

    public boolean isDeleted() {
        return deleted;
    }

    @Override
    @NonNull
    public String toString() {
        return String.format("%s: %s (%s)", "RoleEntry", getName(), getDescription());
    }
}
