/*
 * Loads the company statistics overview, converts it into a navigation item with
 * companiesFromStatistics and hands that item to onNavigationLoaded. With silent set, errors are
 * not reported, and a result only replaces the current item when the navigation is idle and the
 * new item equals the current one while its deep contents differ.
 */
package de.quadato.smokerapp.core.model;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import de.quadato.common.network.controller.RequestToken;
import de.quadato.common.network.controller.Response;
import de.quadato.iotapi.location.GetCompaniesStatisticsResponse;
import de.quadato.smokerapp.core.api.ControllerManager;

final class GetCompaniesRequest extends ViewModelControllerRequest {

    public final boolean silent;

    public GetCompaniesRequest(ViewModel viewModel, boolean silent) {
        super(viewModel);
        this.silent = silent;
    }

    @Override
    public void onRequestError(@NonNull ViewModel viewModel, int queueTime, @NonNull Throwable e) {
        if (!this.silent)
            viewModel.getNavigation().onNavigationLoaded(null, e);
    }

    @Override
    public void onRequestSuccess(@NonNull ViewModel viewModel, int queueTime, @Nullable Response response) {
        final GetCompaniesStatisticsResponse r = (GetCompaniesStatisticsResponse) response;
        // A null result is reported as a ModelException whether or not the request is silent.
        if (r == null)
            viewModel.getNavigation().onNavigationLoaded(null, new ModelException("Result was null."));
        else {
            final NavigationItem item = NavigationItem.companiesFromStatistics(viewModel.getNavigation(), r);
            if (this.silent) {
                // a silent refresh only replaces the shown item when its content changed
                if (!viewModel.getNavigation().loading) {
                    final NavigationItem current = viewModel.getCurrentItem();
                    if (current != null && current.equals(item) && !NavigationItem.deepEquals(current, item))
                        viewModel.getNavigation().onNavigationLoaded(item, null);
                }
            } else
                viewModel.getNavigation().onNavigationLoaded(item, null);
        }
    }

    @Nullable
    @Override
    public RequestToken select(@NonNull ViewModel viewModel) {
        final ControllerManager manager = viewModel.getControllerManager();
        // No token is returned when the view model has no controller manager.
        if (manager != null)
            return manager.getStatistics().getCompaniesStatistics(this);
        return null;
    }
}
