/*
 * A mutable heartbeat list that Jackson fills from a JSON array. The creator constructor turns the
 * decoded items into a list with CollectionsUtil.asArrayList and hands it to the ArrayList copy
 * constructor.
 */
package de.quadato.iotapi.devices;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import de.quadato.common.collections.CollectionsUtil;

import java.util.ArrayList;

class GetHeartbeatsResponseImplementation extends ArrayList<Heartbeat> implements GetHeartbeatsResponse {
    @JsonCreator
    public GetHeartbeatsResponseImplementation(@JsonDeserialize(as = Heartbeat[].class) Heartbeat[] items) {
        super(CollectionsUtil.asArrayList(items));
    }
}
