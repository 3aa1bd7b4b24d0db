/*
 * Declares a company statistics entry whose children are CompanyStatistics nodes. Compared with
 * CompanyStatistics, it adds getChildren but has no arm state, alarming devices or address getter.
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

@JsonClassDescription("CompanyStatisticsResponse")
@JsonDeserialize(as = CompanyStatisticsEntryImplementation.class)
public interface CompanyStatisticsEntry extends NodeItem, ICompany, PathUuidsOwner, PermissionsOwner, Serializable {
	@NonNull @Override String getName();
	@NonNull @Override String getUuid();
	@NonNull @Override NodeType getType();
	@Nullable @Override NodeParent getParent();
	@NonNull DeviceStatistics getDeviceStatistics();
	@NonNull String getPathUuids();
	@NonNull ReadOnlyCollection<String> getPermissions();
	int getTotalBuildings();
	@NonNull ReadOnlyCollection<CompanyStatistics> getChildren();
	boolean hasAlarms();
	boolean hasGateways();
	boolean hasSirens();
	boolean isOwner();
	boolean isSiaCovered();
}
