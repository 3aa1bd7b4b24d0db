package de.quadato.iotapi.devices;

import androidx.annotation.NonNull;

import com.fasterxml.jackson.annotation.JsonClassDescription;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import de.quadato.common.network.controller.KeepConstructor;

import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * The server's own first, last, empty and size flags are ignored and worked out from number and
 * totalPages instead.
 */
@KeepConstructor
@JsonClassDescription("PageMiotyValueDto")
@JsonIgnoreProperties({
		"pageable", "sort", "size",
		"first", "last",
		"empty"})
class MiotyMeasurandsPageImplementation implements MiotyMeasurandsPage {
	// Jackson may leave this null when "content" is missing; every reader below swaps in an empty
	// list first.
	@JsonProperty("content")
	private List<MiotyValueLogEntry> items;
	// Read from JSON but not used by getSize, which counts the items.
	@JsonProperty("numberOfElements")
	private int numberOfElements;
	@JsonProperty("number")
	private int page;
	@JsonProperty("totalElements")
	private int totalElements;
	@JsonProperty("totalPages")
	private int totalPages;

	/**
	 * Creates a new instance of {@link MiotyMeasurandsPage}
	 */
	@SuppressWarnings("unused")
	public MiotyMeasurandsPageImplementation() {
	}

	/**
	 * Gets the page number the contains the measurands
	 *
	 * @return a integer representing the current page number
	 */
	@Override
	public int getPage() {
		return page;
	}

	@Override
	public int getSize() {
		if (items == null) items = Collections.emptyList();
		return items.size();
	}

	/**
	 * Gets the number of pages on this API
	 *
	 * @return a integer representing the number of pages
	 */
	@Override
	public int getTotalPages() {
		return totalPages;
	}

	/**
	 * Gets the total number of measurands on this API
	 *
	 * @return a integer representing the number of measurands
	 */
	@Override
	public int getTotalSize() {
		return totalElements;
	}

	@Override
	public boolean isEmpty() {
		if (items == null) items = Collections.emptyList();
		return items.isEmpty();
	}

	/**
	 * Checks if the current page is the first one
	 *
	 * @return <b>true</b> if the current page is the first, <b>false</b> otherwise
	 */
	@Override
	public boolean isFirst() {
		return page == 0;
	}

	/**
	 * Checks if the current page is the last one
	 *
	 * @return <b>true</b> if the current page is the last, <b>false</b> otherwise
	 */
	@Override
	public boolean isLast() {
		// Pages are numbered from 0, so with totalPages 3 the last page is 2. With totalPages 0
		// page 0 is the only page and so the last one.
		return page >= (totalPages - 1);
	}

	@NonNull
	@Override
	public Iterator<MiotyValueLogEntry> iterator() {
		if (items == null) items = Collections.emptyList();
		return items.iterator();
	}

	@Override
	public boolean contains(MiotyValueLogEntry measurand) {
		if (items == null) items = Collections.emptyList();
		return items.contains(measurand);
	}

	@Override
	public MiotyValueLogEntry get(int i) {
		if (items == null) items = Collections.emptyList();
		// Out-of-range indexes throw IndexOutOfBoundsException, and on an empty page every index
		// is out of range.
		return items.get(i);
	}

	@Override
	public <U extends MiotyValueLogEntry> int indexOf(U obj) {
		if (items == null) items = Collections.emptyList();
		return items.indexOf(obj);
	}

	@NonNull
	@Override
	public MiotyValueLogEntry[] toArray(MiotyValueLogEntry[] dest) {
		if (items == null) items = Collections.emptyList();
		return items.toArray(dest);
	}

	@NonNull
	@Override
	public Object[] toArray() {
		if (items == null) items = Collections.emptyList();
		return items.toArray();
	}
}
