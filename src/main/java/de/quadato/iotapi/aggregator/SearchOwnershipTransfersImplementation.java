/*
 * Lets Jackson read a JSON array of ownership transfers into this list, which
 * SearchOwnershipTransfersResponse names as its concrete type. The annotated constructor builds
 * the list from the array, and the no-argument constructor leaves it empty.
 */
package de.quadato.iotapi.aggregator;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import de.quadato.common.collections.CollectionsUtil;

import java.util.ArrayList;

class SearchOwnershipTransfersImplementation extends ArrayList<OwnershipTransfer> implements SearchOwnershipTransfersResponse {

    public SearchOwnershipTransfersImplementation() {
        super();
    }

    // Jackson will automatically choose this constructor and pass the JSON-array to it
    @JsonCreator
    public SearchOwnershipTransfersImplementation(@JsonDeserialize(as = OwnershipTransfer[].class) OwnershipTransfer[] items) {
        super(CollectionsUtil.asArrayList(items));
    }

}
