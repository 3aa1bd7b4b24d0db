/*
 * Reply to sharing a permission, giving the created share through SharedResourcePermission;
 * Jackson builds it as CreatePermissionShareResponseImplementation.
 */
package de.quadato.iotapi.aggregator;

import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import de.quadato.common.network.controller.Response;

@JsonDeserialize(as = CreatePermissionShareResponseImplementation.class)
public interface CreatePermissionShareResponse extends SharedResourcePermission, Response {
}
