/*
 * Groups four pending-item lists that come back together: devices to acknowledge, ownership
 * transfer invitations, shared permission invitations and tasks. Every getter is declared non-null
 * and read-only.
 */
package de.quadato.iotapi.aggregator;

import androidx.annotation.NonNull;

import com.fasterxml.jackson.annotation.JsonClassDescription;

import de.quadato.common.collections.ReadOnlyCollection;

@JsonClassDescription("ActionableItemsDto")
public interface ActionableSharedItems {
	@NonNull
	ReadOnlyCollection<DeviceInfo> getAcknowledgableDevices();

	@NonNull
	ReadOnlyCollection<OwnershipTransferInvitation> getOwnershipTransfers();

	@NonNull
	ReadOnlyCollection<SharedResourcePermissionInvitation> getSharedPermissions();

	@NonNull
	ReadOnlyCollection<TaskInfo> getTasks();
}
