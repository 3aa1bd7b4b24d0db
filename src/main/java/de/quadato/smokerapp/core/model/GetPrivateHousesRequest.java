/*
 * Loads the private-houses statistics and builds the top-level private-houses NavigationItem for
 * the view model's navigation. select sends the request through the statistics controller, and the
 * result arrives in onRequestSuccess or onRequestError. The silent flag makes it a background
 * refresh that suppresses errors and publishes only changed data for the item currently shown.
 */
package de.quadato.smokerapp.core.model;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import de.quadato.common.network.controller.RequestToken;
import de.quadato.common.network.controller.Response;
import de.quadato.iotapi.location.GetPrivatesStatsResponse;
import de.quadato.smokerapp.core.api.ControllerManager;

final class GetPrivateHousesRequest extends ViewModelControllerRequest {
    /**
     * True for background refreshes; it decides whether errors are reported and when a result
     * replaces the current item.
     */
    public final boolean silent;

    public GetPrivateHousesRequest(final ViewModel viewModel, final boolean silent) {
        super(viewModel);
        this.silent = silent;
    }

    @Override
    public final void onRequestError(@NonNull final ViewModel viewModel, final int requestId, @NonNull final Throwable error) {
        if (!silent) {
            viewModel.getNavigation().onNavigationLoaded(null, error);
        }
    }

    @Override
    public final void onRequestSuccess(@NonNull final ViewModel viewModel, final int requestId, @Nullable final Response response) {
        final GetPrivatesStatsResponse getStructureResponse = (GetPrivatesStatsResponse) response;
        if (getStructureResponse != null) {
            final NavigationItem item = NavigationItem.privateHousesFromStatistics(viewModel.getNavigation(), getStructureResponse);
            if (silent) {
                if (!viewModel.getNavigation().loading) {
                    final NavigationItem currentItem = viewModel.getCurrentItem();
                    // The new item must equal the shown one and differ in content according to
                    // deepEquals; otherwise the refresh is discarded.
                    if (currentItem != null && currentItem.equals(item)) {
                        if (!NavigationItem.deepEquals(currentItem, item)) {
                            viewModel.getNavigation().onNavigationLoaded(item, null);
                        }
                    }
                }
            } else {
                viewModel.getNavigation().onNavigationLoaded(item, null);
            }
        } else {
            // A null response is reported as a ModelException even for a silent request, unlike a
            // transport error.
            viewModel.getNavigation().onNavigationLoaded(null, new ModelException("Response was null."));
        }
    }

    @Nullable
    @Override
    public final RequestToken select(@NonNull final ViewModel viewModel) {
        final ControllerManager controllerManager = viewModel.getControllerManager();
        if (controllerManager != null) {
            return controllerManager.getStatistics().getPrivatesStats(this);
        }
        return null;
    }
}
