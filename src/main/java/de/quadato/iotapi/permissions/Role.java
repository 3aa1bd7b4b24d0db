package de.quadato.iotapi.permissions;

import androidx.annotation.NonNull;
import androidx.annotation.VisibleForTesting;

import com.fasterxml.jackson.annotation.JsonClassDescription;
import com.fasterxml.jackson.annotation.JsonGetter;

import de.quadato.common.collections.CollectionsUtil;
import de.quadato.common.collections.SortedList;
import de.quadato.common.exceptions.ArgumentNullException;
import de.quadato.common.network.controller.KeepConstructor;
import de.quadato.common.types.Comparators;
import de.quadato.common.util.StringUtil;

import java.util.List;
import java.util.Objects;

@KeepConstructor
@JsonClassDescription("createRoleRequest")
public final class Role {

    private String name = "";

    private String description = "";

    /**
     * Kept sorted with the string comparator, so equals and the JSON list do not depend on the
     * order of insertion.
     */
    private final SortedList<String> permissions = new SortedList<>(Comparators.stringComparator);

    /**
     * Initializes a new instance of the <see cref="Role" /> class.
     *
     * @param name        the name to set.
     * @param description the description of the role to set.
     * @param permissions optional a list of permissions, represented by there UUID.
     */
    @VisibleForTesting(otherwise = VisibleForTesting.PACKAGE_PRIVATE)
    public Role(String name, String description, String... permissions) {
        super();
        setName(name);
        setDescription(description);
        if (permissions != null) {
            for (String permission : permissions) {
                // A blank or duplicate entry throws, so a role can never be built with bad
                // permission ids.
                if (!addPermission(permission)) {
                    throw new IllegalArgumentException("Optional parameter 'permissions' contains an invalid value.");
                }
            }
        }
    }

    /**
     * Throws on null, and the exception names "value" rather than the parameter "role".
     */
    public static Role FromUserRole(UserRole role) {
        if (role == null) {
            throw new ArgumentNullException("value");
        }
        Role res = new Role();
        res.setName(role.getName());
        res.setDescription(role.getDescription());
        // Copies straight into the list, skipping the blank and duplicate checks that
        // addPermission performs.
        res.permissions.addAll(CollectionsUtil.copyReadOnly(role.getPermissions()));
        return res;
    }

    /**
     * Method to add a permission to the existing permissions.
     *
     * @param permission the UUID of an existing permission, represented as a String.
     * @return true if the permission was added, otherwise false.
     */
    @VisibleForTesting(otherwise = VisibleForTesting.PACKAGE_PRIVATE)
    public boolean addPermission(String permission) {
        // Blank values and ids already present are refused, which keeps the list free of
        // duplicates.
        if (!StringUtil.hasText(permission) || permissions.contains(permission)) {
            return false;
        }
        permissions.insert(permission);
        return true;
    }

    @Override
    public boolean equals(final Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof Role)) {
            return false;
        }
        final Role other = (Role) object;
        return Objects.equals(getName(), other.getName()) &&
                Objects.equals(getDescription(), other.getDescription()) &&
                Objects.deepEquals(getPermissions(), other.getPermissions());
    }

    @JsonGetter("description")
    @NonNull
    public String getDescription() {
        return (description != null) ? description : "";
    }

    /**
     * Gets the name.
     *
     * @return value of name
     */
    @JsonGetter("name")
    @NonNull
    public String getName() {
        return (name != null) ? name : "";
    }

    /**
     * Gets the permissions.
     *
     * @return a list of permissions, represented by there UUIDs.
     */
    @JsonGetter("permissions")
    @NonNull
    public List<String> getPermissions() {
        // Returns a fresh unmodifiable copy each time; changes to the role after this call are not
        // seen.
        return CollectionsUtil.asUnmodifiable(permissions.toArrayList());
    }

    @Override
    public int hashCode() {
        // Built from the same three values that equals compares.
        return Objects.hash(getName(), getDescription(), getPermissions());
    }

    /**
     * Method to remove a permission from the existing permissions.
     *
     * @param permission the UUID of an existing permission, represented as a String.
     */
    public boolean removePermission(String permission) {
        // Blank values and ids not present return false without changing the list.
        if (!StringUtil.hasText(permission) || !permissions.contains(permission)) {
            return false;
        }
        return permissions.remove(permission);
    }

    /**
     * Sets the value for description and checks if it is null. If it is, an empty String is applyed.
     *
     * @param value a string representing a description for the role.
     */
    public void setDescription(String value) {
        description = value != null ? value : "";
    }

    /**
     * Sets the value for name and checks if it is null. If it is, an empty String is applyed.
     *
     * @param value string representing a name for the role.
     */
    public void setName(String value) {
        name = value != null ? value : "";
    }

    @Override
    @NonNull
    public String toString() {
        return String.format("%s: %s (%s)", "Role", getName(), getDescription());
    }

    public Role() {
    }
}
