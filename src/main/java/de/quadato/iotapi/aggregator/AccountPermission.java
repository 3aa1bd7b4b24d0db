/*
 * Pairs an account's details with a confirmation flag and a read-only collection of user rights.
 * Jackson deserializes it as AccountPermissionImplementation.
 */
package de.quadato.iotapi.aggregator;

import androidx.annotation.NonNull;

import com.fasterxml.jackson.annotation.JsonClassDescription;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import de.quadato.common.collections.ReadOnlyCollection;
import de.quadato.iotapi.permissions.UserRight;

@JsonClassDescription("AccountPermissions")
@JsonDeserialize(as = AccountPermissionImplementation.class)
public interface AccountPermission {
	@NonNull
	AccountDetails getAccountDetails();

	/**
	 * Returns a primitive boolean, so the implementation must resolve an absent JSON value itself.
	 */
	boolean getConfirmed();

	@NonNull
	ReadOnlyCollection<UserRight> getUserRights();
}
