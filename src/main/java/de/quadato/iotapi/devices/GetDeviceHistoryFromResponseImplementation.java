package de.quadato.iotapi.devices;

/**
 * Defines the properties of a device history
 */
@SuppressWarnings("RedundantSuppression")
class GetDeviceHistoryFromResponseImplementation extends DeviceEventsHistoryImplementation implements GetDeviceHistoryFromResponse {
    /**
     * Initializes a new instance of a GetDeviceHistoryFromResponseImplementation class (the default constructor)
     */
    public GetDeviceHistoryFromResponseImplementation() {
        // All fields and deserialisation behaviour come from DeviceEventsHistoryImplementation.
        super();
    }
}
