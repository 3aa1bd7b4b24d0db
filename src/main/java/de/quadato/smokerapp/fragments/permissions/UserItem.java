/*
 * Holds one row of the permissions list as an observable data-binding model, built from one of
 * three sources: a locally created entry, an account permission with a single user right, or an
 * ownership transfer with a single asset. Each constructor fills the fixed identity fields,
 * formats the start and end dates, and looks up the resource's location through ViewModel. The
 * setters notify bound views only when a value actually changes. isSameContent supplies the
 * content comparison that PermissionsHelper.equals uses, while equals and hashCode key mainly on
 * uuid.
 */
package de.quadato.smokerapp.fragments.permissions;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.BaseObservable;
import androidx.databinding.Bindable;

import de.quadato.common.collections.CollectionsUtil;
import de.quadato.common.types.Comparators;
import de.quadato.common.util.DateUtil;
import de.quadato.common.util.StringUtil;
import de.quadato.iotapi.aggregator.AccountPermission;
import de.quadato.iotapi.aggregator.OwnershipTransfer;
import de.quadato.iotapi.aggregator.PermissionStatus;
import de.quadato.iotapi.permissions.ResourceType;
import de.quadato.iotapi.permissions.UserRight;
import de.quadato.smokerapp.core.model.NavigationItem;
import de.quadato.smokerapp.core.model.ViewModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Objects;

public final class UserItem extends BaseObservable {
	/**
	 * Shared by all instances and only incremented, so each locally created item in the process
	 * gets a distinct "NEW n" uuid; isNew relies on that prefix.
	 */
	public static int newUuidCounter = 0;

	public String name;
	public final String uuid;
	public String endDate;
	public final String resourceUuid;
	public final ResourceType type;
	public final ArrayList<String> permissions;
	public boolean hasEndDate;
	public final boolean owner;
	public final boolean isTransfer;
	public final boolean pending;
	public boolean customRole;
	public final AccountPermission accountPermission;
	public String location;
	public String startDate;
	public final String companyUuid;
	public String roleName;
	public OwnershipTransfer ownershipTransfer;

	public UserItem(@Nullable String companyUuid, String resourceUuid, ResourceType type, boolean isOwner) {
		this.companyUuid = companyUuid;
		this.accountPermission = null;
		// A new item for an owner is treated as an ownership transfer with no custom role, and
		// every non-owner new item starts as a custom role.
		this.isTransfer = isOwner;
		// Pre-increment makes the first new item "NEW 1", the next "NEW 2", and so on.
		this.uuid = "NEW " + ++newUuidCounter;
		this.resourceUuid = resourceUuid;
		this.type = type;
		this.pending = false;
		this.owner = isOwner;
		this.customRole = !isOwner;
		this.permissions = new ArrayList<>();
		long currentTimeMillis = System.currentTimeMillis();
		startDate = DateUtil.formatDate("dd.MM.yy", new Date(currentTimeMillis));
		NavigationItem navigationItem = ViewModel.findItemByUuid(resourceUuid);
		if (navigationItem != null)
			setLocation(navigationItem.getLocation());
	}

	public UserItem(AccountPermission item, String checkPermission) {
		this.accountPermission = item;
		this.isTransfer = false;
		this.name = item.getAccountDetails().getEmail();
		item.getAccountDetails().getUuid();
		this.pending = !item.getConfirmed();

		// Exactly one user right is accepted; zero or several are rejected, because uuid, dates,
		// role and resource are all read from the first entry.
		if (item.getUserRights().getSize() != 1)
			throw new IllegalArgumentException("No user rights assigned.");

		UserRight userRight = item.getUserRights().get(0);
		uuid = userRight.getUuid();
		companyUuid = userRight.getCompanyUuid();
		permissions = CollectionsUtil.copyReadOnly(userRight.getPermissions());
		Collections.sort(permissions, Comparators.stringComparator);
		this.customRole = "CUSTOM".equals(userRight.getRoleName());
		// The item counts as owner either through the OWNER role or, when checkPermission is not
		// null, by holding that permission.
		this.owner = "OWNER".equals(userRight.getRoleName()) || checkPermission != null && CollectionsUtil.asUnmodifiable(permissions).contains(checkPermission);
		final Long startDate = userRight.getStartDate();
		// A missing start date is stored as null, while a missing end date below becomes "-", the
		// marker setEndDate uses for having no end date.
		if (startDate == null)
			setStartDate(null);
		else
			setStartDate(DateUtil.formatShortDate(new Date(startDate)));
		final Long endDate = userRight.getEndDate();
		if (endDate == null)
			setEndDate("-");
		else
			setEndDate(DateUtil.formatShortDate(new Date(endDate)));
		roleName = userRight.getRoleName();
		resourceUuid = item.getUserRights().get(0).getResourceUuid();
		type = item.getUserRights().get(0).getType();
		NavigationItem navigationItem = ViewModel.findItemByUuid(resourceUuid);
		if (navigationItem != null)
			setLocation(navigationItem.getLocation());
	}

	public UserItem(OwnershipTransfer ownershipTransfer) {
		this.accountPermission = null;
		ownershipTransfer.getAccountUuid();
		this.ownershipTransfer = ownershipTransfer;
		this.isTransfer = true;
		this.name = ownershipTransfer.getUserInfo().getEmail();
		// Both in-progress and pending transfers count as pending.
		this.pending = ownershipTransfer.getStatus() == PermissionStatus.InProgress || ownershipTransfer.getStatus() == PermissionStatus.Pending;

		// Only a single asset is accepted, since the resource uuid and type are read from the
		// first asset.
		if (ownershipTransfer.getAssets().getSize() != 1)
			throw new IllegalArgumentException("No assets assigned.");

		uuid = ownershipTransfer.getUuid();
		owner = true;
		this.customRole = false;
		this.permissions = CollectionsUtil.asArrayList();
		final Long startDate = ownershipTransfer.getStartDate();
		if (startDate == null)
			setStartDate(null);
		else
			setStartDate(DateUtil.formatShortDate(new Date(startDate)));
		final Long endDate = ownershipTransfer.getEndDate();
		if (endDate == null)
			setEndDate("-");
		else
			setEndDate(DateUtil.formatShortDate(new Date(endDate)));
		roleName = "OWNER";
		resourceUuid = ownershipTransfer.getAssets().get(0).getAssetUuid();
		type = ownershipTransfer.getAssets().get(0).getType();
		// Only a company asset has a company uuid, and that uuid is the asset's own.
		companyUuid = type == ResourceType.Company ? resourceUuid : null;
		NavigationItem navigationItem = ViewModel.findItemByUuid(resourceUuid);
		if (navigationItem != null)
			setLocation(navigationItem.getLocation());
	}

	/**
	 * Compares all shown fields of two items; permissions are compared regardless of their order.
	 */
	public static boolean isSameContent(UserItem item, UserItem other) {
		// Two nulls count as equal; a null against a non-null item does not.
		if (item == null)
			return other == null;
		if (other == null)
			return false;
		if (StringUtil.equalsNullSafe(item.uuid, other.uuid)
				&& StringUtil.equalsNullSafe(item.resourceUuid, other.resourceUuid)
				&& StringUtil.equalsNullSafe(item.getName(), other.getName())
				&& StringUtil.equalsNullSafe(item.endDate == null ? "-" : item.endDate, other.endDate == null ? "-" : other.endDate)
				&& StringUtil.equalsNullSafe(item.startDate == null ? "" : item.startDate, other.startDate == null ? "" : other.startDate)
				&& StringUtil.equalsNullSafe(item.roleName, other.roleName)) {
			// Permissions are matched as a multiset: each entry of other removes one equal entry
			// from a working copy, which must end empty. For example [a, b] against [b, a]
			// matches, but [a, a] against [a] leaves one a and fails.
			ArrayList<String> remaining = new ArrayList<>(CollectionsUtil.asUnmodifiable(item.permissions));
			for (String permission : CollectionsUtil.asUnmodifiable(other.permissions)) {
				if (!remaining.remove(permission))
					return false;
			}
			return remaining.isEmpty();
		}
		return false;
	}

	public void setLocation(String value) {
		// Null is turned into an empty string, so after this setter runs, location is never null.
		final String newValue = value == null ? "" : value;
		if (!StringUtil.equalsNullSafe(newValue, this.location)) {
			this.location = newValue;
			notifyPropertyChanged(203);
		}
	}

	public boolean hasPermission(String permission) {
		// A null permission gives false without searching the list.
		if (permission != null)
			return this.permissions.contains(permission);
		return false;
	}

	public void setStartDate(String value) {
		// Unlike setEndDate, a null value is stored as null here.
		if (!StringUtil.equalsNullSafe(value, this.startDate)) {
			this.startDate = value;
			notifyPropertyChanged(320);
			notifyPropertyChanged(140);
		}
	}

	public void setEndDate(String value) {
		final String newValue = value == null ? "-" : value;
		if (!StringUtil.equalsNullSafe(newValue, this.endDate)) {
			this.endDate = newValue;
			notifyPropertyChanged(106);
			// The old flag is captured before the update; exactly one of the two blocks below
			// runs. A flip notifies 120 and 140, while an unchanged flag notifies only 140.
			boolean hadEndDate = this.hasEndDate;
			// Any value other than "-", such as a formatted date, counts as having an end date.
			boolean hasEndDate = !StringUtil.equalsNullSafe(this.endDate, "-");
			if (hasEndDate != this.hasEndDate) {
				this.hasEndDate = hasEndDate;
				notifyPropertyChanged(120);
				notifyPropertyChanged(140);
			}

			if (hadEndDate == this.hasEndDate) {
				notifyPropertyChanged(140);
			}
		}
	}

	@Bindable
	public String getName() {
		// Never returns null, so bindings and comparisons can use the name directly.
		return this.name == null ? "" : this.name;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		if (!(o instanceof UserItem)) return false;
		final UserItem userItem = (UserItem) o;
		return uuid.equals(userItem.uuid) &&
				getName().equals(userItem.name);
	}

	@Override
	public int hashCode() {
		// Hashes only uuid, which stays consistent with equals because equal items share a uuid.
		return Objects.hash(uuid);
	}

	public boolean isNew() {
		// True for the "NEW " prefix given by the first constructor.
		return uuid != null && uuid.startsWith("NEW ");
	}

	@NonNull
	@Override
	public String toString() {
		return "UserItem{" +
				"uuid='" + uuid + '\'' +
				", name='" + name + '\'' +
				", resourceUuid='" + resourceUuid + '\'' +
				'}';
	}
}
