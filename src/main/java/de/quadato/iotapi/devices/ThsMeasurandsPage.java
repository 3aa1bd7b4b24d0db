package de.quadato.iotapi.devices;

import com.fasterxml.jackson.annotation.JsonClassDescription;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import de.quadato.common.collections.ReadOnlyCollection;

@JsonDeserialize(as = ThsMeasurandsPageImplementation.class)
@JsonClassDescription("PageThsValueLogEntry")
public interface ThsMeasurandsPage extends ReadOnlyCollection<ThsValueLogEntry> {
    /**
     * Gets the number of the current page, starting from 0
     *
     * @return number of the current page
     */
    int getPage();

    /**
     * Gets the total number of pages available
     *
     * @return total number of pages
     */
    int getTotalPages();

    /**
     * Gets the total number of entries
     *
     * @return total number of entries
     */
    int getTotalSize();

    /**
     * Gets a value indicating if this is the first page
     *
     * @return true if first page, otherwise false
     */
    boolean isFirst();

    /**
     * Gets a value indicating if this is the last page
     *
     * @return true if last page, otherwise false
     */
    boolean isLast();
}
