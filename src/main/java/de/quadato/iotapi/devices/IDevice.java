/*
 * Adds no members to UuidOwner; devices are handled as owners of a uuid.
 */
package de.quadato.iotapi.devices;

import de.quadato.iotapi.UuidOwner;

public interface IDevice extends UuidOwner {
}
