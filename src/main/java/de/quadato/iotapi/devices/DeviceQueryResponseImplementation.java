/*
 * Receives one page of a paged device query from JSON and serves its content list through the
 * read-only collection methods. The paging fields are kept exactly as sent and are not checked
 * against the list, so getSize counts the items actually received while getTotalSize reports the
 * server's total. The list-based methods treat a missing content list as empty, except get, which
 * then returns null.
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

@JsonClassDescription("Page«DeviceDto»")
@JsonIgnoreProperties({ "pageable", "sort" })
@KeepConstructor
class DeviceQueryResponseImplementation
      implements DeviceQueryResponse {

    @JsonProperty("first")
    private boolean first;

    @JsonProperty("empty")
    private boolean isEmpty;

    @JsonProperty("content")
    private List<Device> items;

    @JsonProperty("last")
    private boolean last;

    @JsonProperty("numberOfElements")
    private int numberOfElements;

    // Page index as sent under the JSON key "number".
    @JsonProperty("number")
    private int page;

    @JsonProperty("size")
    private int size;

    @JsonProperty("totalElements")
    private int totalElements;

    @JsonProperty("totalPages")
    private int totalPages;


    /** default constructor */
    public DeviceQueryResponseImplementation(){}


    public int getPage(){
        return page;
    }

    @Override
    @IntRange(from = 0)
    public int getSize(){
        // Counts the received items rather than returning numberOfElements or totalElements; a
        // final page of 45 devices at page size 20 holds 5.
        return items != null ? items.size() : 0;
    }

    public int getTotalPages(){
        return totalPages;
    }

    public int getTotalSize(){
        return totalElements;
    }

    @Override
    public boolean isEmpty(){
        // Returns the "empty" flag sent by the server rather than inspecting items.
        return isEmpty;
    }

    public boolean isFirst(){
        return first;
    }

    public boolean isLast(){
        return last;
    }

    @Override
    @NonNull
    public Iterator<Device> iterator(){
        return items == null ? Collections.<Device>emptyIterator() : items.iterator();
    }

    @Override
    public boolean contains(final Device o){
        return items != null && items.contains(o);
    }

    @Override
    public Device get(@IntRange(from = 0) final int index){
        // With no content every index yields null; with content, an index out of range throws as
        // List.get does.
        return items == null ? null : items.get(index);
    }

    @Override
    @IntRange(from = -1)
    public <U extends Device> int indexOf(final U o){
        return items == null ? -1 : items.indexOf(o);
    }

    @Override
    @NonNull
    public Device[] toArray(final Device[] tArray){
        return items == null ? new Device[0] : items.toArray(new Device[0]);
    }

    @Override
    @NonNull
    public Object[] toArray(){
        return items == null ? new Object[0] : items.toArray(new Object[0]);
    }
}
