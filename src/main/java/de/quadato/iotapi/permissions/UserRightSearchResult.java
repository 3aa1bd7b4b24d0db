package de.quadato.iotapi.permissions;

import androidx.annotation.NonNull;

import com.fasterxml.jackson.annotation.JsonClassDescription;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import java.io.Serializable;
import java.util.List;

/**
 * The rights of one account, as found by a user rights search
 */
@JsonDeserialize(as = UserRightSearchResultImplementation.class)
@JsonClassDescription("AccountPermissionResponse")
public interface UserRightSearchResult extends List<UserRight>, Serializable {

    /**
     * Implementations return "" rather than null when the account UUID is missing.
     */
    @NonNull
    String getAccountUuid();
}
