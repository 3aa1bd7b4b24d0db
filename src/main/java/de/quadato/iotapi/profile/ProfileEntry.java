package de.quadato.iotapi.profile;

import androidx.annotation.NonNull;

import com.fasterxml.jackson.annotation.JsonClassDescription;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import de.quadato.common.network.controller.KeepConstructor;
import de.quadato.iotapi.UuidOwner;

import java.io.Serializable;

/***************************************************************************************************
 * Entry describing a profile of an account.
 *
 * @see ProfileController
 *
 *
 **************************************************************************************************/
@JsonClassDescription(value = "ProfileDto")
@KeepConstructor
@JsonDeserialize(as = ProfileEntryImplementation.class)
public interface ProfileEntry extends UuidOwner, Serializable {
    /***************************************
     * Gets the uuid of the account this profile
     * belongs to.
     *
     * @return The account's uuid
     *
     ***************************************/
    @NonNull
    String getAccountUuid();

    /***************************************
     * Gets the e-mail / unique name of the account
     *  belonging to the uuid returned by {@link #getAccountUuid()}.
     *
     * @return The e-mail
     *
     ***************************************/
    @NonNull
    String getEmail();

    /***************************************
     * Gets the (first) name of the profile.
     *
     * @return The name.
     *
     ***************************************/
    @NonNull
    String getFirstName();

    /***************************************
     * Gets the last name of the profile.
     *
     * @return The name.
     *
     ***************************************/
    @NonNull
    String getLastName();

    /***************************************
     * Gets the locale of the profile.
     *
     * @return The locale.
     *
     ***************************************/
    @NonNull
    String getLocale();

    /***************************************
     * Gets the uuid of the profile.
     *
     * @return The uuid.
     *
     ***************************************/
    @NonNull
    String getProfileUuid();

    /***************************************
     * Gets the uuid, the id of this object.
     *
     * @return The uuid.
     *
     ***************************************/
    @Override
    @NonNull
    String getUuid();
}
