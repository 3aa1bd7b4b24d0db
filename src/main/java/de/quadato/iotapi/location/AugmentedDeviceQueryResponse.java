/*
 * One page of augmented devices, together with its position among all pages of the query result.
 */
package de.quadato.iotapi.location;

import de.quadato.common.collections.ReadOnlyCollection;

public interface AugmentedDeviceQueryResponse
	extends ReadOnlyCollection<AugmentedDevice>
{
	public int getPage();

	public int getTotalPages();

	public int getTotalSize();

	public boolean isLast();
}
