/*
 * Jackson target for DeviceEventsHistory: the device and the raw event list come from the JSON
 * keys device and heartbeatEvents, and getEvents exposes that list as a read-only collection.
 */
package de.quadato.iotapi.devices;

import androidx.annotation.NonNull;

import com.fasterxml.jackson.annotation.JsonClassDescription;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;

import de.quadato.common.collections.ReadOnlyCollection;
import de.quadato.common.collections.ReadOnlyCollections;
import de.quadato.common.network.controller.KeepConstructor;

import java.util.Collections;
import java.util.List;

@KeepConstructor
@JsonClassDescription("EventsHistoryRespone")
class DeviceEventsHistoryImplementation implements DeviceEventsHistory
{
	@JsonProperty("device") private Device                       device;
	@JsonProperty("heartbeatEvents") private List<HeartbeatEvent> events;
	@JsonIgnore private transient ReadOnlyCollection<HeartbeatEvent> eventsCollection;

	public DeviceEventsHistoryImplementation()
	{
	}

	@Override
	public @NonNull Device getDevice()
	{
		return device;
	}

	@Override
	public @NonNull ReadOnlyCollection<HeartbeatEvent> getEvents()
	{
		// The wrapper is built on the first call and cached. A missing list becomes an empty one,
		// so callers get an empty collection rather than null.
		if (eventsCollection == null)
		{
			if (events == null)
			{
				events = Collections.emptyList();
			}
			eventsCollection = ReadOnlyCollections.asReadOnlyCollection(events);
		}

		return eventsCollection;
	}
}
