/*
 * Requests statistics for all buildings and forwards the outcome to the navigation's
 * onBuildingsLoaded, passing the response with a null error on success and a null response with
 * the error on failure.
 */
package de.quadato.smokerapp.core.model;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import de.quadato.common.network.controller.RequestToken;
import de.quadato.common.network.controller.Response;
import de.quadato.iotapi.location.GetBuildingsStatsResponse;
import de.quadato.smokerapp.core.api.ControllerManager;

final class GetBuildingsRequest extends ViewModelControllerRequest {
    protected GetBuildingsRequest(ViewModel viewModel) {
        super(viewModel);
    }

    @Override
    public void onRequestError(@NonNull ViewModel viewModel, int queueTime, @NonNull Throwable e) {
        viewModel.getNavigation().onBuildingsLoaded(null, e);
    }

    @Override
    public void onRequestSuccess(@NonNull ViewModel viewModel, int queueTime, @Nullable Response response) {
        // A null response is forwarded as is, with no error attached.
        viewModel.getNavigation().onBuildingsLoaded((GetBuildingsStatsResponse) response, null);
    }

    @Nullable
    @Override
    public RequestToken select(@NonNull ViewModel viewModel) {
        final ControllerManager manager = viewModel.getControllerManager();
        // Without a controller manager no request is issued and null is returned.
        if (manager != null)
            return manager.getStatistics().getBuildingsStats(this);
        return null;
    }
}
