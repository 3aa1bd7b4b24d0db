package de.quadato.iotapi.devices;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;

import com.fasterxml.jackson.annotation.JsonClassDescription;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import de.quadato.common.collections.ReadOnlyCollection;

/**
 * Represents a page returned from the API containing {@link OmsValueLogEntry}
 */
@JsonClassDescription("PageOMSValueLogEntry")
@JsonDeserialize(as = OmsMeasurandsPageImplementation.class)
public interface OmsMeasurandsPage extends ReadOnlyCollection<OmsValueLogEntry> {

	/**
	 * Membership follows the entry's equals, which compares uuids only.
	 */
	@Override
	boolean contains(OmsValueLogEntry item);

	@Override
	OmsValueLogEntry get(@IntRange(from = 0) int index);

	/**
	 * Gets the page number the contains the measurands
	 *
	 * @return a integer representing the current page number
	 */
	int getPage();

	/**
	 * Number of entries on this page, not the total across all pages.
	 */
	@Override
	@IntRange(from = 0)
	int getSize();

	/**
	 * Gets the number of pages on this API
	 *
	 * @return a integer representing the number of pages
	 */
	@SuppressWarnings("unused")
	int getTotalPages();

	/**
	 * Gets the total number of measurands on this API
	 *
	 * @return a integer representing the number of measurands
	 */
	int getTotalSize();

	/**
	 * Returns -1 when the item is absent, following the List contract.
	 */
	@Override
	@IntRange(from = -1)
	<U extends OmsValueLogEntry> int indexOf(U item);

	@Override
	boolean isEmpty();

	/**
	 * Checks if the current page is the first one
	 *
	 * @return <b>true</b> if the current page is the first, <b>false</b> otherwise
	 */
	boolean isFirst();

	/**
	 * Checks if the current page is the last one
	 *
	 * @return <b>true</b> if the current page is the last, <b>false</b> otherwise
	 */
	boolean isLast();

	@NonNull
	@Override
	Object[] toArray();

	@NonNull
	@Override
	OmsValueLogEntry[] toArray(OmsValueLogEntry[] dest);
}
