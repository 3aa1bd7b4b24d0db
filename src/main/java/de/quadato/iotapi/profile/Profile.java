package de.quadato.iotapi.profile;

import androidx.annotation.NonNull;

import com.fasterxml.jackson.annotation.JsonGetter;
import com.fasterxml.jackson.annotation.JsonProperty;

import de.quadato.common.network.controller.KeepConstructor;
import de.quadato.common.util.MiscUtil;
import de.quadato.common.util.StringUtil;

import java.util.Locale;

/***************************************************************************************************
 * Profile entry
 *
 * @see ProfileController
 *
 *
 **************************************************************************************************/
@KeepConstructor
public final class Profile {
    /***************************************
     * The uuid of the account.
     *
     ***************************************/
    public final String accountUuid;

    /***************************************
     * The e-mail of the profile's account.
     *
     ***************************************/
    public final String email;

    /***************************************
     * The uuid of the profile itself.
     *
     ***************************************/
    public final String profileUuid;

    /***************************************
     * The locale of the profile.
     *
     ***************************************/
    public Locale locale = Locale.getDefault();

    /***************************************
     * The uuid of this entry.
     *
     ***************************************/
    public final String uuid;

    /***************************************
     * The first name of the profile.
     *
     ***************************************/
    @JsonProperty("firstName")
    private String first = "";

    /***************************************
     * The last name of the profile.
     *
     ***************************************/
    @JsonProperty("lastName")
    private String last = "";

//======================================================================================================================
// CONSTRUCTOR
//======================================================================================================================

    /********************************************************
     * Converts a ProfileEntry object into an
     * updatable Profile object by extracting the
     * relevant ids.
     *
     *******************************************************/
    public Profile(ProfileEntry copyBase) {
        // Only the ids and email are copied; names start empty and locale starts as the device
        // default, so the caller must set names again before updating.
        this.uuid = copyBase.getUuid();
        this.profileUuid = copyBase.getProfileUuid();
        this.accountUuid = copyBase.getAccountUuid();
        this.email = copyBase.getEmail();
    }

    /********************************************************
     * Sets the first name non-null.
     *
     * @param first The (new) first name or null if empty.
     *
     *******************************************************/
    public final void setFirstName(String first) {
        // A null argument stores "", keeping the serialized first name non-null.
        this.first = MiscUtil.defaultIfNull(first, "");
    }

    /********************************************************
     * Sets the last name non-null.
     *
     * @param last The (new) last name or null if empty.
     *
     *******************************************************/
    public final void setLastName(String last) {
        // A null argument stores "", keeping the serialized last name non-null.
        this.last = MiscUtil.defaultIfNull(last, "");
    }

//======================================================================================================================
// IMPLEMENTATION
//======================================================================================================================

    /********************************************************
     * Gets the uuid of the associated account.
     *
     * @return The uuid of the account.
     *
     *******************************************************/
    @JsonGetter("accountUuid")
    @NonNull
    public String getAccountUuid() {
        return accountUuid;
    }

    /********************************************************
     * Gets the e-mail of the associated account.
     *
     * @return The e-mail of the account.
     *
     *******************************************************/
    @JsonGetter(value = "email")
    @NonNull
    public String getEmail() {
        return email;
    }

    /********************************************************
     * Gets the uuid of the profile of the account.
     *
     * @return The uuid of the profile.
     *
     *******************************************************/
    @JsonGetter("profileUuid")
    @NonNull
    public String getProfileUuid() {
        return profileUuid;
    }

    /********************************************************
     * Gets the uuid of the profile.
     *
     * @return The uuid of the profile.
     *
     *******************************************************/
    @JsonGetter("uuid")
    @NonNull
    public String getUuid() {
        return uuid;
    }

    /********************************************************
     * Gets the locale of the profile as the format the
     * API requires.
     *
     * @return The locale (xx_YY or xx, based on the locale,
     * else en_US).
     *
     *******************************************************/
    @JsonGetter("locale")
    private String getLocaleData() {
        // Empty parts are filtered out, so "de_" yields one part. A locale with a variant or
        // script gives three or more parts and falls back to "en_US".
        String[] localeParts = StringUtil.splitAndFilter(locale.toString(), "_");
        // Language lower case, country upper case, e.g. "DE_de" becomes "de_DE".
        if (localeParts.length == 2)
            return localeParts[0].toLowerCase() + "_" + localeParts[1].toUpperCase();

        // Zero parts, e.g. an empty root locale, also yield "en_US".
        return localeParts.length == 1
                ? localeParts[0].toLowerCase()
                : "en_US";
    }
}
