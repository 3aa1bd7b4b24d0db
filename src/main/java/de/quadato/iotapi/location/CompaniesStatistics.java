/*
 * Declares the top-level company statistics response: node identity and path, overall device
 * statistics, per-company children and flags for alarms, sirens and gateways.
 */
package de.quadato.iotapi.location;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fasterxml.jackson.annotation.JsonClassDescription;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import de.quadato.common.collections.ReadOnlyCollection;
import de.quadato.iotapi.PathUuidsOwner;

import java.io.Serializable;

@JsonClassDescription("CompanyStatisticsResponse")
@JsonDeserialize(as = CompaniesStatisticsImplementation.class)
public interface CompaniesStatistics extends NodeItem, PathUuidsOwner, Serializable {
	@NonNull @Override String getUuid();
	@NonNull @Override NodeType getType();
	@NonNull String getPathUuids();
	@Nullable @Override NodeParent getParent();
	@NonNull DeviceStatistics getDeviceStatistics();
	@NonNull ReadOnlyCollection<CompanyStatistics> getChildren();
	boolean hasAlarms();
	boolean hasSirens();
	boolean hasGateways();
}
