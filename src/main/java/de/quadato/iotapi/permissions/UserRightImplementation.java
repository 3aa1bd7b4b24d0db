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

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

/**
 * Default implementation of {@link UserRight}
 */
@KeepConstructor
@JsonClassDescription("ResourcePermissionDto")
public class UserRightImplementation implements UserRight {
    /**
     * SimpleDateFormat is not thread-safe, and this one instance is shared by every object, so
     * every parse synchronizes on it. The pattern has no time
     * zone, so the device's default zone is used.
     */
    private static final SimpleDateFormat DateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.ROOT);
    /**
     * Cached epoch milliseconds, parsed lazily from startDate and endDate. They are transient, so
     * after Java deserialisation they are parsed again.
     */
    private transient Long start, end;

    @Override
    @NonNull
    public String getUuid() {
        // A null value is replaced by "" and kept, so the getter never returns null.
        if (uuid == null) {
            uuid = "";
        }
        return uuid;
    }

    @JsonProperty("uuid")
    private String uuid;

    /**
     * The UUID of the account this right belongs to
     */
    @Override
    @NonNull
    public String getAccountUuid() {
        if (accountUuid == null) {
            accountUuid = "";
        }
        return accountUuid;
    }

    @JsonProperty("accountUuid")
    private String accountUuid;

    /**
     * The UUID of the company this resource belongs to
     */
    @Override
    @NonNull
    public String getCompanyUuid() {
        if (companyUuid == null) {
            companyUuid = "";
        }
        return companyUuid;
    }

    @JsonProperty("companyUuid")
    private String companyUuid;

    /**
     * The role name @see UserRoleController for more details
     */
    @Override
    @NonNull
    public String getRoleName() {
        if (roleName == null) {
            roleName = "";
        }
        return roleName;
    }

    @JsonProperty("roleName")
    private String roleName;

    /**
     * the uuid of the resource this right belongs to
     */
    @Override
    @NonNull
    public String getResourceUuid() {
        if (resourceUuid == null) {
            resourceUuid = "";
        }
        return resourceUuid;
    }

    @JsonProperty("resourceUuid")
    private String resourceUuid;

    /**
     * The type of resource the right belongs to
     */
    @Override
    @NonNull
    public ResourceType getType() {
        // A missing or null resourceType becomes Unknown and is kept.
        if (type == null) {
            type = ResourceType.Unknown;
        }
        return type;
    }

    @JsonProperty("resourceType")
    private ResourceType type;

    /**
     * An optional start date
     * <p>
     * The value is in epoch, and is set to null if
     * there is no start date set
     */
    @Nullable
    @Override
    public Long getStartDate() {
        // A failed parse leaves start null, so every call parses again and logs the error again.
        if (start == null) {
            if (!StringUtil.isNullOrEmpty(startDate)) {
                try {
                    // Fractions of a second are cut off before parsing, because the pattern has
                    // none. For example, "2020-01-02T03:04:05.123" is parsed as
                    // "2020-01-02T03:04:05".
                    Date parsed;
                    synchronized (DateFormat) {
                        parsed = DateFormat.parse(startDate.contains(".") ? StringUtil.substringBefore(startDate, ".", false) : startDate);
                    }
                    if (parsed != null) {
                        start = parsed.getTime();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return start;
    }

    @JsonProperty("startDate")
    private String startDate;

    /**
     * An optional end date
     * <p>
     * The value is in epoch, and is set to null if
     * there is no end date set
     */
    @Nullable
    @Override
    public Long getEndDate() {
        // This behaves like getStartDate: the value is cached only after a successful parse, and
        // an empty string gives null.
        if (end == null) {
            if (!StringUtil.isNullOrEmpty(endDate)) {
                try {
                    Date parsed;
                    synchronized (DateFormat) {
                        parsed = DateFormat.parse(endDate.contains(".") ? StringUtil.substringBefore(endDate, ".", false) : endDate);
                    }
                    if (parsed != null) {
                        end = parsed.getTime();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return end;
    }

    @JsonProperty("endDate")
    private String endDate;

    /**
     * The permissions enabled on the right
     */
    @NonNull
    @Override
    public ReadOnlyCollection<String> getPermissions() {
        // The read-only view wraps the permissions list itself, so it follows that list rather
        // than a snapshot. A missing "permissions" value becomes an empty list.
        if (permissionsCollection == null) {
            if (permissions == null) {
                permissions = new ArrayList<>();
            }
            permissionsCollection = ReadOnlyCollections.asReadOnlyCollection(permissions);
        }
        return permissionsCollection;
    }

    @JsonIgnore
    private transient ReadOnlyCollection<String> permissionsCollection;

    @Override
    public boolean isDeleted() {
        return deleted;
    }

    @JsonProperty("permissions")
    private List<String> permissions;

    @JsonProperty("logicallyDeleted")
    private boolean deleted;

    /**
     * The user that created this object
     */
    @NonNull
    public String getCreatedBy() {
        if (createdBy == null) {
            createdBy = "";
        }
        return createdBy;
    }

    @JsonProperty("createdBy")
    private String createdBy;
    /**
     * The date at which this object was created
     */
    public long getCreatedDate() {
        return createdDate;
    }

    @JsonProperty("createdDate")
    private long createdDate;

    /**
     * The user that last modified this object
     */
    @Nullable
    public String getLastModifiedBy() {
        return lastModifiedBy;
    }

    @JsonProperty("lastModifiedBy")
    private String lastModifiedBy;

    /**
     * The date and time at which this object was last modified
     */
    public long getLastModifiedDate() {
        return lastModifiedDate;
    }

    @JsonProperty("lastModifiedDate")
    private long lastModifiedDate;

    /**
     * The user that deleted this object
     */
    @Nullable
    public String getDeletedBy() {
        return deletedBy;
    }

    @JsonProperty("deletedBy")
    private String deletedBy;

    /**
     * The date at which this object was deleted
     */
    public long getDeletedDate() {
        return deletedDate;
    }

    @JsonProperty("deletedDate")
    private long deletedDate;

    @Override
    public boolean equals(Object obj) {
        // Equality and hashCode use only the UUID. A null UUID counts as "", so all rights without
        // a UUID are equal to each other.
        return this == obj || (obj instanceof UserRight) && StringUtil.equalsNullSafe(getUuid(), ((UserRight) obj).getUuid());
    }

    @Override
    public int hashCode() {
        return Objects.hash(getUuid());
    }

    @Override
    @NonNull
    public String toString() {
        // The result shows the type and the number of permissions, such as
        // "UserRightImplementation: Structure (3)".
        return String.format(Locale.ROOT, "%s: %s (%d)", getClass().getSimpleName(), getType(), getPermissions().getSize());
    }

    /**
     * The uuid of the account that granted the right
     */
    @Override
    @Nullable
    public String getGrantedByAccountUuid() {
        return grantedByAccountUuid;
    }

    @JsonProperty("grantedByAccountUuid")
    private String grantedByAccountUuid;
}
