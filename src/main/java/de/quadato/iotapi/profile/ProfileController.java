package de.quadato.iotapi.profile;

import androidx.annotation.NonNull;

import de.quadato.common.application.AppSettings;
import de.quadato.common.network.controller.Callback;
import de.quadato.common.network.controller.RequestToken;
import de.quadato.iotapi.IoTController;

/***************************************************************************************************
 * Core functionality for the profile of an account.
 *
 * @see Profile
 *
 **************************************************************************************************/
public final class ProfileController extends IoTController {

    /***************************************
     * Creates a new ProfileController instance
     * using the configured profile base uri.
     *
     ***************************************/
    public ProfileController() {
        // The base uri is looked up under the key "Profile" in the app settings once, at
        // construction.
        super(AppSettings.getUrl("Profile"));
    }

    /********************************************************
     * Sends a request to get the own profile.
     *
     * @param callback The callback accepting the responses.
     *
     * @return The request token for cancelling.
     *
     *******************************************************/
    public final RequestToken getProfile(Callback<GetProfileResponse> callback) {
        // No id is required; the request always targets the caller's own profile.
        return send(new GetProfileRequest(baseUri), callback);
    }

    /********************************************************
     * Sends a request to update the own profile.
     *
     * @param request  The profile to update.
     * @param callback The callback accepting the responses.
     *
     * @return The request token for cancelling.
     *
     *******************************************************/
    public final RequestToken updateProfile(Profile request, Callback<UpdateProfileResponse> callback) {

        // Checked here because UpdateProfileRequest reads the uuid from the profile in its
        // constructor and would otherwise fail with a NullPointerException.
        if (request == null)
            throw new IllegalArgumentException("Missing the required parameter 'profile'.");

        return send(new UpdateProfileRequest(baseUri, request), callback);
    }

//======================================================================================================================
// IMPLEMENTATION
//======================================================================================================================

    /********************************************************
     * {@inheritDoc}
     *
     *******************************************************/
    @Override
    @NonNull
    public final String getControllerName() {
        // Fixed name returned to IoTController.
        return "ProfileController";
    }
}
