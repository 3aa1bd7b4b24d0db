/*
 * Builds a mutable list of user rights from the JSON array returned for an account.
 */
package de.quadato.iotapi.permissions;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import de.quadato.common.collections.CollectionsUtil;
import de.quadato.common.network.controller.KeepConstructor;

import java.util.ArrayList;

@KeepConstructor
class GetAccountUserRightsResponseImplementation extends ArrayList<UserRight>
        implements GetAccountUserRightsResponse
{
    /**
     * The parameter is declared as UserRightImplementation[], so Jackson creates every array
     * element as that class. The list is then filled from CollectionsUtil.asArrayList of the
     * array.
     */
    @JsonCreator
    public GetAccountUserRightsResponseImplementation(
            @JsonDeserialize(as = UserRightImplementation[].class) UserRightImplementation[] userRights) {
        super(CollectionsUtil.asArrayList(userRights));
    }
}
