/*
 * Holds a profile as received from JSON and backs both GetProfileResponse and
 * UpdateProfileResponse through their subclasses. Each getter swaps a missing string for empty and
 * keeps it, so the @NonNull promises of ProfileEntry hold even when the server leaves fields out.
 * Equality and hashing depend on the uuid alone.
 */
package de.quadato.iotapi.profile;

import androidx.annotation.NonNull;

import com.fasterxml.jackson.annotation.JsonClassDescription;
import com.fasterxml.jackson.annotation.JsonProperty;

import de.quadato.common.network.controller.KeepConstructor;
import de.quadato.common.util.StringUtil;

import java.util.Objects;

@JsonClassDescription(value = "ProfileDto")
@KeepConstructor
class ProfileEntryImplementation implements ProfileEntry {

    /**
     * Fixed because ProfileEntry is Serializable; changing it makes stored instances of the
     * earlier form fail to load.
     */
    private static final long serialVersionUID = -250002585003015L;

    @JsonProperty("accountUuid")
    private String accountUuid;
    @JsonProperty("email")
    private String email;
    @JsonProperty("firstName")
    private String firstName;
    @JsonProperty("lastName")
    private String lastName;
    /**
     * Kept as the raw string the server sends, unlike Profile, which holds a Locale and formats it
     * on output.
     */
    @JsonProperty("locale")
    private String locale;
    @JsonProperty("profileUuid")
    private String profileUuid;
    @JsonProperty("uuid")
    private String uuid;

    /**
     * Empty constructor for reflection based instantiation
     * only
     */
    public ProfileEntryImplementation() {}

    @Override
    public boolean equals(Object obj) {
        // Any ProfileEntry with the same uuid counts as equal, so a get response and an update
        // response for one profile match.
        return this == obj || (obj instanceof ProfileEntry &&
                StringUtil.equalsNullSafe(this.getUuid(), ((ProfileEntry) obj).getUuid()));
    }

    @NonNull
    @Override
    public String getAccountUuid() {
        if (accountUuid == null) {
            accountUuid = "";
        }
        return accountUuid;
    }

    @NonNull
    @Override
    public String getEmail() {
        if (email == null) {
            email = "";
        }
        return email;
    }

    @NonNull
    @Override
    public String getFirstName() {
        if (firstName == null) {
            firstName = "";
        }
        return firstName;
    }

    @NonNull
    @Override
    public String getLastName() {
        if (lastName == null) {
            lastName = "";
        }
        return lastName;
    }

    @NonNull
    @Override
    public String getLocale() {
        if (locale == null) {
            locale = "";
        }
        return locale;
    }

    @NonNull
    @Override
    public String getProfileUuid() {
        if (profileUuid == null) {
            profileUuid = "";
        }
        return profileUuid;
    }

    @NonNull
    @Override
    public String getUuid() {
        if (uuid == null) {
            uuid = "";
        }
        return uuid;
    }

    @Override
    public int hashCode() {
        return Objects.hash(getUuid());
    }
}
