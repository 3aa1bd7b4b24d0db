/*
 * Looks up roles using a base URL that AppSettings gives under the key UserRole.
 * getUserRolesAugmented passes one GetUserRolesAugmentedRequest and the callback to execute and
 * returns the resulting RequestToken.
 */
package de.quadato.iotapi.permissions;

import androidx.annotation.NonNull;

import de.quadato.common.application.AppSettings;
import de.quadato.common.network.controller.Callback;
import de.quadato.common.network.controller.RequestToken;
import de.quadato.iotapi.IoTController;

public final class UserRoleController extends IoTController {

    public UserRoleController() {
        super(AppSettings.getUrl("UserRole"));
    }

    @Override
    @NonNull
    public final String getControllerName() {
        return "UserRoleController";
    }

    public final RequestToken getUserRolesAugmented(@NonNull Callback<GetUserRolesAugmentedResponse> callback) {
        return execute(new GetUserRolesAugmentedRequest(baseUri), callback);
    }
}
