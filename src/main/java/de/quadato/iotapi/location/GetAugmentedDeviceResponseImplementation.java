/*
 * Concrete AugmentedDeviceImplementation subclass that Jackson builds for the single-device reply.
 */
package de.quadato.iotapi.location;

class GetAugmentedDeviceResponseImplementation extends AugmentedDeviceImplementation implements GetAugmentedDeviceResponse
{
    public GetAugmentedDeviceResponseImplementation()
    {
        super();
    }
}
