/*
 * Copies a THSConfig through THSConfigImplementation.Clone, and returns null for null input
 * instead of making that call.
 */
package de.quadato.iotapi.devices;

import androidx.annotation.Nullable;

public final class THSConfigCloner
{
	@Nullable
	public static THSConfig cloneConfig(THSConfig Input)
	{
		if(Input == null)
			return null;
		return THSConfigImplementation.Clone(Input);
	}
}
