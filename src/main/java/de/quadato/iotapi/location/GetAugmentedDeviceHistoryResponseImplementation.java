/*
 * Concrete AugmentedDeviceHistoryImplementation subclass that Jackson builds for the device
 * history reply.
 */
package de.quadato.iotapi.location;

class GetAugmentedDeviceHistoryResponseImplementation extends AugmentedDeviceHistoryImplementation implements GetAugmentedDeviceHistoryResponse
{
    public GetAugmentedDeviceHistoryResponseImplementation()
    {
        super();
    }
}
