/*
 * ArrayList-backed revocable permissions reply. Jackson calls the array constructor with the
 * top-level JSON array, and the elements become this list's contents. The no-argument constructor
 * yields an empty list.
 */
package de.quadato.iotapi.aggregator;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import de.quadato.common.collections.CollectionsUtil;

import java.util.ArrayList;

class GetRevocablePermissionsResponseImplementation extends ArrayList<RevocableSharedResourcePermission> implements GetRevocablePermissionsResponse {

    public GetRevocablePermissionsResponseImplementation() {
    }

    /**
     * Marked as the Jackson creator so the whole JSON array is read as
     * RevocableSharedResourcePermission[] in one step.
     */
    @JsonCreator
    public GetRevocablePermissionsResponseImplementation(@JsonDeserialize(as = RevocableSharedResourcePermission[].class) RevocableSharedResourcePermission[] permissions) {
        super(CollectionsUtil.asArrayList(permissions));
    }
}
