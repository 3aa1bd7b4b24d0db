/*
 * Paging parameters for a device-history request. The device UUID is fixed at construction, while
 * page and pageSize are public and mutable. toString renders them as a query string, by default
 * "page=0&size=100".
 */
package de.quadato.iotapi.devices;

import androidx.annotation.NonNull;

import de.quadato.common.exceptions.ArgumentNullException;

import java.util.Locale;

public final class DeviceHistoryQuery
{
	public final String uuid;

	public int pageSize  = 100;
	public int page = 0;

	public DeviceHistoryQuery(Device device)
	{
		if (device == null)
		{
			throw new ArgumentNullException("device");
		}

		this.uuid = device.getUuid();
	}

	public DeviceHistoryQuery(final String deviceUuid)
	{
		if (deviceUuid == null)
		{
			throw new ArgumentNullException("deviceUuid");
		}

		this.uuid = deviceUuid;
	}

	@Override
	public final @NonNull String toString()
	{
		// Locale.ROOT keeps the digits ASCII whatever the device locale is.
		return String.format(Locale.ROOT, "page=%d&size=%d", page, pageSize);
	}
}
