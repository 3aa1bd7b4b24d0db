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
@JsonClassDescription("PageOMSValueLogEntry")
@JsonIgnoreProperties({
		"pageable", "sort", "size",
		"first", "last",
		"empty"})
class OmsMeasurandsPageImplementation implements OmsMeasurandsPage {
	// Jackson may leave this null when "content" is missing; every reader below swaps in an empty
	// list first.
	@JsonProperty("content")
	private List<OmsValueLogEntry> items;
	@JsonProperty("numberOfElements")
	private int numberOfElements;
	@JsonProperty("number")
	private int page;
	@JsonProperty("totalElements")
	private int totalElements;
	@JsonProperty("totalPages")
	private int totalPages;

	/**
	 * Creates a new instance of {@link OmsMeasurandsPage}
	 */
	@SuppressWarnings("unused")
	public OmsMeasurandsPageImplementation() {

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
		// the only (empty) page counts as the last.
		return totalPages == 0 || page == (totalPages - 1);
	}

	@NonNull
	@Override
	public Iterator<OmsValueLogEntry> iterator() {
		if (items == null) items = Collections.emptyList();
		return items.iterator();
	}

	@Override
	public boolean contains(OmsValueLogEntry measurand) {
		if (items == null) items = Collections.emptyList();
		return items.contains(measurand);
	}

	@Override
	public OmsValueLogEntry get(int i) {
		if (items == null) items = Collections.emptyList();
		// Out-of-range indexes throw IndexOutOfBoundsException, and on an empty page every index
		// is out of range.
		return items.get(i);
	}

	@Override
	public <U extends OmsValueLogEntry> int indexOf(U obj) {
		if (items == null) items = Collections.emptyList();
		return items.indexOf(obj);
	}

	@NonNull
	@Override
	public OmsValueLogEntry[] toArray(OmsValueLogEntry[] dest) {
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
