/*
 * Lets Jackson read a JSON array of account permissions directly into a list-typed response. The
 * annotated constructor passes the array through CollectionsUtil.asArrayList and hands the result
 * to the ArrayList copy constructor. The no-argument constructor gives an empty response.
 */
package de.quadato.iotapi.aggregator;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import de.quadato.common.collections.CollectionsUtil;

import java.util.ArrayList;

class SearchAccountPermissionsResponseImplementation extends ArrayList<AccountPermission> implements SearchAccountPermissionsResponse {

    public SearchAccountPermissionsResponseImplementation() {
        super();
    }

    // Jackson will automatically choose this constructor and pass the JSON-array to it
    @JsonCreator
    public SearchAccountPermissionsResponseImplementation(@JsonDeserialize(as = AccountPermission[].class) AccountPermission[] items) {
        super(CollectionsUtil.asArrayList(items));
    }

}
