/*
 * Holds one role as read from JSON: its name, description, permission names and uuid, plus audit
 * data on who created, last changed or logically deleted it and when. Jackson fills the private
 * fields through their @JsonProperty names. The getters then turn missing strings into empty ones,
 * so the @NonNull promises of UserRoleEntry hold. Equality and hashing rest on the uuid alone.
 */
package de.quadato.iotapi.permissions;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fasterxml.jackson.annotation.JsonClassDescription;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;

import de.quadato.common.collections.ReadOnlyCollection;
import de.quadato.common.collections.ReadOnlyCollections;
import de.quadato.common.network.controller.KeepConstructor;
import de.quadato.common.util.StringUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

@JsonClassDescription(value = "RoleDto")
@KeepConstructor
public class UserRoleEntryImplementation implements UserRoleEntry {
    @JsonProperty("createdBy")
    private String createdBy;
    @JsonProperty("createdDate")
    private long createdDate;
    /**
     * Read from the JSON key logicallyDeleted and exposed through isDeleted; a missing key leaves
     * it false.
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
    /**
     * View over permissions, built on first use by getPermissions. Being transient and ignored by
     * Jackson, it is never written out, and after Java deserialization it is null again and gets
     * rebuilt on the next call.
     */
    @JsonIgnore
    private transient ReadOnlyCollection<String> permissionsCollection;

    @Override
    public boolean equals(Object obj) {
        // Accepts any UserRole, so a UserRoleImplementation with the same uuid counts as equal;
        // roles without a uuid all read as empty and so compare equal too.
        return this == obj || (obj instanceof UserRole &&
                StringUtil.equalsNullSafe(this.getUuid(), ((UserRole) obj).getUuid()));
    }

    @Override
    @NonNull
    public String getCreatedBy() {
        // Replaces a missing value with empty and stores it, so later reads of the field also see
        // empty.
        if(createdBy == null) createdBy = "";
        return createdBy;
    }

    @Override
    public long getCreatedDate() {
        return createdDate;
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
        if(description == null) description = "";
        return description;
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
        if(name == null) name = "";
        return name;
    }

    @Override
    @NonNull
    public ReadOnlyCollection<String> getPermissions() {
        if(permissionsCollection == null) {
            // Ensures the view always wraps a list, so a role sent without permissions yields an
            // empty collection.
            if(permissions == null)
                permissions = new ArrayList<>();
            permissionsCollection = ReadOnlyCollections.asReadOnlyCollection(permissions);
        }
        return permissionsCollection;
    }

    @Override
    @NonNull
    public String getUuid() {
        if(uuid == null) uuid = "";
        return uuid;
    }

    @Override
    public int hashCode() {
        return Objects.hash(getUuid());
    }

    @Override
    public boolean isDeleted() {
        return deleted;
    }

    @NonNull
    @Override
    public String toString() {
        // For name admin and description all rights this gives UserRoleEntryImplementation: admin
        // (all rights).
        return String.format("%s: %s (%s)", this.getClass().getSimpleName(), getName(), getDescription());
    }
}
