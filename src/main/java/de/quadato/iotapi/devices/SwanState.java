/*
 * Read-only view of a device's reported state, with its settings, white list and radio scan list,
 * each stamped with a Date.
 */
package de.quadato.iotapi.devices;

import androidx.annotation.NonNull;

import com.fasterxml.jackson.annotation.JsonClassDescription;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import de.quadato.common.collections.ReadOnlyCollection;
import de.quadato.iotapi.UuidOwner;

import java.util.Date;

@JsonClassDescription("SwanStateDto")
@JsonDeserialize(as=SwanStateImplementation.class)
public interface SwanState extends UuidOwner {
	/**
	 * Pending is Long.MAX_VALUE milliseconds, which SwanStateImplementation assigns to parts
	 * overlaid from a pending config; None is the epoch, which its date getters yield when JSON
	 * carried no date. Compare with equals, since the getters build their own Date objects.
	 */
	public static final Date Pending = new Date(Long.MAX_VALUE);
	public static final Date None = new Date(0L);

	@NonNull
	String getDeviceId();

	@NonNull
	SwanSettings getSettings();

	@NonNull
	ReadOnlyCollection<String> getWhiteList();

	@NonNull
	ReadOnlyCollection<RadioScanEntry> getRadioScanList();

	@NonNull
	Date getRadioScanListDate();

	@NonNull
	Date getWhiteListDate();

	@NonNull
	Date getConfigDate();

	@Override
	@NonNull
	String getUuid();

	@NonNull
	String getFirmwareVersion();
}
