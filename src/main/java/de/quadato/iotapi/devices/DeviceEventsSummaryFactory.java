package de.quadato.iotapi.devices;

/**
 * Factory for creating a new DeviceEventsSummary object instance
 */
public final class DeviceEventsSummaryFactory {
    public static DeviceEventsSummary createEmpty() {
        // The result comes from DeviceEventsSummaryImplementation.Empty().
        return DeviceEventsSummaryImplementation.Empty();
    }
}
