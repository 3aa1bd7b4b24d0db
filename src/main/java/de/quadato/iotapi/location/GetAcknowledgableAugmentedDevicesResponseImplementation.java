/*
 * Concrete AugmentedDeviceQueryResponseImplementation subclass that Jackson builds for the
 * acknowledgeable-devices reply.
 */
package de.quadato.iotapi.location;

class GetAcknowledgableAugmentedDevicesResponseImplementation extends AugmentedDeviceQueryResponseImplementation implements GetAcknowledgableAugmentedDevicesResponse
{
    public GetAcknowledgableAugmentedDevicesResponseImplementation()
    {
        super();
    }
}
