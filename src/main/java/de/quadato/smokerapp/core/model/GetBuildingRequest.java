/*
 * Loads statistics for one building identified by a navigation item's uuid and turns the response
 * into a navigation item delivered through the navigation's onNavigationLoaded. A silent request
 * acts as a background refresh: it reports no errors or null responses, and it replaces the shown
 * item only when that item is the same one with changed content and no navigation load is in
 * progress.
 */
package de.quadato.smokerapp.core.model;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import de.quadato.common.network.controller.RequestToken;
import de.quadato.common.network.controller.Response;
import de.quadato.iotapi.location.GetBuildingStatsResponse;
import de.quadato.smokerapp.core.api.ControllerManager;

final class GetBuildingRequest extends ViewModelControllerRequest {

    /**
     * When true, failures are suppressed and a success applies only as a content refresh of the
     * current item.
     */
    public final boolean silent;

    @NonNull
    public final NavigationItem navigationItem;

    public GetBuildingRequest(ViewModel viewModel, NavigationItem item, boolean silent) {
        super(viewModel);
        this.navigationItem = item;
        this.silent = silent;
    }

    @Override
    public void onRequestError(@NonNull ViewModel viewModel, int queueTime, @NonNull Throwable e) {
        if (!this.silent)
            viewModel.getNavigation().onNavigationLoaded(null, e);
    }

    @Override
    public void onRequestSuccess(@NonNull ViewModel viewModel, int queueTime, @Nullable Response response) {
        final GetBuildingStatsResponse r = (GetBuildingStatsResponse) response;
        if (r != null) {
            final NavigationItem item = NavigationItem.buildingFromEntry(viewModel.getNavigation(), r);
            if (this.silent) {
                // a silent refresh only replaces the shown item when its content changed
                if (!viewModel.getNavigation().loading) {
                    final NavigationItem current = viewModel.getCurrentItem();
                    // equals identifies the same building while deepEquals compares its contents,
                    // so an unchanged refresh causes no reload.
                    if (current != null && current.equals(item) && !NavigationItem.deepEquals(current, item))
                        viewModel.getNavigation().onNavigationLoaded(item, null);
                }
            } else
                viewModel.getNavigation().onNavigationLoaded(item, null);
        } else if (!this.silent)
            viewModel.getNavigation().onNavigationLoaded(null, new ModelException("Response was null."));
    }

    @Nullable
    @Override
    public RequestToken select(@NonNull ViewModel viewModel) {
        final ControllerManager manager = viewModel.getControllerManager();
        if (manager != null)
            return manager.getStatistics().getBuildingStats(this.navigationItem.getUuid(), this);
        return null;
    }
}
