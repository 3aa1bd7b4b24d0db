/*
 * Loads company statistics for one city, given by country, city name and the navigation item's
 * uuid, and delivers the resulting company navigation item through onNavigationLoaded. Silent
 * requests serve as background refreshes: errors are swallowed, and a result replaces the current
 * item only if it matches that item but differs in content while no navigation load runs.
 */
package de.quadato.smokerapp.core.model;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import de.quadato.common.network.controller.RequestToken;
import de.quadato.common.network.controller.Response;
import de.quadato.iotapi.location.GetCompanyPerCityStatsResponse;
import de.quadato.smokerapp.core.api.ControllerManager;

final class GetCityRequest extends ViewModelControllerRequest {

    public final boolean silent;

    public final String country;

    public final String city;

    @NonNull
    public final NavigationItem navigationItem;

    public GetCityRequest(ViewModel viewModel, String country, String city, NavigationItem item, boolean silent) {
        super(viewModel);
        this.navigationItem = item;
        this.city = city;
        this.country = country;
        this.silent = silent;
    }

    @Override
    public void onRequestError(@NonNull ViewModel viewModel, int queueTime, @NonNull Throwable e) {
        if (!this.silent)
            viewModel.getNavigation().onNavigationLoaded(null, e);
    }

    @Override
    public void onRequestSuccess(@NonNull ViewModel viewModel, int queueTime, @Nullable Response response) {
        final GetCompanyPerCityStatsResponse r = (GetCompanyPerCityStatsResponse) response;
        // Unlike errors, a null result is reported as a ModelException even for a silent request.
        if (r == null)
            viewModel.getNavigation().onNavigationLoaded(null, new ModelException("Result was null."));
        else {
            final NavigationItem item = NavigationItem.companyFromEntry(viewModel.getNavigation(), r);
            if (this.silent) {
                // a silent refresh only replaces the shown item when its content changed
                if (!viewModel.getNavigation().loading) {
                    final NavigationItem current = viewModel.getCurrentItem();
                    // For example, a refresh of the shown city whose contents changed passes both
                    // checks and is delivered, while an identical one is ignored.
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
        // The country and city are passed with the item's uuid as the query parameters.
        if (manager != null)
            return manager.getStatistics().getCompanyPerCityStats(this.country, this.city, this.navigationItem.getUuid(), this);
        return null;
    }
}
