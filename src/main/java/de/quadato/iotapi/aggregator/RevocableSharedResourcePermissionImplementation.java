/*
 * Holds one shared permission read from JSON and fills in defaults lazily. The first getter call
 * on a missing field stores a default in that field: "" for strings, Unknown for the resource
 * type, new ExtendedUserInfoImplementation objects for the users, and an empty list for the
 * permissions. Later reads then see the stored value. The permission names are wrapped once in a
 * read-only collection and cached. equals and hashCode depend only on the uuid, and toString shows
 * the location with the recipient's email.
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
import de.quadato.common.util.StringUtil;
import de.quadato.iotapi.permissions.ResourceType;

import java.util.Collections;
import java.util.List;
import java.util.Objects;

@KeepConstructor
@JsonClassDescription("AugmentedResourcePermission")
class RevocableSharedResourcePermissionImplementation implements
        RevocableSharedResourcePermission {
    /**
     * The JSON "userInfo" object is the recipient of the permission, returned by
     * getExtendedRecipient and getRecipient.
     */
    @JsonProperty("userInfo")
    private ExtendedUserInfo userInfo;
    @JsonProperty("grantedBy")
    private ExtendedUserInfo grantedBy;
    @JsonProperty("uuid")
    private String uuid;
    @JsonProperty("companyUuid")
    private String companyUuid;
    @JsonProperty("companyName")
    private String companyName;
    @JsonProperty("resourceUuid")
    private String resourceUuid;
    @JsonProperty("locationName")
    private String locationName;
    @JsonProperty("roleName")
    private String roleName;
    /**
     * Stays false when the JSON has no "pendingInvite" key.
     */
    @JsonProperty("pendingInvite")
    private boolean pending;
    @JsonProperty("permissions")
    private List<String> permissions;
    @JsonProperty("resourceType")
    private ResourceType resourceType;
    @JsonIgnore
    private transient ReadOnlyCollection<String> permissionsCollection;

    public RevocableSharedResourcePermissionImplementation() {
    }

    /**
     * Matches any RevocableSharedResourcePermission by uuid only, using getUuid on both sides so
     * null uuids become "" first.
     */
    @Override
    public boolean equals(final @Nullable Object obj) {
        return this == obj || (obj instanceof RevocableSharedResourcePermission
                && StringUtil.equalsNullSafe(getUuid(), ((RevocableSharedResourcePermission) obj).getUuid()));
    }

    /**
     * Writes "" into the field when it is missing, so from then on the field itself is non-null.
     */
    @Override
    public @NonNull String getCompanyName() {
        if (companyName == null) {
            companyName = "";
        }
        return companyName;
    }

    @Override
    public @NonNull String getCompanyUuid() {
        if (companyUuid == null) {
            companyUuid = "";
        }
        return companyUuid;
    }

    /**
     * Creates an empty granter on first call when the JSON had none and keeps it, so every later
     * call returns that same object.
     */
    @Override
    public @NonNull ExtendedUserInfo getGrantedBy() {
        if (grantedBy == null) {
            grantedBy = new ExtendedUserInfoImplementation();
        }
        return grantedBy;
    }

    @Override
    public @NonNull String getLocationName() {
        if (locationName == null) {
            locationName = "";
        }
        return locationName;
    }

    @Override
    public boolean getPendingInvitation() {
        return pending;
    }

    /**
     * Builds the wrapper only once. A missing list becomes an empty list first, so the wrapper
     * never wraps null. The field is not read again after that, so the cached wrapper is what
     * every later call returns.
     */
    @Override
    public @NonNull ReadOnlyCollection<String> getPermissions() {
        if (permissionsCollection == null) {
            if (permissions == null) {
                permissions = Collections.emptyList();
            }
            permissionsCollection = ReadOnlyCollections.asReadOnlyCollection(permissions);
        }
        return permissionsCollection;
    }

    /**
     * Returns the same object as getExtendedRecipient, so both views share one recipient instance.
     */
    @Override
    public @NonNull UserInfo getRecipient() {
        return getExtendedRecipient();
    }

    @Override
    public @NonNull ExtendedUserInfo getExtendedRecipient() {
        if (userInfo == null) {
            userInfo = new ExtendedUserInfoImplementation();
        }
        return userInfo;
    }

    @Override
    public @NonNull ResourceType getResourceType() {
        if (resourceType == null) {
            resourceType = ResourceType.Unknown;
        }
        return resourceType;
    }

    @Override
    public @NonNull String getResourceUuid() {
        if (resourceUuid == null) {
            resourceUuid = "";
        }
        return resourceUuid;
    }

    @Override
    public @NonNull String getRoleName() {
        if (roleName == null) {
            roleName = "";
        }
        return roleName;
    }

    @Override
    public @NonNull String getUuid() {
        if (uuid == null) {
            uuid = "";
        }
        return uuid;
    }

    /**
     * Hashes only getUuid, which keeps it consistent with equals.
     */
    @Override
    public int hashCode() {
        return Objects.hash(getUuid());
    }

    /**
     * Reads locationName directly, so unlike getLocationName it does not store a default. It does
     * call getExtendedRecipient, which may create and store an empty recipient. The result has the
     * form location, then the email in parentheses.
     */
    @NonNull
    @Override
    public String toString() {
        return new StringBuilder()
                .append(locationName == null ? "" : locationName)
                .append(" (")
                .append(getExtendedRecipient().getEmail())
                .append(")")
                .toString();
    }
}
