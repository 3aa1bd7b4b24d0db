/*
 * A list of permissions that Jackson builds from a JSON array, reading each element as a
 * PermissionReference.
 */
package de.quadato.iotapi.permissions;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import de.quadato.common.collections.CollectionsUtil;
import de.quadato.common.network.controller.KeepConstructor;

import java.io.Serializable;
import java.util.ArrayList;

@KeepConstructor
class PermissionsList extends ArrayList<IPermission> implements Serializable {

    private static final long serialVersionUID = 847345245325412L;

    public PermissionsList() {
        super();
    }

    /**
     * The array is copied into the list through CollectionsUtil.asArrayList, so the list holds
     * PermissionReference elements typed as IPermission.
     */
    @JsonCreator
    public PermissionsList(@JsonDeserialize(as = PermissionReference[].class) PermissionReference[] permissions) {
        super(CollectionsUtil.asArrayList(permissions));
    }
}
