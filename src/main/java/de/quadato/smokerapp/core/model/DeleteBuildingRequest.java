/*
 * Deletes one building through the building controller. A successful response navigates the owning
 * ViewModel back, and a failure shows a dialog titled with the building-deletion failure text.
 */
package de.quadato.smokerapp.core.model;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import de.quadato.common.globalization.Strings;
import de.quadato.common.navigation.messagedialog.MessageDialogs;
import de.quadato.common.network.controller.RequestToken;
import de.quadato.common.network.controller.Response;
import de.quadato.iotapi.location.DeleteBuildingResponse;
import de.quadato.smokerapp.R;
import de.quadato.smokerapp.core.api.ControllerManager;

/**
 * Sends {@link DeleteBuildingRequest} to the controller.
 */
final class DeleteBuildingRequest extends ViewModelControllerRequest {

    public final String buildingId;

    public DeleteBuildingRequest(final ViewModel owner, final String buildingId) {
        super(owner);
        this.buildingId = buildingId;
    }


    @Override
    public final void onRequestError(@NonNull final ViewModel owner, final int type, @NonNull final Throwable errorResponse) {
        final String message = errorResponse.getMessage();
        // The exception message becomes the dialog body. When the message is null, the generic
        // error text is used instead.
        MessageDialogs.showMessageDialog(
                Strings.getString(R.string.deleting_building_failed), message != null ? message : Strings.getString(R.string.generic_error_text),
                null, null, null);
    }

    @Override
    public final void onRequestSuccess(@NonNull final ViewModel owner, final int type, @Nullable final Response response) {
        // The response content is not inspected, so any success, even one with a null response,
        // navigates back. A non-null response must still be a DeleteBuildingResponse for the cast
        // to pass.
        final DeleteBuildingResponse buildingResponse = (DeleteBuildingResponse)response;
        owner.getNavigation().navigateBack();
    }

    @Override
    @Nullable
    public final RequestToken select(@NonNull final ViewModel owner) {
        RequestToken requestToken = null;
        // Without a controller manager, no deletion is sent and null is returned.
        final ControllerManager controllerManager = owner.getControllerManager();
        if (controllerManager != null)
            requestToken = controllerManager.getBuildingController().deleteBuilding(this.buildingId, this);

        return requestToken;
    }
}
