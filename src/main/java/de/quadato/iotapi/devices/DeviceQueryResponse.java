/*
 * Marks one page of query results as a read-only device collection.
 */
package de.quadato.iotapi.devices;

import de.quadato.common.collections.ReadOnlyCollection;

public interface DeviceQueryResponse
       extends ReadOnlyCollection<Device> {

}
