/*
 * Requests the unread notification and action counts and hands them to ViewModel.updateCounts.
 * select issues the call through the notifications controller and returns null when there is no
 * controller manager.
 */
package de.quadato.smokerapp.core.model;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import de.quadato.common.network.controller.RequestToken;
import de.quadato.common.network.controller.Response;
import de.quadato.iotapi.notifications.GetNumUnreadResponse;
import de.quadato.smokerapp.core.api.ControllerManager;

final class GetNumUnreadNotificationsRequest extends ViewModelControllerRequest {
    @Override
    public final void onRequestError(@NonNull final ViewModel viewModel, final int requestId, @NonNull final Throwable error) {
        // An error sets all four counts to null and passes the error along.
        viewModel.updateCounts(null, null, null, null, error);
    }

    @Override
    public final void onRequestSuccess(@NonNull final ViewModel viewModel, final int requestId, @Nullable final Response response) {
        final GetNumUnreadResponse getNumActionsResponse = (GetNumUnreadResponse) response;
        // A null response leaves the counts untouched and reports no error.
        if (getNumActionsResponse != null) {
            // The arguments go in this order: unread notifications, unread admin messages, total
            // actions, actions.
            viewModel.updateCounts(getNumActionsResponse.getNumUnread(),
                    getNumActionsResponse.getNumUnreadAdminMessages(),
                    getNumActionsResponse.getTotalActions(),
                    getNumActionsResponse.getNumActions(),
                    null);
        }
    }

    @Nullable
    @Override
    public final RequestToken select(@NonNull final ViewModel viewModel) {
        final ControllerManager controllerManager = viewModel.getControllerManager();
        if (controllerManager != null) {
            return controllerManager.getNotifications().getNumUnread(this);
        }
        return null;
    }

    protected GetNumUnreadNotificationsRequest(ViewModel viewModel) {
        super(viewModel);
    }
}
