/*
 * Jackson target for one page of heartbeat events. The JSON keys content, numberOfElements,
 * number, totalElements and totalPages fill the fields, and the listed keys are skipped. Size,
 * first, last and empty are computed here from the item list and page number instead. Every
 * collection method treats a missing content list as empty.
 */
package de.quadato.iotapi.devices;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;

import com.fasterxml.jackson.annotation.JsonClassDescription;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import de.quadato.common.network.controller.KeepConstructor;

import java.util.Collections;
import java.util.Iterator;
import java.util.List;

@KeepConstructor
@JsonClassDescription("Page«HeartbeatEventDto»")
@JsonIgnoreProperties(value = {"pageable", "sort", "size", "first", "last", "empty"})
class DeviceHistoryPageImplementation implements DeviceHistoryPage
{
	@JsonProperty("content") private List<HeartbeatEvent> items;
	@JsonProperty("numberOfElements") private int numberOfElements;
	@JsonProperty("number") private   int page;
	@JsonProperty("totalElements") private   int totalElements;
	@JsonProperty("totalPages") private      int totalPages;

	public DeviceHistoryPageImplementation()
	{
	}

	@Override
	public int getTotalPages()
	{
		return totalPages;
	}

	@Override
	public int getTotalSize()
	{
		return totalElements;
	}

	@Override
	public int getPage()
	{
		return page;
	}

	@Override
	public @IntRange(from = 0) int getSize()
	{
		// Counted from the list itself instead of taken from a JSON count, and 0 when content was
		// absent.
		return items != null ? items.size() : 0;
	}

	@Override
	public boolean isFirst()
	{
		// Page numbers are zero-based, so page 0 is the first.
		return page == 0;
	}

	@Override
	public boolean isLast()
	{
		// With totalPages 3, page 2 is the last. When totalPages is 0, page 0 also counts as last.
		return page + 1 >= totalPages;
	}

	@Override
	public @NonNull Iterator<HeartbeatEvent> iterator()
	{
		return items == null ? Collections.emptyIterator() : items.iterator();
	}

	@Override
	public boolean isEmpty()
	{
		return getSize() == 0;
	}

	@Override
	public boolean contains(final HeartbeatEvent o)
	{
		return items != null && items.contains(o);
	}

	@Override
	public @NonNull Object[] toArray()
	{
		return items == null ? new Object[0] : items.toArray(new Object[0]);
	}

	@Override
	public @NonNull HeartbeatEvent[] toArray(final HeartbeatEvent[] a)
	{
		// The argument array is ignored; a new array sized to the list is returned.
		return items == null ? new HeartbeatEvent[0] : items.toArray(new HeartbeatEvent[0]);
	}

	@Override
	public HeartbeatEvent get(final @IntRange(from = 0) int index)
	{
		// With no list this returns null for any index. With a list, an out-of-range index throws
		// as the list does.
		return items == null ? null : items.get(index);
	}

	@Override
	public @IntRange(from = -1) <U extends HeartbeatEvent> int indexOf(final U o)
	{
		return items == null ? -1 : items.indexOf(o);
	}
}
