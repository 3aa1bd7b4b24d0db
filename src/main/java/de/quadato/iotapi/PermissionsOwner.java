/*
 * Marker interface that declares no methods for implementers to provide.
 */
package de.quadato.iotapi;

public interface PermissionsOwner {
}
