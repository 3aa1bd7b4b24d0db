package de.quadato.iotapi.devices;

import androidx.annotation.NonNull;

import de.quadato.common.exceptions.ArgumentNullException;

/**
 * Factory for creating RadioScanEntry instances
 */
public final class RadioScanEntryFactory {

    /**
     * Creates a new RadioScanEntry instance
     *
     * @param value value to create the entry from
     * @return new RadioScanEntry instance
     */
    @NonNull
    public static RadioScanEntry create(String value) {
        // Rejects null up front instead of letting it reach the constructor.
        if (value == null) throw new ArgumentNullException("value");

        return new RadioScanEntryImplementation(value);
    }
}
