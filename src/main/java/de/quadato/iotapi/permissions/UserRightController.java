/*
 * Sends calls about shared rights. Each public method checks its required arguments, builds a
 * request from the controller's base URI and hands it to the inherited execution methods.
 */
package de.quadato.iotapi.permissions;

import androidx.annotation.NonNull;

import de.quadato.common.application.AppSettings;
import de.quadato.common.batch.LazyBatchItem;
import de.quadato.common.network.controller.Callback;
import de.quadato.common.network.controller.RequestToken;
import de.quadato.iotapi.IoTController;

public final class UserRightController extends IoTController {

    public UserRightController() {
        // The base URL is looked up in AppSettings under the key UserRight.
        super(AppSettings.getUrl("UserRight"));
    }

    @Override
    @NonNull
    public final String getControllerName() {
        return "UserRightController";
    }

    /**
     * A null uuid or request throws IllegalArgumentException before any request is built;
     * batchItem is not checked.
     */
    public final void modifySharedRights(String sharedPermissionUuid, ModifySharedRightsRequest permissionRequest, LazyBatchItem<?, ?> batchItem) {
        if (sharedPermissionUuid == null) {
            throw new IllegalArgumentException("Missing the required parameter 'sharedPermissionUuid'.");
        }

        if (permissionRequest == null) {
            throw new IllegalArgumentException("Missing the required parameter 'permissionRequest'.");
        }
        // Passed to executeInBatch with the batch item instead of to execute, so this method
        // returns no RequestToken.
        executeInBatch(new ModifySharedPermissionRequest(baseUri, sharedPermissionUuid, permissionRequest), batchItem);
    }

    public final RequestToken revokeSharedPermission(String sharedPermissionUuid, Callback<RevokeSharedPermissionResponse> callback) {
        if (sharedPermissionUuid == null) {
            throw new IllegalArgumentException("Missing the required parameter 'sharedPermissionUuid'.");
        }
        return execute(new RevokeSharedPermissionRequest(baseUri, sharedPermissionUuid), callback);
    }
}
