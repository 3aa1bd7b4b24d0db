/*
 * Jackson-bound DTO behind ExtendedUserInfo that holds account, email and first and last name,
 * defaulting each missing string to "" on first read. A display name and a toString label are
 * derived from those fields on first use and cached in transient fields. Because of the caching,
 * both derived values reflect the field contents at the time of the first call.
 */
package de.quadato.iotapi.aggregator;

import androidx.annotation.NonNull;

import com.fasterxml.jackson.annotation.JsonClassDescription;
import com.fasterxml.jackson.annotation.JsonProperty;

import de.quadato.common.network.controller.KeepConstructor;
import de.quadato.common.util.StringUtil;

import unnamed.CoreUtils;

@KeepConstructor
@JsonClassDescription("UserInfo")
class ExtendedUserInfoImplementation implements ExtendedUserInfo {

    @JsonProperty("account")
    private String accountUuid;

    @JsonProperty("email")
    private String email;

    @JsonProperty("firstName")
    private String firstName;
    @JsonProperty("lastName")
    private String lastName;
    /**
     * Cache for getName; null means not yet computed.
     */
    private transient String name;
    /**
     * Cache for toString; null means not yet computed.
     */
    private transient String toString;

    public ExtendedUserInfoImplementation() {
    }


    @Override
    public @NonNull String getName() {
        if (name == null) {
            if (StringUtil.trimWhitespace(getFirstName() + getLastName()).isEmpty()) name = "";
            // The name is first and last name joined by one space and passed through
            // StringUtil.trimWhitespace, so an absent first or last name does not leave a stray
            // separator in the result.
            name = StringUtil.trimWhitespace(getFirstName() + " " + getLastName());
        }
        return name;
    }

    @Override
    public @NonNull
    String getAccountUuid() {
        if (accountUuid == null) accountUuid = "";
        return accountUuid;
    }

    @Override
    public @NonNull
    String getEmail() {
        if (email == null) email = "";
        return email;
    }

    @Override
    public @NonNull
    String getFirstName() {
        if (firstName == null) firstName = "";
        return firstName;
    }

    @Override
    public @NonNull
    String getLastName() {
        if (lastName == null) lastName = "";
        return lastName;
    }

    @Override
    @NonNull
    public String toString() {
        if (toString == null) {
            if (StringUtil.isBlank(getName())) toString = getEmail();
            else toString = CoreUtils.appendTwoAndGet(new StringBuilder().append(getName()).append(" ("), getEmail(), ")");
        }
        return toString;
    }
}
