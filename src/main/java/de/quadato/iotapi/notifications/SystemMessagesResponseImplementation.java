/*
 * Holds one deserialized page of system messages and exposes it as an indexable, iterable
 * sequence. Jackson fills the private fields through the no-argument constructor. The page
 * metadata getters return those fields as received. The collection methods work only on the
 * content list and treat a missing list as empty, so a response without "content" behaves like an
 * empty page instead of throwing.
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

@KeepConstructor
@JsonClassDescription("Page\u00abNotificationResponseDto\u00bb")
@JsonIgnoreProperties(value = {"sort", "pageable"})
class SystemMessagesResponseImplementation implements SystemMessagesResponse {

    @JsonProperty("content")
    private ArrayList<SystemMessage> items;

    @JsonProperty("totalPages")
    private int totalPages;

    @JsonProperty("last")
    private boolean last;

    @JsonProperty("totalElements")
    private int totalElements;

    @JsonProperty("size")
    private int size;

    // Page index taken from the JSON "number" key and returned unchanged by getPage.
    @JsonProperty("number")
    private int page;

    @JsonProperty("first")
    private boolean first;

    @JsonProperty("numberOfElements")
    private int numberOfElements;

    @JsonProperty("empty")
    private boolean isEmpty;

    // Also named in the class-level ignore list, so Jackson skips it on input and pageable stays
    // null after deserialization, as does sort below.
    @JsonProperty("pageable")
    private Pageable pageable;

    @JsonProperty("sort")
    private Sort sort;

    public SystemMessagesResponseImplementation() {
        super();
    }

    @Override
    public int getPage() {
        return page;
    }

    @Override
    public @IntRange(from = 0)
    int getSize() {
        // Counts the messages actually held, not the "size" value from the JSON; a missing content
        // list gives 0.
        return items != null ? items.size() : 0;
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
        // Returns the "empty" flag as sent, which is independent of getSize, since getSize counts
        // the list itself.
        return isEmpty;
    }

    public boolean isFirst() {
        return first;
    }

    public boolean isLast() {
        return last;
    }

    @NonNull
    @Override
    public Iterator<SystemMessage> iterator() {
        // An empty iterator keeps for-each loops working when the response carried no content
        // array.
        return items == null ? Collections.emptyIterator() : items.iterator();
    }

    @Override
    public boolean contains(final SystemMessage entry) {
        return items != null && items.contains(entry);
    }

    @Override
    public SystemMessage get(@IntRange(from = 0) final int index) {
        // With content present, an index outside 0 to getSize()-1 throws IndexOutOfBoundsException
        // from the list; with no content every index yields null.
        return items == null ? null : items.get(index);
    }

    @Override
    public @IntRange(from = -1)
    <U extends SystemMessage> int indexOf(final U item) {
        return items == null ? -1 : items.indexOf(item);
    }

    @NonNull
    @Override
    public SystemMessage[] toArray(final SystemMessage[] array) {
        // The array argument is not read; each branch returns a newly created array sized to the
        // content.
        return items == null ? new SystemMessage[0] : items.toArray(new SystemMessage[0]);
    }

    @NonNull
    @Override
    public Object[] toArray() {
        return items == null ? new Object[0] : items.toArray(new Object[0]);
    }

}
