package de.quadato.iotapi.location;

import com.fasterxml.jackson.annotation.JsonClassDescription;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import de.quadato.common.types.EqualityComparator;

import java.io.Serializable;

@JsonClassDescription("DeviceStatisticsDto")
@JsonDeserialize(as = DeviceStatisticsImplementation.class)
public interface DeviceStatistics extends EqualityComparator, Serializable {

	boolean equals(DeviceStatistics first, DeviceStatistics second);

	@Override
	boolean equals(Object first, Object second);

	// Returns the count of all active devices
	int getActive();

	// Returns the count of all decommissioned devices
	int getDecommissioned();

	// Returns the count of all faulty devices
	int getFaulty();

	// Returns the count of all gateways
	int getGateways();

	// Returns the count of all devices
	int getTotalCount();

	// Returns the count of all warning devices
	int getWarning();

	// Checks if the count of devices was 0
	boolean isEmpty();
}
