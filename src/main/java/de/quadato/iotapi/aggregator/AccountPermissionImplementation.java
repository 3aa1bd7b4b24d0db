/*
 * Jackson-filled form of AccountPermission. The JSON carries a notApplied flag and a rights list:
 * getConfirmed inverts the flag, and getUserRights wraps the list read-only on first use.
 */
package de.quadato.iotapi.aggregator;

import androidx.annotation.NonNull;

import com.fasterxml.jackson.annotation.JsonClassDescription;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;

import de.quadato.common.collections.ReadOnlyCollection;
import de.quadato.common.collections.ReadOnlyCollections;
import de.quadato.common.network.controller.KeepConstructor;
import de.quadato.iotapi.permissions.UserRight;

import java.util.ArrayList;
import java.util.List;

@JsonClassDescription("AccountPermissions")
@KeepConstructor
class AccountPermissionImplementation implements AccountPermission {
	@JsonProperty("accountDetails")
	private AccountDetails details;

	/**
	 * Boxed so that an absent key stays null, which getConfirmed treats the same as false.
	 */
	@JsonProperty("notApplied")
	private Boolean notApplied;

	@JsonProperty("resourcePermissions")
	private List<UserRight> rights;

	@JsonIgnore
	private transient ReadOnlyCollection<UserRight> rightsCollection;

	public AccountPermissionImplementation() {}

	@Override
	@NonNull
	public AccountDetails getAccountDetails() {
		return details;
	}

	@Override
	public boolean getConfirmed() {
		// Null counts as false before inverting: an absent flag gives true, true gives false, and
		// false gives true.
		return !(notApplied == null ? Boolean.FALSE : notApplied);
	}

	@NonNull
	@Override
	public ReadOnlyCollection<UserRight> getUserRights() {
		// Builds the wrapper only once. A missing list is first replaced by a new empty ArrayList,
		// so the wrapper never wraps null.
		if (rightsCollection == null) {
			if (rights == null) {
				rights = new ArrayList<>();
			}
			rightsCollection = ReadOnlyCollections.asReadOnlyCollection(rights);
		}
		return rightsCollection;
	}
}
