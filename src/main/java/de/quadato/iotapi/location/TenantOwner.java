/*
 * Marker interface with no members; implementing it adds no methods.
 */
package de.quadato.iotapi.location;

public interface TenantOwner {}
