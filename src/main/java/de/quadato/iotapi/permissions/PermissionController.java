/*
 * Gives callers one permissions call: it builds a GetPermissionsRequest against the base URL
 * looked up under the "Permission" app setting and passes it to the inherited execute.
 */
package de.quadato.iotapi.permissions;

import androidx.annotation.NonNull;

import de.quadato.common.application.AppSettings;
import de.quadato.common.network.controller.Callback;
import de.quadato.common.network.controller.RequestToken;
import de.quadato.iotapi.IoTController;

public final class PermissionController extends IoTController {

    public PermissionController() {
        super(AppSettings.getUrl("Permission"));
    }

    @Override
    @NonNull
    public final String getControllerName() {
        return "PermissionController";
    }

    /**
     * The caller's callback is handed on unchanged, and the token from execute is returned as is.
     */
    public final RequestToken requestPermissions(@NonNull Callback<GetPermissionsResponse> callback) {
        return execute(new GetPermissionsRequest(baseUrl), callback);
    }
}
