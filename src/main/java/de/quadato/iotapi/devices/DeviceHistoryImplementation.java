/*
 * Jackson target for DeviceHistory. The events page comes from the JSON key heartbeatEvents and
 * serves both as the event collection and as the source of every paging number. The getters for
 * the page, summary, last event and permissions replace a missing part with an empty default on
 * the first call and keep it, so later calls return the same object. lastAlarm is returned as read
 * and may be null. The paging accessors reach the page through nonNullPage.
 */
package de.quadato.iotapi.devices;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fasterxml.jackson.annotation.JsonClassDescription;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;

import de.quadato.common.collections.ReadOnlyCollection;
import de.quadato.common.collections.ReadOnlyCollections;
import de.quadato.common.network.controller.KeepConstructor;

import java.util.Collections;
import java.util.Iterator;
import java.util.List;

@KeepConstructor
@JsonClassDescription("DeviceHeartbeatsEventsResponse")
class DeviceHistoryImplementation implements DeviceHistory
{
	@JsonProperty("device") private ExtendedDevice device;
	@JsonProperty("deviceEventsSummary") private DeviceEventsSummary deviceEventsSummary;
	@JsonProperty("lastAlarm") private HeartbeatEvent lastAlarm;
	@JsonProperty("lastEvent") private HeartbeatEvent lastEvent;
	@JsonProperty("heartbeatEvents") private DeviceHistoryPage page;
	@JsonProperty("permissions") private List<String>    permissions;

	@JsonIgnore private transient ReadOnlyCollection<String> permissionsCollection;

	public DeviceHistoryImplementation()
	{
	}

	@Override
	public @NonNull ExtendedDevice getDevice()
	{
		return device;
	}

	@Override
	public @NonNull ReadOnlyCollection<HeartbeatEvent> getEvents()
	{
		if (page == null)
		{
			// The default page reports page 0 of 1 with no items, so callers can iterate without a
			// null check.
			page = new EmptyDeviceHistoryPage();
		}
		return page;
	}

	@Override
	public @NonNull DeviceEventsSummary getEventsSummary()
	{
		if (deviceEventsSummary == null)
		{
			// Creates a fresh summary with every counter at 0 instead of using the shared Empty
			// instance. Because it is stored, this happens once per object.
			deviceEventsSummary = new DeviceEventsSummaryImplementation();
		}

		return deviceEventsSummary;
	}

	@Override
	public @Nullable HeartbeatEvent getLastAlarm()
	{
		return lastAlarm;
	}

	@Override
	public @NonNull HeartbeatEvent getLastEvent()
	{
		if (lastEvent == null)
		{
			// Stored after creation, so repeated calls see the same default event object.
			lastEvent = new HeartbeatEventImplementation();
		}

		return lastEvent;
	}

	@Override
	public int getPage()
	{
		// Like getEvents, this treats an absent page as a single empty page. The same applies
		// to getTotalPages, getTotalSize, isFirst, isLast and toString.
		return nonNullPage().getPage();
	}

	private @NonNull DeviceHistoryPage nonNullPage()
	{
		// Called only for its side effect of filling page, which guarantees that the next line
		// never returns null.
		getEvents();
		return page;
	}

	@Override
	public @NonNull ReadOnlyCollection<String> getPermissions()
	{
		// Wrapped once and cached, with a missing list treated as empty.
		if (permissionsCollection == null)
		{
			if (permissions == null)
			{
				permissions = Collections.emptyList();
			}
			permissionsCollection = ReadOnlyCollections.asReadOnlyCollection(permissions);
		}

		return permissionsCollection;
	}

	@Override
	public int getTotalPages()
	{
		return nonNullPage().getTotalPages();
	}

	@Override
	public int getTotalSize()
	{
		return nonNullPage().getTotalSize();
	}

	public boolean isFirst()
	{
		return nonNullPage().isFirst();
	}

	public boolean isLast()
	{
		return nonNullPage().isLast();
	}

	@Override
	public @NonNull String toString()
	{
		// The page number is shown one-based: page 0 of 3 holding 250 events prints
		// "DeviceHistoryImplementation{page=1/3, 250 elements}".
		return "DeviceHistoryImplementation{" +
					   "page=" + (nonNullPage().getPage() + 1) + '/' + nonNullPage().getTotalPages() +
					   ", " + nonNullPage().getTotalSize() +
					   " elements}";
	}

	/**
	 * Fixed empty page used when the JSON carries no events page: page 0 of 1 with no items, so it
	 * counts as both first and last.
	 */
	public static final class EmptyDeviceHistoryPage implements DeviceHistoryPage
	{

		@Override
		public final int getTotalPages()
		{
			return 1;
		}

		@Override
		public final int getTotalSize()
		{
			return 0;
		}

		@Override
		public final int getPage()
		{
			return 0;
		}

		@Override
		public final int getSize()
		{
			return 0;
		}

		@Override
		public final boolean isFirst()
		{
			return true;
		}

		@Override
		public final boolean isLast()
		{
			return true;
		}

		@Override
		public final @NonNull Iterator<HeartbeatEvent> iterator()
		{
			return Collections.emptyIterator();
		}

		@Override
		public final boolean isEmpty()
		{
			return true;
		}

		@Override
		public final boolean contains(final HeartbeatEvent o)
		{
			return false;
		}

		@Override
		public final @NonNull Object[] toArray()
		{
			return new Object[0];
		}

		@SuppressWarnings("RedundantArrayCreation")
		@Override
		public final @NonNull HeartbeatEvent[] toArray(final HeartbeatEvent[] a)
		{
			// The passed array is neither filled nor returned; a new empty array comes back every
			// time.
			return new HeartbeatEvent[0];
		}

		@Override
		public final HeartbeatEvent get(final int index)
		{
			// Every index is out of range on this page, including 0.
			throw new IndexOutOfBoundsException();
		}

		@Override
		public final <U extends HeartbeatEvent> int indexOf(final U o)
		{
			return -1;
		}
	}
}
