/*
 * Mutable JSON body that sets an account's rights on one resource. It holds a resource UUID, a
 * resource type, a company UUID, start and end dates and permission names kept in a SortedList
 * with a string comparator. Jackson writes all of these through the annotated getters.
 * FromUserRight seeds a new update from an existing UserRight, and callers then add or remove
 * permissions. equals and hashCode use the same five values, so updates that differ only in
 * company UUID are equal.
 */
package de.quadato.iotapi.permissions;

import androidx.annotation.NonNull;
import androidx.annotation.VisibleForTesting;

import com.fasterxml.jackson.annotation.JsonClassDescription;
import com.fasterxml.jackson.annotation.JsonGetter;
import com.fasterxml.jackson.annotation.JsonInclude;

import de.quadato.common.collections.CollectionsUtil;
import de.quadato.common.collections.SortedList;
import de.quadato.common.exceptions.ArgumentNullException;
import de.quadato.common.network.controller.KeepConstructor;
import de.quadato.common.types.Comparators;
import de.quadato.common.util.StringUtil;

import java.io.Serializable;
import java.util.List;
import java.util.Objects;

/**
 * Contains the info for a permission
 */
@JsonClassDescription("ResourcePermissionRequest")
@KeepConstructor
public class UserRightsUpdate implements Serializable {
    private static final long serialVersionUID = 1989012514555L;

    @VisibleForTesting(otherwise = VisibleForTesting.PACKAGE_PRIVATE)
    public static UserRightsUpdate FromUserRight(UserRight value) {
        // Null throws ArgumentNullException; the company UUID keeps its empty default.
        if (value == null)
            throw new ArgumentNullException("value");
        UserRightsUpdate update = new UserRightsUpdate(value.getAccountUuid(), value.getResourceUuid(), value.getType());
        //Start Date
        Long start = value.getStartDate();
        // A right without a start date leaves startDate at 0, the same value as an update that
        // never had a date set; the end date works the same way.
        if (start != null) {
            update.setStartDate(start);
        }
        //End Date
        Long end = value.getEndDate();
        if (end != null) {
            update.setEndDate(end);
        }
        //Permissions
        update.permissions.addAll(CollectionsUtil.copyReadOnly(value.getPermissions()));
        // The permissions came in through addAll, so the text and duplicate checks in
        // addPermission did not run on them.
        return update;
    }

    /**
     * The company uuid to which the structure belongs
     */
    @JsonGetter("companyUuid")
    @JsonInclude(JsonInclude.Include.NON_EMPTY)
    @NonNull
    public String getCompanyUuid() {
        // Because of NON_EMPTY, an empty company UUID is left out of the JSON entirely.
        return companyUuid;
    }

    /**
     * The company uuid to which the structure belongs
     */
    public void setCompanyUuid(String value) {
        // Null is stored as an empty string, matching the field's initial value.
        companyUuid = value == null ? "" : value;
    }

    /**
     * The uuid of the structure to which the permission belongs
     */
    @JsonGetter("resourceUuid")
    @NonNull
    public String getResourceUuid() {
        return resourceUuid;
    }

    /**
     * The uuid of the structure to which the permission belongs
     */
    public void setResourceUuid(String value) {
        // Same null-to-empty rule; an empty value makes the UpdateUserRightsRequest URL end in
        // /resources/.
        resourceUuid = value == null ? "" : value;
    }

    /**
     * The Type to which the permission belongs
     */
    @JsonGetter("resourceType")
    @NonNull
    public ResourceType getType() {
        return type;
    }

    /**
     * The Type to which the permission belongs
     */
    public void setType(ResourceType value) {
        // A null type is ignored and the previous value stays, which starts as Structure.
        if (value != null) {
            type = value;
        }
    }

    /**
     * The Start date
     */
    @JsonGetter("startDate")
    public long getStartDate() {
        return startDate;
    }

    /**
     * The Start date
     */
    public void setStartDate(long value) {
        startDate = value;
    }

    /**
     * The End date
     */
    @JsonGetter("endDate")
    public long getEndDate() {
        return endDate;
    }

    /**
     * The End date
     */
    public void setEndDate(long value) {
        endDate = value;
    }

    /**
     * The permissions to which the right belongs
     */
    @JsonGetter("permissions")
    public String[] serializePermissions() {
        // Jackson writes this array under the permissions key.
        return this.permissions.toArray(new String[0]);
    }

    public boolean addPermission(String permission) {
        // Example: adding "read" returns true; adding "read" again returns false and changes
        // nothing; text that StringUtil.hasText rejects also returns false.
        if (StringUtil.hasText(permission) && !this.permissions.contains(permission)) {
            this.permissions.insert(permission);
            return true;
        }
        return false;
    }

    public boolean removePermission(String permission) {
        // Returns false for rejected text or a name that is not present; otherwise it returns the
        // list's own remove result.
        if (StringUtil.hasText(permission) && this.permissions.contains(permission)) {
            return this.permissions.remove(permission);
        }
        return false;
    }

    @NonNull
    public List<String> getPermissions() {
        // Built from the current permissions on each call and wrapped as unmodifiable; equals and
        // hashCode compare through this list.
        return CollectionsUtil.asUnmodifiable(permissions.toArrayList());
    }

    private String companyUuid = "";
    private String resourceUuid = "";
    private ResourceType type = ResourceType.Structure;
    private long startDate = 0, endDate = 0;
    private final SortedList<String> permissions = new SortedList<>(Comparators.stringComparator);

    @Override
    @NonNull
    public String toString() {
        return String.format("%s for %s (%s)", getClass().getSimpleName(), getResourceUuid(), getType());
    }

    @Override
    public int hashCode() {
        return Objects.hash(getResourceUuid(), getType(), getStartDate(), getEndDate(), getPermissions());
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj instanceof UserRightsUpdate) {
            UserRightsUpdate other = (UserRightsUpdate) obj;
            // The primitive dates are compared first and end the check as soon as they differ.
            if (getStartDate() != other.getStartDate() || getEndDate() != other.getEndDate()) {
                return false;
            }
            return getResourceUuid().equals(other.getResourceUuid())
                    && getType() == other.getType()
                    && (Objects.deepEquals(getPermissions(), other.getPermissions()));
        }
        return false;
    }

    public UserRightsUpdate() {
    }

    /**
     * Goes through the setters, so a null resource UUID becomes empty and a null type keeps
     * Structure.
     */
    private UserRightsUpdate(@NonNull String accountUuid, @NonNull String resourceUuid, @NonNull ResourceType type) {
        this();
        setResourceUuid(resourceUuid);
        setType(type);
    }
}
