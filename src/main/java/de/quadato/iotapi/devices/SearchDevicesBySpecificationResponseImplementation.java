/*
 * Holds the devices of a specification search as a list; Jackson builds it from a JSON array
 * through the @JsonCreator constructor, which copies the array elements into this ArrayList.
 */
package de.quadato.iotapi.devices;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import de.quadato.common.collections.CollectionsUtil;

import java.util.ArrayList;

/**
 * Implementation class of {@link SearchDevicesBySpecificationResponse}.
 */
class SearchDevicesBySpecificationResponseImplementation extends ArrayList<Device> implements SearchDevicesBySpecificationResponse {
    @JsonCreator
    public SearchDevicesBySpecificationResponseImplementation(
            @JsonDeserialize(as = Device[].class)
            final Device[] devices) {
        super(CollectionsUtil.asArrayList(devices));
    }
}
