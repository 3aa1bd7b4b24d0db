/*
 * Turns a JSON array of access rights into a mutable ArrayList that callers see as
 * GetAccessRightsResponse.
 */
package de.quadato.iotapi.permissions;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import de.quadato.common.collections.CollectionsUtil;

import java.util.ArrayList;

class GetAccessRightsResponseImplementation extends ArrayList<AccessRight>
        implements GetAccessRightsResponse {
    /**
     * Jackson reads the whole array and creates each element as AccessRightImplementation before
     * calling this constructor. The list is then filled from CollectionsUtil.asArrayList of that
     * array.
     */
    @JsonCreator
    public GetAccessRightsResponseImplementation(
            @JsonDeserialize(as = AccessRightImplementation[].class) AccessRight[] accessRights) {
        super(CollectionsUtil.asArrayList(accessRights));
    }
}
