/*
 * Holds the short form of a role, with only name, description, permission names and uuid, as
 * filled by Jackson from JSON. Getters store empty values in place of missing ones, and
 * permissions are exposed through a read-only view built on first use. Equality and hashing go by
 * the uuid only.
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

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

@JsonClassDescription(value = "RoleInfo")
@KeepConstructor
class UserRoleImplementation implements UserRole {
    @JsonProperty("description")
    private String description;
    /**
     * Protected rather than private, so subclasses and classes of this package can reach name and
     * permissions directly, bypassing the null defaults of the getters.
     */
    @JsonProperty("name")
    protected String name;
    @JsonProperty("permissions")
    protected List<String> permissions;
    @JsonProperty("uuid")
    private String uuid;
    @JsonIgnore
    private transient ReadOnlyCollection<String> permissionsCollection;

    /**
     * No-argument constructor so the JSON mapper can create an instance before setting the fields.
     */
    public UserRoleImplementation() {}

    @Override
    public boolean equals(Object obj) {
        // Matches any UserRole by uuid, so it can equal a UserRoleEntryImplementation for the same
        // role.
        return this == obj || (obj instanceof UserRole &&
                StringUtil.equalsNullSafe(this.getUuid(), ((UserRole) obj).getUuid()));
    }

    @Override
    @NonNull
    public String getDescription() {
        if (description == null) {
            description = "";
        }
        return description;
    }

    @Override
    @NonNull
    public String getName() {
        if (name == null) {
            name = "";
        }
        return name;
    }

    @Override
    @NonNull
    public ReadOnlyCollection<String> getPermissions() {
        if (permissionsCollection == null) {
            if (permissions == null)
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

    @NonNull
    @Override
    public String toString() {
        return String.format("%s: %s (%s)", this.getClass().getSimpleName(), getName(), getDescription());
    }
}
