/*
 * Turns a JSON array of per-account search results into a list that also serves as the search
 * response object.
 */
package de.quadato.iotapi.permissions;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import de.quadato.common.collections.CollectionsUtil;

import java.util.ArrayList;

class SearchUserRightsResponseImplementation extends ArrayList<UserRightSearchResult> implements SearchUserRightsResponse {
    @JsonCreator
    private SearchUserRightsResponseImplementation(@JsonDeserialize(as = UserRightSearchResult[].class) UserRightSearchResult[] value) {
        // Jackson first reads the whole array as UserRightSearchResult[], and
        // CollectionsUtil.asArrayList hands its elements to the ArrayList constructor.
        super(CollectionsUtil.asArrayList(value));
    }
}
