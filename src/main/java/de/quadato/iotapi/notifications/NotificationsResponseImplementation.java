/*
 * Receives one page of notifications as Jackson reads it from a paged listing, and exposes the
 * items as a ReadOnlyCollection together with the page index and totals. Every item accessor
 * treats a missing content list as an empty page. The paging numbers and flags are returned
 * exactly as the server sent them.
 */
package de.quadato.iotapi.notifications;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;

import com.fasterxml.jackson.annotation.JsonClassDescription;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import de.quadato.common.network.controller.KeepConstructor;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;

/**
 * Wraps the response of a query for notifications.
 */
@JsonClassDescription("Page«NotificationResponseDto»")
@JsonIgnoreProperties({
	"pageable",
	"sort"
})
@KeepConstructor
class NotificationsResponseImplementation implements NotificationsResponse
{
	@JsonProperty("content")
	private ArrayList<Notification> items;

	// Taken from the server's empty flag; isEmpty returns it as is and does not look at items.
	@JsonProperty("empty")
	private boolean isEmpty;

	@JsonProperty("first")
	private boolean first;

	@JsonProperty("last")
	private boolean last;

	// The server's number field is the page index returned by getPage.
	@JsonProperty("number")
	private int page;

	@JsonProperty("numberOfElements")
	private int numberOfElements;

	@JsonProperty("size")
	private int size;

	@JsonProperty("totalElements")
	private int totalElements;

	@JsonProperty("totalPages")
	private int totalPages;

	@JsonProperty("pageable")
	private Pageable pageable;

	@JsonProperty("sort")
	private Sort sort;

	@SuppressWarnings("unused")
	public NotificationsResponseImplementation()
	{
		/* empty */
	}

	// Retrieves index of the page within the total collection.
	@Override
	public int getPage()
	{
		return page;
	}

	// If items are present, gets the size of the response in items. Otherwise 0.
	@Override @IntRange(from = 0)
	public int getSize()
	{
		// Counts the items actually received rather than returning the size or numberOfElements
		// fields.
		return items != null ? items.size() : 0;
	}

	// Gets the total number of pages in this collection.
	@Override
	public int getTotalPages()
	{
		return totalPages;
	}

	// Gets the total number of items within the collection.
	@Override
	public int getTotalSize()
	{
		return totalElements;
	}

	@Override
	public boolean isEmpty()
	{
		return isEmpty;
	}

	public boolean isFirst()
	{
		return first;
	}

	public boolean isLast()
	{
		return last;
	}

	@Override @IntRange(from = -1)
	public <U extends Notification> int indexOf(U item)
	{
		// Returns -1 both when the item is absent and when no content list was received.
		return items == null ? -1 : items.indexOf(item);
	}

	@Override
	public Notification get(@IntRange(from = 0) int position)
	{
		// Returns null for a page without content; with content, an out-of-range position throws
		// as List.get does.
		return items == null ? null : items.get(position);
	}

	@Override @SuppressWarnings("SuspiciousMethodCalls")
	public boolean contains(Notification item)
	{
		return items != null && items.contains(item);
	}

	@Override @NonNull
	public Notification[] toArray(@NonNull Notification[] array)
	{
		return items == null ? new Notification[0] : items.toArray(new Notification[0]);
	}

	@Override @NonNull
	public Object[] toArray()
	{
		return items == null ? new Object[0] : items.toArray(new Object[0]);
	}

	@Override @NonNull
	public Iterator<Notification> iterator()
	{
		// A missing content list yields an empty iterator rather than a NullPointerException.
		return items == null ? Collections.emptyIterator() : items.iterator();
	}
}
