package de.quadato.iotapi.devices;

/**
 * An implementation of {@code DeleteDeviceResponse}.
 */
class DeleteDeviceResponseImplementation implements DeleteDeviceResponse {
    /**
     * Has no properties. It exists so the response can be deserialized into a typed object.
     */
    public DeleteDeviceResponseImplementation() {
    }
}
