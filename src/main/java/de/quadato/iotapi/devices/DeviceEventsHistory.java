/*
 * Read-only view of a device together with its heartbeat events. Jackson builds it as
 * DeviceEventsHistoryImplementation, so callers only see this interface.
 */
package de.quadato.iotapi.devices;

import androidx.annotation.NonNull;

import com.fasterxml.jackson.annotation.JsonClassDescription;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import de.quadato.common.collections.ReadOnlyCollection;

@JsonClassDescription("EventsHistoryRespone")
@JsonDeserialize(as = DeviceEventsHistoryImplementation.class)
public interface DeviceEventsHistory
{
	@NonNull Device getDevice();

	@NonNull ReadOnlyCollection<HeartbeatEvent> getEvents();
}
