package de.quadato.iotapi.profile;

/**
 * Adds no state; lets the update response deserialize as a ProfileEntry that is also a Response.
 */
class UpdateProfileResponseImplementation extends ProfileEntryImplementation implements UpdateProfileResponse {
    /**
     * Empty constructor for reflection based instantiation
     * only
     */
    public UpdateProfileResponseImplementation() {}
}
