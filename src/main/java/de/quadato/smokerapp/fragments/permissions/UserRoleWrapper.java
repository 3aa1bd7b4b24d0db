/*
 * Adapts a UserRole to the Role interface, adding a localized display name and flags for the owner
 * and custom roles. fromRole decides which roles are offered. Custom roles get the custom label,
 * names starting with SYSTEM are dropped as null, and the four known names get localized labels.
 * Any other role falls back to its own name. Equality and hashing follow the wrapped role alone.
 */
package de.quadato.smokerapp.fragments.permissions;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import de.quadato.common.collections.ReadOnlyCollection;
import de.quadato.common.collections.ReadOnlyCollections;
import de.quadato.common.globalization.Strings;
import de.quadato.common.util.StringUtil;
import de.quadato.iotapi.permissions.CustomUserRole;
import de.quadato.iotapi.permissions.UserRole;
import de.quadato.smokerapp.R;

import java.util.Objects;

/**
 * Wraps a {@link UserRole} to provide a standardized interface.
 */
final class UserRoleWrapper implements Role {
	/**
	 * Kind 2 has no case in PermissionsHelper.select, so this selector yields the wrapped role's
	 * internal name.
	 */
	public static final PermissionsHelper NAME_SELECTOR = new PermissionsHelper(2);
	public final UserRole role;
	public final String displayName;
	public final boolean owner;
	public final boolean custom;
	public ReadOnlyCollection<String> cachedPermissions;

	public UserRoleWrapper(UserRole role, String displayName, boolean isOwnerRole, boolean isCustomRole) {
		this.role = role;
		// A null or empty display name falls back to the role's own name, which the default branch
		// of fromRole relies on.
		this.displayName = StringUtil.isNullOrEmpty(displayName) ? role.getName() : displayName;
		this.owner = isOwnerRole;
		this.custom = isCustomRole;
	}

	@Nullable
	public static UserRoleWrapper fromRole(UserRole role) {
		if (role == null)
			return null;

		// Checked before the SYSTEM filter, so a custom role is kept whatever its name.
		if (role instanceof CustomUserRole) {
			return new UserRoleWrapper(role, Strings.getString(R.string.manage_permissions_page_userrole_custom), false, true);
		}

		if (role.getName().startsWith("SYSTEM"))
			return null;

		switch (role.getName()) {
			case "INSTALLER":
				return new UserRoleWrapper(role, Strings.getString(R.string.manage_permissions_page_userrole_installer), false, false);
			case "OWNER":
				return new UserRoleWrapper(role, Strings.getString(R.string.manage_permissions_page_userrole_owner), true, false);
			case "ADMIN":
				return new UserRoleWrapper(role, Strings.getString(R.string.manage_permissions_page_userrole_admin), false, false);
			case "TENANT":
				return new UserRoleWrapper(role, Strings.getString(R.string.manage_permissions_page_userrole_tenant), false, false);
			default:
				return new UserRoleWrapper(role, null, false, false);
		}
	}

	@Override
	public boolean hasPermission(String permission) {
		if (permission != null)
			return getPermissions().contains(permission);
		return false;
	}

	@NonNull
	@Override
	public UserRole getUserRole() {
		return role;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		if (!(o instanceof UserRoleWrapper)) return false;
		UserRoleWrapper that = (UserRoleWrapper) o;
		// Display name and flags are ignored, so two wrappers of the same role are equal.
		return role.equals(that.role);
	}

	@Override
	public int hashCode() {
		return Objects.hash(role);
	}

	@NonNull
	@Override
	public String toString() {
		// Returns the internal name, not the localized label that getName gives.
		return role.getName();
	}

	@NonNull
	@Override
	public String getName() {
		return displayName;
	}

	@NonNull
	@Override
	public ReadOnlyCollection<String> getPermissions() {
		// Wrapped on the first call and reused by later calls and by hasPermission.
		if (cachedPermissions == null)
			cachedPermissions = ReadOnlyCollections.asReadOnly(this.role.getPermissions());
		return cachedPermissions;
	}

	@Override
	public boolean isCustom() {
		return this.custom;
	}
}
