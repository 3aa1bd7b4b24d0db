/*
 * Backs the access-right view with fields that Jackson fills from a permissions info response. On
 * first call, each getter replaces a missing value with a default and stores it: an empty UUID,
 * the Unknown type, or an empty list. Later calls, equality checks and toString then see the same
 * non-null values. Equality and hashing rest on the UUID alone.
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
import java.util.Locale;
import java.util.Objects;

@KeepConstructor
@JsonClassDescription("PermissionsInfoResponse")
class AccessRightImplementation implements AccessRight {

    @JsonProperty("resourceUuid")
    private String uuid;

    @JsonProperty("resourceType")
    private ResourceType type;

    @JsonProperty("permissions")
    private List<String> permissions;

    /**
     * Read-only wrapper over the permissions list, built once on demand; transient and ignored, so
     * it is neither serialized nor bound from JSON.
     */
    @JsonIgnore
    private transient ReadOnlyCollection<String> permissionsCollection;

    public AccessRightImplementation() {
        super();
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) return true;
        if (obj instanceof IAccessRight) {
            IAccessRight other = (IAccessRight) obj;
            // Matches any IAccessRight, not only this class, by UUID alone, so entries for the
            // same resource compare equal even when their types or permissions differ.
            return StringUtil.equalsOptionalIgnoreCase(getUuid(), other.getUuid(), true);
        }
        return false;
    }

    @Override
    public int hashCode() {
        return Objects.hash(getUuid());
    }

    @NonNull
    @Override
    public String getUuid() {
        // Storing the empty string, rather than returning it, means equals and hashCode read the
        // same value afterwards.
        if (uuid == null) {
            uuid = "";
        }
        return uuid;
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
    public ReadOnlyCollection<String> getPermissions() {
        if (permissionsCollection == null) {
            if (permissions == null) {
                permissions = new ArrayList<>();
            }
            // The wrapper is built over the stored list, so each later call returns this same
            // object.
            permissionsCollection = ReadOnlyCollections.asReadOnlyCollection(permissions);
        }
        return permissionsCollection;
    }

    @NonNull
    @Override
    public String toString() {
        // For an entry with no type and no permissions this gives "AccessRightImplementation:
        // Unknown (0)", and it fills in both defaults as a side effect.
        return String.format(Locale.ROOT, "%s: %s (%d)", getClass().getSimpleName(), getType(), getPermissions().getSize());
    }

}
