/*
 * Fetches statistics for one company, identified by the navigation item's uuid, builds a company
 * navigation item from them and delivers it through onNavigationLoaded. A silent request is a
 * quiet refresh: errors are dropped, and a new item is delivered only if nothing is loading and
 * the current item is equal to it yet not deep-equal.
 */
package de.quadato.smokerapp.core.model;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import de.quadato.common.network.controller.RequestToken;
import de.quadato.common.network.controller.Response;
import de.quadato.iotapi.location.GetCompanyStatsResponse;
import de.quadato.iotapi.location.StatisticsController;
import de.quadato.smokerapp.core.api.ControllerManager;

final class GetCompanyRequest extends ViewModelControllerRequest {

    /**
     * When false, every outcome, including errors, reaches the navigation.
     */
    public final boolean silent;

    @NonNull
    public final NavigationItem navigationItem;

    public GetCompanyRequest(ViewModel viewModel, NavigationItem item, boolean silent) {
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
        final GetCompanyStatsResponse r = (GetCompanyStatsResponse) response;
        // A null result still produces a ModelException, even when the request is silent.
        if (r == null)
            viewModel.getNavigation().onNavigationLoaded(null, new ModelException("Result was null."));
        else {
            final NavigationItem item = NavigationItem.companyFromEntry(viewModel.getNavigation(), r);
            if (this.silent) {
                // a silent refresh only replaces the shown item when its content changed
                if (!viewModel.getNavigation().loading) {
                    final NavigationItem current = viewModel.getCurrentItem();
                    // Both checks are needed: equals confirms that the same company is shown, and
                    // deepEquals detects that its content changed.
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
        if (manager != null) {
            // The statistics controller is queried with the item's uuid.
            final StatisticsController controller = manager.getStatistics();
            final String uuid = this.navigationItem.getUuid();
            return controller.getCompanyStats(uuid, this);
        }
        return null;
    }
}
