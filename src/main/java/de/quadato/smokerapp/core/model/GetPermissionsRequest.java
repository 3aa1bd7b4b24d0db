/*
 * Fetches the account's permissions through the permissions controller and stores the response on
 * the view model.
 */
package de.quadato.smokerapp.core.model;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import de.quadato.common.network.controller.RequestToken;
import de.quadato.common.network.controller.Response;
import de.quadato.iotapi.permissions.GetPermissionsResponse;
import de.quadato.smokerapp.core.api.ControllerManager;

final class GetPermissionsRequest extends ViewModelControllerRequest {
    @Override
    public final void onRequestError(@NonNull final ViewModel viewModel, final int requestId, @NonNull final Throwable error) {
        // A failed lookup resets the account to null instead of touching the permissions.
        viewModel.setAccount(null);
    }

    @Override
    public final void onRequestSuccess(@NonNull final ViewModel viewModel, final int requestId, @Nullable final Response response) {
        // The response is stored even when null, and the cast throws ClassCastException if another
        // Response type arrives.
        viewModel.setPermissions((GetPermissionsResponse) response);
    }

    @Nullable
    @Override
    public final RequestToken select(@NonNull final ViewModel viewModel) {
        final ControllerManager controllerManager = viewModel.getControllerManager();
        if (controllerManager != null) {
            return controllerManager.getPermissions().requestPermissions(this);
        }
        // No controller manager means no request and a null token.
        return null;
    }

    protected GetPermissionsRequest(ViewModel viewModel) {
        super(viewModel);
    }
}
