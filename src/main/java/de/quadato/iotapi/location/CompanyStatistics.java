/*
 * Declares one company's statistics node: identity, path and permissions, arm state through
 * IArmable, alarming devices, device statistics, an optional address, the building total, and
 * flags for alarms, sirens, gateways, ownership and SIA coverage.
 */
package de.quadato.iotapi.location;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fasterxml.jackson.annotation.JsonClassDescription;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import de.quadato.common.collections.ReadOnlyCollection;
import de.quadato.iotapi.PathUuidsOwner;
import de.quadato.iotapi.PermissionsOwner;
import de.quadato.iotapi.account.ICompany;

import java.io.Serializable;

@JsonClassDescription("CompanyStatistics")
@JsonDeserialize(as = CompanyStatisticsImplementation.class)
public interface CompanyStatistics extends NodeItem, ICompany, PathUuidsOwner, IArmable, PermissionsOwner, Serializable {
	@NonNull @Override String getName();
	@NonNull @Override String getUuid();
	@NonNull @Override NodeType getType();
	@NonNull String getPathUuids();
	@Nullable @Override NodeParent getParent();
	@NonNull ReadOnlyCollection<String> getPermissions();
	@NonNull @Override ArmState getArmState();
	@NonNull ReadOnlyCollection<DeviceAlarm> getAlarmingDevices();
	@NonNull DeviceStatistics getDeviceStatistics();
	/**
	 * The address may be absent, unlike the other object getters here, which are declared
	 * non-null.
	 */
	@Nullable Address getAddress();
	int getTotalBuildings();

	boolean hasAlarms();
	boolean hasSirens();
	@Override boolean isArmable();
	boolean hasGateways();
	boolean isOwner();
	boolean isSiaCovered();
}
