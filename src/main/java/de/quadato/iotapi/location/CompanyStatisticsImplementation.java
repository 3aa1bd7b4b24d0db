/*
 * Holds one node's statistics as read from JSON: Jackson fills the private fields by their
 * @JsonProperty keys, and the getters hand them out under the CompanyStatistics interface. Getters
 * that promise non-null values replace a missing field with a default on first call and store it,
 * so calling a getter changes the object. The two lists are exposed through read-only views built
 * lazily and cached in transient fields. Equality and hashing rest on the uuid alone.
 */
package de.quadato.iotapi.location;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fasterxml.jackson.annotation.JsonClassDescription;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;

import de.quadato.common.collections.ReadOnlyCollection;
import de.quadato.common.collections.ReadOnlyCollections;
import de.quadato.common.network.controller.KeepConstructor;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

@KeepConstructor
@JsonClassDescription("CompanyStatistics")
class CompanyStatisticsImplementation implements CompanyStatistics {

	/**
	 * Fixes the Java serialization form; transient fields are left out of it, and their getters
	 * rebuild them after deserialization.
	 */
	private static final long serialVersionUID = -6457343292230547L;

	@JsonProperty("nodeUuid")
	private String uuid;
	@JsonProperty("nodeName")
	private String name;
	@JsonProperty("nodeType")
	private NodeType type;
	@JsonProperty("deviceStatistics")
	private DeviceStatistics deviceStatistics;
	/**
	 * Cached read-only view over alarming; skipped by Jackson and by Java serialization.
	 */
	@JsonIgnore
	private transient ReadOnlyCollection<DeviceAlarm> alarmingCollection;
	@JsonProperty("alarmingDevices")
	private List<DeviceAlarm> alarming;
	@JsonProperty("hasAlarms")
	private boolean hasAlarms;
	@JsonProperty("hasSirens")
	private boolean hasSirens;
	@JsonProperty("siaCovered")
	private boolean siaCovered;
	@JsonProperty("hasGateways")
	private boolean hasGateways;
	@JsonProperty("nrOfBuildings")
	private int buildingCount;
	@JsonProperty("armable")
	private boolean armable;
	/**
	 * Filled from the JSON key armed; getArmState turns a missing value into ArmState.Unspecified.
	 */
	@JsonProperty("armed")
	private ArmState armState;
	@JsonProperty("pathUuids")
	private String pathUuids;
	@JsonProperty("address")
	private Address address;
	@JsonProperty("parents")
	private NodeParent parent;
	@JsonIgnore
	private transient ReadOnlyCollection<String> permissionsCollection;
	@JsonProperty("permissions")
	private List<String> permissions;
	@JsonProperty("owner")
	private boolean owner;

	public CompanyStatisticsImplementation() { }

	@Override
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		if (!(o instanceof CompanyStatistics)) {
			return false;
		}
		// Matches any CompanyStatistics with the same uuid, not only this class; a null uuid on
		// either side is compared as the empty string through getUuid.
		return Objects.equals(((CompanyStatistics) o).getUuid(), getUuid());
	}

	@Nullable
	@Override
	public Address getAddress() {
		return address;
	}

	@NonNull
	@Override
	public ReadOnlyCollection<DeviceAlarm> getAlarmingDevices() {
		// Built once: a missing list is first replaced by an empty ArrayList, so the view is never
		// null and later calls return the same view.
		if (alarmingCollection == null) {
			if (alarming == null) {
				alarming = new ArrayList<>();
			}
			alarmingCollection = ReadOnlyCollections.asReadOnlyCollection(alarming);
		}
		return alarmingCollection;
	}

	@NonNull
	@Override
	public ArmState getArmState() {
		if (armState == null) {
			armState = ArmState.Unspecified;
		}
		return armState;
	}

	@NonNull
	@Override
	public DeviceStatistics getDeviceStatistics() {
		if (deviceStatistics == null) {
			deviceStatistics = new DeviceStatisticsImplementation();
		}
		return deviceStatistics;
	}

	@NonNull
	@Override
	public String getName() {
		if (name == null) {
			name = "";
		}
		return name;
	}

	@Nullable
	@Override
	public NodeParent getParent() {
		return parent;
	}

	@NonNull
	@Override
	public String getPathUuids() {
		if (pathUuids == null) {
			pathUuids = "";
		}
		return pathUuids;
	}

	@NonNull
	@Override
	public ReadOnlyCollection<String> getPermissions() {
		// Same lazy scheme as getAlarmingDevices, here over the permissions list.
		if (permissionsCollection == null) {
			if (permissions == null) {
				permissions = new ArrayList<>();
			}
			permissionsCollection = ReadOnlyCollections.asReadOnlyCollection(permissions);
		}
		return permissionsCollection;
	}

	@Override
	public int getTotalBuildings() {
		return buildingCount;
	}

	@NonNull
	@Override
	public NodeType getType() {
		if (type == null) {
			type = NodeType.Unknown;
		}
		return type;
	}

	@NonNull
	@Override
	public String getUuid() {
		if (uuid == null) {
			uuid = "";
		}
		return uuid;
	}

	@Override
	public boolean hasAlarms() {
		return hasAlarms;
	}

	@Override
	public boolean hasGateways() {
		return hasGateways;
	}

	@Override
	public boolean hasSirens() {
		return hasSirens;
	}

	@Override
	public int hashCode() {
		// Hashes the raw field yet agrees with equals: a null uuid hashes to 0, and so does the
		// empty string that getUuid would put in its place.
		return Objects.hashCode(uuid);
	}

	@Override
	public boolean isArmable() {
		return armable;
	}

	@Override
	public boolean isOwner() {
		return owner;
	}

	@Override
	public boolean isSiaCovered() {
		return siaCovered;
	}

	@NonNull
	@Override
	public String toString() {
		// For name Lobby and uuid x1 this gives "CompanyStatisticsImplementation: Lobby {x1}";
		// getSimpleName follows the runtime class, so a subclass shows its own name.
		return String.format("%s: %s {%s}", this.getClass().getSimpleName(), getName(), getUuid());
	}
}
