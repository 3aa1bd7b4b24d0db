/*
 * Tenant update result typed as TenantInfo and a Response, built as
 * UpdateTenantResponseImplementation.
 */
package de.quadato.iotapi.location;

import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import de.quadato.common.network.controller.Response;

@JsonDeserialize(as = UpdateTenantResponseImplementation.class)
public interface UpdateTenantResponse extends TenantInfo, Response { }
