/*
 * Device history delivered as one response: the extended device, a summary of its events, the
 * latest alarm (which may be absent) and the latest event, one page of heartbeat events with
 * paging counts, and a list of permission strings.
 */
package de.quadato.iotapi.devices;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import de.quadato.common.collections.ReadOnlyCollection;

@JsonDeserialize(as = DeviceHistoryImplementation.class)
public interface DeviceHistory
{
	@NonNull ExtendedDevice getDevice();

	@NonNull ReadOnlyCollection<HeartbeatEvent> getEvents();

	@NonNull DeviceEventsSummary getEventsSummary();

	@Nullable HeartbeatEvent getLastAlarm();

	@NonNull HeartbeatEvent getLastEvent();

	int getPage();

	@NonNull ReadOnlyCollection<String> getPermissions();

	int getTotalPages();

	int getTotalSize();
}
