/*
 * Represents one page of logged temperature and humidity readings read from a paged JSON response,
 * and exposes the entries through the read-only collection methods. The page position comes from
 * the number and totalPages fields. Every collection method first swaps a missing content list for
 * an empty immutable list, so the accessors work even when the response had no content key.
 */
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
 * Incoming keys such as first, last, size and empty are skipped; the matching values are computed
 * from page, totalPages and the content list instead.
 */
@JsonClassDescription("PageThsValueLogEntry")
@JsonIgnoreProperties({"pageable", "sort", "size", "first", "last", "empty"})
@KeepConstructor
class ThsMeasurandsPageImplementation implements ThsMeasurandsPage {

    /// The current page index
    @JsonProperty("number")
    private int page;

    /// The total number of pages
    @JsonProperty("totalPages")
    private int totalPages;

    /// The total number of items queried
    @JsonProperty("totalElements")
    private int totalElements;

    @JsonProperty("numberOfElements")
    private int numberOfElements;


    @JsonProperty("content")
    private List<ThsValueLogEntry> items;


    public ThsMeasurandsPageImplementation() {
    }

    @Override
    public int getPage() {
        return page;
    }

    @Override
    public int getSize() {
        if (items == null) items = Collections.emptyList();
        // Counts only the entries on this page; getTotalSize gives the count across all pages.
        return items.size();
    }

    @Override
    public int getTotalPages() {
        return totalPages;
    }

    @Override
    public int getTotalSize() {
        return totalElements;
    }

    @Override
    public boolean isEmpty() {
        if (items == null) items = Collections.emptyList();
        return items.isEmpty();
    }

    @Override
    public boolean isFirst() {
        return page == 0;
    }

    // With totalPages 3, page 2 and above count as last, while page 1 does not.
    @Override
    public boolean isLast() {
        // When totalPages is 0, page 0 counts as last, because 0 is not less than -1.
        return page >= totalPages - 1;
    }

    @Override
    @NonNull
    public Iterator<ThsValueLogEntry> iterator() {
        if (items == null) items = Collections.emptyList();
        return items.iterator();
    }

    @Override
    public boolean contains(ThsValueLogEntry other) {
        if (items == null) items = Collections.emptyList();
        return items.contains(other);
    }

    @Override
    public ThsValueLogEntry get(int index) {
        if (items == null) items = Collections.emptyList();
        // An index outside 0 to getSize() - 1 throws IndexOutOfBoundsException, and so does any
        // index on a page with no content.
        return items.get(index);
    }

    @Override
    public <U extends ThsValueLogEntry> int indexOf(U other) {
        if (items == null) items = Collections.emptyList();
        return items.indexOf(other);
    }

    @Override
    @NonNull
    public ThsValueLogEntry[] toArray(ThsValueLogEntry[] array) {
        if (items == null) items = Collections.emptyList();
        // Follows List.toArray: the given array is filled when it is long enough, otherwise a new
        // array of its type is returned.
        return items.toArray(array);
    }

    @Override
    @NonNull
    public Object[] toArray() {
        if (items == null) items = Collections.emptyList();
        return items.toArray();
    }
}
