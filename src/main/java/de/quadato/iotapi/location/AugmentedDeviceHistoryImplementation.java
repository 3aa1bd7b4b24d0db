/*
 * Holds one device's history response: the device, its condition, a page of heartbeat events, the
 * last event and alarm, an events summary and the permission strings, each filled by Jackson from
 * its named JSON property. Getters replace missing parts with empty defaults on first use and
 * store them, so later calls return the same objects. All page counters come from one event page
 * reached through historyPage. That page falls back to EmptyDeviceHistoryPage when the response
 * held no heartbeatEvents.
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
import de.quadato.iotapi.devices.DeviceCondition;
import de.quadato.iotapi.devices.DeviceConditionFactory;
import de.quadato.iotapi.devices.DeviceEventsSummary;
import de.quadato.iotapi.devices.DeviceEventsSummaryFactory;
import de.quadato.iotapi.devices.DeviceHistoryPage;
import de.quadato.iotapi.devices.HeartbeatEvent;

import java.util.Collections;
import java.util.Iterator;
import java.util.List;

@KeepConstructor
@JsonClassDescription("AugmentedDeviceHeartbeatsEventsResponse")
class AugmentedDeviceHistoryImplementation implements AugmentedDeviceHistory
{
	@JsonProperty("deviceCondition")
	private DeviceCondition condition;
	@JsonProperty("device")
	private AugmentedDeviceInfo device;
	@JsonProperty("heartbeatEvents")
	private DeviceHistoryPage page;
	@JsonProperty("lastEvent")
	private HeartbeatEvent lastEvent;
	@JsonProperty("lastAlarm")
	private HeartbeatEvent lastAlarm;
	@JsonProperty("deviceEventsSummary")
	private DeviceEventsSummary deviceEventsSummary;
	/**
	 * Read-only view over permissions, built on first use by getPermissions and left out of both
	 * JSON and Java serialization.
	 */
	@JsonIgnore
	private transient ReadOnlyCollection<String> permissionsCollection;
	@JsonProperty("permissions")
	private List<String> permissions;
	
	public AugmentedDeviceHistoryImplementation()
	{
	}
	
	@NonNull
	@Override
	public AugmentedDeviceInfo getDevice()
	{
		return device;
	}

	@NonNull
	public DeviceCondition getCondition()
	{
		if(condition == null)
			condition = DeviceConditionFactory.create();
		return condition;
	}

	/**
	 * The page itself serves as the event collection. A missing page is replaced by an empty one
	 * and kept, so the counters below read that same object.
	 */
	@Override
	@NonNull
	public ReadOnlyCollection<HeartbeatEvent> getEvents()
	{
		if(page == null)
			page = new EmptyDeviceHistoryPage();
		return page;
	}

	@Override
	@NonNull
	public DeviceEventsSummary getEventsSummary()
	{
		if(deviceEventsSummary == null)
			deviceEventsSummary = DeviceEventsSummaryFactory.createEmpty();
		return deviceEventsSummary;
	}

	@Nullable
	@Override
	public HeartbeatEvent getLastAlarm()
	{
		return lastAlarm;
	}

	@Override
	public @NonNull
	HeartbeatEvent getLastEvent()
	{
		return lastEvent;
	}

	@NonNull
	private DeviceHistoryPage historyPage()
	{
		getEvents();
		return page;
	}

	@Override
	public int getPage()
	{
		return historyPage().getPage();
	}

	
	@Override
	@NonNull
	public ReadOnlyCollection<String> getPermissions()
	{
		// Wraps the list once. A missing list first becomes an empty list, so every later call
		// returns the same empty view.
		if(permissionsCollection == null)
		{
			if(permissions == null)
				permissions = Collections.emptyList();
			permissionsCollection = ReadOnlyCollections.asReadOnlyCollection(permissions);
		}
		return permissionsCollection;
	}

	@Override
	public int getTotalPages()
	{
		return historyPage().getTotalPages();
	}

	@Override
	public int getTotalSize()
	{
		return historyPage().getTotalSize();
	}

	public boolean isFirst()
	{
		return historyPage().isFirst();
	}

	public boolean isLast()
	{
		return historyPage().isLast();
	}

	@NonNull
	@Override
	public String toString()
	{
		final StringBuilder builder = new StringBuilder();
		builder.append("page=");
		// The page number is shown plus one, so an empty history prints "page=1/1, 0 elements".
		builder.append(getPage() + 1);
		builder.append("/");
		builder.append(getTotalPages());
		builder.append(", ");
		builder.append(getTotalSize());
		builder.append(" elements");
		return "AugmentedDeviceHistoryImplementation{" + builder + '}';
	}

	/**
	 * Page used when the response has no heartbeat events. Its size and total are zero, it counts
	 * as one page that is both first and last, and get throws IndexOutOfBoundsException for every
	 * index.
	 */
	public static final class EmptyDeviceHistoryPage implements DeviceHistoryPage
	{
		@Override
		public boolean contains(final HeartbeatEvent o)
		{
			return false;
		}

		@NonNull
		@Override
		public Iterator<HeartbeatEvent> iterator()
		{
			return Collections.emptyIterator();
		}

		@NonNull
		@Override
		public Object[] toArray()
		{
			return new Object[0];
		}

		@NonNull
		@Override
		public HeartbeatEvent[] toArray(final HeartbeatEvent[] a)
		{
			// Ignores the array passed in and always returns a new empty one.
			return new HeartbeatEvent[0];
		}

		@Override
		public <U extends HeartbeatEvent> int indexOf(final U o)
		{
			return 0;
		}

		@Override
		public HeartbeatEvent get(final int index)
		{
			throw new IndexOutOfBoundsException();
		}

		@Override
		public int getSize()
		{
			return 0;
		}

		@Override
		public int getTotalSize()
		{
			return 0;
		}

		@Override
		public int getPage()
		{
			return 0;
		}

		@Override
		public int getTotalPages()
		{
			return 1;
		}

		@Override
		public boolean isEmpty()
		{
			return true;
		}

		@Override
		public boolean isFirst()
		{
			return true;
		}

		@Override
		public boolean isLast()
		{
			return true;
		}
	}
}
