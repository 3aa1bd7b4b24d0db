/*
 * Wraps the JSON array of permission names in a mutable ArrayList.
 */
package de.quadato.iotapi.permissions;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import de.quadato.common.collections.CollectionsUtil;

import java.util.ArrayList;

class GetPermissionNamesResponseImplementation extends ArrayList<String>
        implements GetPermissionNamesResponse
{
    /**
     * Jackson binds the whole JSON array to String[] and passes it in. The list is then filled
     * from CollectionsUtil.asArrayList of that array.
     */
    @JsonCreator
    public GetPermissionNamesResponseImplementation(
            @JsonDeserialize(as = String[].class) String[] permissionNames) {
        super(CollectionsUtil.asArrayList(permissionNames));
    }
}
