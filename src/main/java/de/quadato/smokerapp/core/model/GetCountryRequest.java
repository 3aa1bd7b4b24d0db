/*
 * Requests company statistics per country, using a country code plus the navigation item's uuid,
 * and turns the response into a company navigation item passed to onNavigationLoaded. Non-silent
 * requests report every outcome. Silent ones report no errors and apply a result only as an
 * in-place update of the current item, when no navigation load is running and the content differs.
 */
package de.quadato.smokerapp.core.model;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import de.quadato.common.network.controller.RequestToken;
import de.quadato.common.network.controller.Response;
import de.quadato.iotapi.location.GetCompanyPerCountryStatsResponse;
import de.quadato.iotapi.location.StatisticsController;
import de.quadato.smokerapp.core.api.ControllerManager;

final class GetCountryRequest extends ViewModelControllerRequest {

    /**
     * Sent unchanged to getCompanyPerCountryStats together with the item's uuid.
     */
    @NonNull
    public final String countryCode;

    @NonNull
    public final NavigationItem navigationItem;

    /**
     * Controls whether errors are reported and whether a result replaces the current item
     * unconditionally.
     */
    public final boolean silent;

    public GetCountryRequest(ViewModel viewModel, String countryCode, NavigationItem item, boolean silent) {
        super(viewModel);
        this.countryCode = countryCode;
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
        final GetCompanyPerCountryStatsResponse r = (GetCompanyPerCountryStatsResponse) response;
        // A null response becomes a ModelException regardless of silent.
        if (r == null)
            viewModel.getNavigation().onNavigationLoaded(null, new ModelException("Result was null."));
        else {
            final NavigationItem item = NavigationItem.companyFromEntry(viewModel.getNavigation(), r);
            if (this.silent) {
                // a silent refresh only replaces the shown item when its content changed
                if (!viewModel.getNavigation().loading) {
                    final NavigationItem current = viewModel.getCurrentItem();
                    // An item equal to the current one but with different deep contents is
                    // delivered; an unchanged one is ignored.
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
        // Without a controller manager no statistics call is made.
        if (manager != null) {
            final StatisticsController controller = manager.getStatistics();
            final String uuid = this.navigationItem.getUuid();
            return controller.getCompanyPerCountryStats(this.countryCode, uuid, this);
        }
        return null;
    }
}
