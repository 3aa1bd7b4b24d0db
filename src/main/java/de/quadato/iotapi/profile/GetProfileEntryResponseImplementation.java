package de.quadato.iotapi.profile;

/**
 * Adds no state; exists so the response type can be both a ProfileEntry and a Response.
 */
class GetProfileEntryResponseImplementation extends ProfileEntryImplementation implements GetProfileResponse {
    /**
     * Empty constructor for reflection based instantiation
     * only
     */
    public GetProfileEntryResponseImplementation() {}
}
