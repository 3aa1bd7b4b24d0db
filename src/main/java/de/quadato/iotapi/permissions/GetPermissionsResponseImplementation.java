/*
 * Converts the JSON array of permissions into a mutable ArrayList that callers see as
 * GetPermissionsResponse.
 */
package de.quadato.iotapi.permissions;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import de.quadato.common.collections.CollectionsUtil;

import java.util.ArrayList;

class GetPermissionsResponseImplementation extends ArrayList<Permission>
        implements GetPermissionsResponse
{
    /**
     * Declaring the parameter as PermissionImplementation[] makes Jackson create every element as
     * that class. The list is then filled from CollectionsUtil.asArrayList of the array.
     */
    @JsonCreator
    public GetPermissionsResponseImplementation(
            @JsonDeserialize(as = PermissionImplementation[].class) PermissionImplementation[] permissions) {
        super(CollectionsUtil.asArrayList(permissions));
    }
}
