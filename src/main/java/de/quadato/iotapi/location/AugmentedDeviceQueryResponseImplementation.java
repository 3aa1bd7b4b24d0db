/*
 * Maps one page of a paged device query from JSON. The content list becomes items, number becomes
 * the page index, and totalElements and totalPages describe the whole result. The pageable and
 * sort properties are skipped. Every collection method reads the items list and treats a missing
 * list as empty.
 */
package de.quadato.iotapi.location;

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
@JsonIgnoreProperties({ "pageable", "sort" })
@JsonClassDescription("Page«DeviceDto»")
class AugmentedDeviceQueryResponseImplementation
	implements AugmentedDeviceQueryResponse
{

	public AugmentedDeviceQueryResponseImplementation()
	{

	}

	@Override
	@IntRange(from = 0l)
	public int getSize()
	{
		// Counts the deserialized items rather than reading the size property.
		return items != null ? items.size() : 0;
	}

	@Override
	public boolean contains(final AugmentedDevice object)
	{
		return items == null ? false : items.contains(object);
	}

	@Override
	public AugmentedDevice get(@IntRange(from = 0l) final int index)
	{
		// Returns null when no content was read; otherwise an index outside the list throws from
		// List.get.
		return items == null ? null : items.get(index);
	}

	@Override
	@IntRange(from = -1l)
	public <U extends AugmentedDevice> int indexOf(final U object)
	{
		return items == null ? -1 : items.indexOf(object);
	}

	@Override
	@NonNull
	public AugmentedDevice[] toArray(final AugmentedDevice[] data)
	{
		// Builds a fresh array sized to the items on each call.
		return items == null ? new AugmentedDevice[0] : items.toArray(new AugmentedDevice[0]);
	}

	@Override
	@NonNull
	public Object[] toArray()
	{
		return items == null ? new Object[0] : items.toArray(new Object[0]);
	}

	@Override
	public boolean isEmpty()
	{
		// Reports the JSON empty flag as sent, not a check of items.
		return isEmpty;
	}

	public boolean isFirst()
	{
		return first;
	}

	@NonNull
	@Override
	public Iterator<AugmentedDevice> iterator()
	{
		return items == null ? Collections.emptyIterator() : items.iterator();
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
	public boolean isLast()
	{
		return last;
	}

	@JsonProperty("first")
	private boolean first;
	@JsonProperty("last")
	private boolean last;
	@JsonProperty("empty")
	private boolean isEmpty;
	@JsonProperty("totalPages")
	private int totalPages;
	@JsonProperty("totalElements")
	private int totalElements;
	@JsonProperty("size")
	private int size;
	@JsonProperty("content")
	private List<AugmentedDevice> items;
	@JsonProperty("numberOfElements")
	private int numberOfElements;
	// The page index, taken from the JSON number property.
	@JsonProperty("number")
	private int page;
}
