/*
 * Builds a scan entry from one string of the form "id [rssi]", and toString writes it back in that
 * same form for JSON. Integer.MAX_VALUE marks an RSSI that is absent or could not be parsed.
 * Equality and hashing use the device id only.
 */
package de.quadato.iotapi.devices;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonValue;

import de.quadato.common.network.controller.KeepConstructor;
import de.quadato.common.util.StringUtil;

import java.util.Locale;
import java.util.Objects;

@KeepConstructor
final class RadioScanEntryImplementation implements RadioScanEntry {
	public final String deviceId;
	public final int rssi;

	@JsonCreator
	public RadioScanEntryImplementation(final String deviceId) {
		if (deviceId == null) {
			this.deviceId = "";
			// A null input gives an empty id and the MAX_VALUE marker for "no RSSI".
			this.rssi = Integer.MAX_VALUE;
		} else if (deviceId.contains(" [")) {
			// For example, "A1B2 [-70]" yields the id "A1B2" and, on the next lines, an rssi of
			// -70.
			this.deviceId = StringUtil.substringBefore(deviceId, " [", false);
			final String rssiText = StringUtil.substringBetween(deviceId, "[", "]");
			// Integer.MAX_VALUE is passed as the fallback for text that cannot be parsed as a
			// number.
			this.rssi = StringUtil.parseNumber(rssiText, Integer.MAX_VALUE).intValue();
		} else {
			this.deviceId = deviceId;
			this.rssi = Integer.MAX_VALUE;
		}
	}

	@Override
	public final int getRssi() {
		return this.rssi;
	}

	@Override
	public final boolean equals(@Nullable final Object obj) {
		if (this == obj) return true;
		if (!(obj instanceof RadioScanEntry)) return false;
		String devId = ((RadioScanEntry) obj).getDeviceId();
		// The RSSI is ignored, so two scans of the same device with different strengths compare
		// equal.
		return Objects.equals(this.deviceId, devId);
	}

	@NonNull
	@Override
	public final String getDeviceId() {
		return this.deviceId;
	}

	@NonNull
	@Override
	public final SignalLevel getSignalLevel() {
		// Thresholds map RSSI to a level. For example, -95 gives Weak, -70 gives Good and -30
		// gives Excellent. Zero, positive values and the MAX_VALUE marker give Unknown.
		if (this.rssi < -90) return SignalLevel.Weak;
		if (this.rssi < -45) return SignalLevel.Good;
		if (this.rssi < 0) return SignalLevel.Excellent;
		return SignalLevel.Unknown;
	}

	@Override
	public final int hashCode() {
		return Objects.hashCode(this.deviceId);
	}

	@JsonValue
	@NonNull
	@Override
	public String toString() {
		// Omits the bracket when the RSSI is missing. For example, rssi -70 prints "A1B2 [-70]",
		// while a missing RSSI prints just "A1B2".
		return this.rssi != Integer.MAX_VALUE ? String.format(Locale.ROOT, "%s [%d]", deviceId, rssi) : deviceId;
	}

}
