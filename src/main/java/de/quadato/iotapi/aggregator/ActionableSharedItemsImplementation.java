/*
 * Jackson fills four raw lists from the ActionableItemsDto keys. Each getter wraps its list in a
 * ReadOnlyCollection on first call and caches the wrapper in a transient, JSON-ignored field. A
 * list absent from the JSON is replaced by an empty one before wrapping, so callers never see
 * null. Because the wrappers are created on demand, the getters may be called in any order.
 */
package de.quadato.iotapi.aggregator;

import androidx.annotation.NonNull;

import com.fasterxml.jackson.annotation.JsonClassDescription;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;

import de.quadato.common.collections.ReadOnlyCollection;
import de.quadato.common.collections.ReadOnlyCollections;
import de.quadato.common.network.controller.KeepConstructor;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@JsonClassDescription("ActionableItemsDto")
@KeepConstructor
class ActionableSharedItemsImplementation implements ActionableSharedItems {
	@JsonProperty("acknowledgableDevices")
	private List<DeviceInfo> acknowledgableDevices;

	/**
	 * This cache and the three like it are skipped by Java and JSON serialization, so each one is
	 * rebuilt on first use after deserialization.
	 */
	@JsonIgnore
	private transient ReadOnlyCollection<DeviceInfo> acknowledgableDevicesCollection;

	@JsonProperty("ownershipTransfers")
	private List<OwnershipTransferInvitation> transfers;

	@JsonIgnore
	private transient ReadOnlyCollection<OwnershipTransferInvitation> transfersCollection;

	@JsonProperty("permissions")
	private List<SharedResourcePermissionInvitation> permissions;

	@JsonIgnore
	private transient ReadOnlyCollection<SharedResourcePermissionInvitation> permissionsCollection;

	@JsonProperty("tasks")
	private List<TaskInfo> tasks;

	@JsonIgnore
	private transient ReadOnlyCollection<TaskInfo> tasksCollection;

	public ActionableSharedItemsImplementation() {}

	@NonNull
	@Override
	public ReadOnlyCollection<DeviceInfo> getAcknowledgableDevices() {
		// Devices and tasks fall back to Collections.emptyList, while transfers and permissions
		// get a fresh ArrayList. Either way, the wrapper holds an empty collection.
		if (acknowledgableDevicesCollection == null) {
			if (acknowledgableDevices == null) {
				acknowledgableDevices = Collections.emptyList();
			}
			acknowledgableDevicesCollection =
					ReadOnlyCollections.asReadOnlyCollection(acknowledgableDevices);
		}
		return acknowledgableDevicesCollection;
	}

	@NonNull
	@Override
	public ReadOnlyCollection<OwnershipTransferInvitation> getOwnershipTransfers() {
		// Once built, the cached wrapper is returned on every later call without checking
		// transfers again.
		if (transfersCollection == null) {
			if (transfers == null) {
				transfers = new ArrayList<>();
			}
			transfersCollection = ReadOnlyCollections.asReadOnlyCollection(transfers);
		}
		return transfersCollection;
	}

	@NonNull
	@Override
	public ReadOnlyCollection<SharedResourcePermissionInvitation> getSharedPermissions() {
		// Same lazy pattern: a missing permissions list becomes an empty ArrayList before it is
		// wrapped once.
		if (permissionsCollection == null) {
			if (permissions == null) {
				permissions = new ArrayList<>();
			}
			permissionsCollection = ReadOnlyCollections.asReadOnlyCollection(permissions);
		}
		return permissionsCollection;
	}

	@NonNull
	@Override
	public ReadOnlyCollection<TaskInfo> getTasks() {
		// A missing tasks list becomes an empty list; the wrapper is built on this first call and
		// reused afterwards.
		if (tasksCollection == null) {
			if (tasks == null) {
				tasks = Collections.emptyList();
			}
			tasksCollection = ReadOnlyCollections.asReadOnlyCollection(tasks);
		}
		return tasksCollection;
	}
}
