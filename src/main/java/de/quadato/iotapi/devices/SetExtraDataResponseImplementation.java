package de.quadato.iotapi.devices;

/**
 * Implementation class of {@link SetExtraDataResponse}.
 */
class SetExtraDataResponseImplementation extends ExtraDataImplementation implements SetExtraDataResponse {
    /**
     * No-argument constructor used when the update response is deserialized as ExtraData.
     */
    public SetExtraDataResponseImplementation() {
    }
}
