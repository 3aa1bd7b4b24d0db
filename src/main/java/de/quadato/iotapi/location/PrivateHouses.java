/*
 * Read-only view of the private-buildings statistics response; Jackson builds it as
 * PrivateHousesImplementation, and it is Serializable.
 */
package de.quadato.iotapi.location;

import androidx.annotation.NonNull;

import com.fasterxml.jackson.annotation.JsonClassDescription;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import de.quadato.common.collections.ReadOnlyCollection;

import java.io.Serializable;

@JsonClassDescription("PrivateBuildingStatisticsResponse")
@JsonDeserialize(as = PrivateHousesImplementation.class)
public interface PrivateHouses extends Serializable {
    @NonNull
    ReadOnlyCollection<BuildingStatistics> getChildren();
    @NonNull
    DeviceStatistics getDeviceStatistics();
    @NonNull
    NodeType getType();
    boolean hasAlarms();
}
