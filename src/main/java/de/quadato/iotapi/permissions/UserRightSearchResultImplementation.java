package de.quadato.iotapi.permissions;

import androidx.annotation.NonNull;

import com.fasterxml.jackson.annotation.JsonClassDescription;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.core.type.TypeReference;

import de.quadato.common.network.controller.JacksonParserFactory;
import de.quadato.common.network.controller.KeepConstructor;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * The rights of one account, as found by a user rights search
 */
@KeepConstructor
@JsonClassDescription("AccountPermissionResponse")
class UserRightSearchResultImplementation extends ArrayList<UserRight> implements UserRightSearchResult {

    public UserRightSearchResultImplementation() {
    }

    /**
     * Each JSON object comes in as a map; the permissions are converted into rights. If
     * accountUuid or resourcePermissions is missing, or either has the wrong type, this returns
     * null instead of throwing.
     */
    @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
    public static UserRightSearchResultImplementation Create(LinkedHashMap<String, ?> json) {
        UserRightSearchResultImplementation result = null;
        try {
            String accountUuid = (String) json.get("accountUuid");
            ArrayList<UserRight> permissions = JacksonParserFactory.getInstance().mapper.convertValue(
                    json.get("resourcePermissions"), new TypeReference<ArrayList<UserRight>>() { });
            if (permissions != null && accountUuid != null)
                result = new UserRightSearchResultImplementation(accountUuid, permissions);
        } catch (ClassCastException | IllegalArgumentException ignored) {
        }
        return result;
    }

    @Override
    @NonNull
    public String getAccountUuid() {
        String str = accountUuid;
        return str == null ? "" : str;
    }

    private String accountUuid;

    /**
     * The entries are copied into this list, so later changes to the map's list do not affect it.
     */
    private UserRightSearchResultImplementation(String accountUuid, List<UserRight> permissions) {
        super(permissions);
        this.accountUuid = accountUuid;
    }

}
