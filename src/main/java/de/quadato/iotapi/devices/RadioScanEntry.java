/*
 * A read-only view of one radio scan result. Jackson builds it as RadioScanEntryImplementation.
 */
package de.quadato.iotapi.devices;

import androidx.annotation.NonNull;

import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

@JsonDeserialize(as = RadioScanEntryImplementation.class)
public interface RadioScanEntry {
	int getRssi();

	@NonNull
	String getDeviceId();

	@NonNull
	SignalLevel getSignalLevel();
}
