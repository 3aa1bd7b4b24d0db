/*
 * User record with name parts and account uuid on top of UserInfo, bound by Jackson to
 * ExtendedUserInfoImplementation; all getters are non-null.
 */
package de.quadato.iotapi.aggregator;

import androidx.annotation.NonNull;

import com.fasterxml.jackson.annotation.JsonClassDescription;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

@JsonClassDescription("UserInfo")
@JsonDeserialize(as = ExtendedUserInfoImplementation.class)
public interface ExtendedUserInfo extends UserInfo {

    /**
     * Display name composed from the first and last name.
     */
    @NonNull String getName();

    @NonNull
    String getAccountUuid();

    @NonNull
    String getFirstName();

    @NonNull
    String getLastName();

}
