/*
 * Fetches statistics for one navigation node and turns the response into a NavigationItem for the
 * view model's navigation. select starts the call through the statistics controller with the
 * item's UUID, and the controller later calls onRequestSuccess or onRequestError with the same
 * view model. A non-silent request always reports its outcome to onNavigationLoaded. A silent one
 * works as a background refresh that reports nothing on failure.
 */
package de.quadato.smokerapp.core.model;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import de.quadato.common.network.controller.RequestToken;
import de.quadato.common.network.controller.Response;
import de.quadato.iotapi.location.GetNodeStatsResponse;
import de.quadato.smokerapp.core.api.ControllerManager;

final class GetNodeRequest extends ViewModelControllerRequest {
    /**
     * When true, errors and null responses are dropped, and a result is published only if it
     * changes the item currently shown.
     */
    public final boolean silent;
    public final NavigationItem navigationItem;

    public GetNodeRequest(final ViewModel viewModel,
                          final NavigationItem navigationItem,
                          final boolean silent) {
        super(viewModel);
        this.navigationItem = navigationItem;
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
        final GetNodeStatsResponse openHouseResponse = (GetNodeStatsResponse) response;
        if (openHouseResponse != null) {
            final NavigationItem item = NavigationItem.structureFromEntry(viewModel.getNavigation(), openHouseResponse);
            // A silent refresh publishes only when navigation is not already loading, the shown
            // item equals the new one, and deepEquals finds a difference, so an unchanged or
            // unrelated result causes no reload.
            if (silent) {
                if (!viewModel.getNavigation().loading) {
                    final NavigationItem currentItem = viewModel.getCurrentItem();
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
            if (!silent) {
                viewModel.getNavigation().onNavigationLoaded(null, new ModelException("Response was null."));
            }
        }
    }

    @Nullable
    @Override
    public final RequestToken select(@NonNull final ViewModel viewModel) {
        final ControllerManager controllerManager = viewModel.getControllerManager();
        if (controllerManager != null) {
            return controllerManager.getStatistics().getNodeStats(navigationItem.getUuid(), this);
        }
        // Null means no controller manager is available, so no request is sent.
        return null;
    }
}
