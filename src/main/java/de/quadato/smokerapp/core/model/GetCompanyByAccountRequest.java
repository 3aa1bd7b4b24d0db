/*
 * Looks up the company belonging to an account id and passes the response to the view model's
 * loadCompany; on failure it clears the view model's account instead.
 */
package de.quadato.smokerapp.core.model;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import de.quadato.common.network.controller.RequestToken;
import de.quadato.common.network.controller.Response;
import de.quadato.iotapi.account.GetCompanyByAccountResponse;
import de.quadato.smokerapp.core.api.ControllerManager;

final class GetCompanyByAccountRequest extends ViewModelControllerRequest {

    /**
     * The account whose company is requested; it is sent unchanged to getCompanyByAccount.
     */
    @NonNull
    public final String accountId;

    public GetCompanyByAccountRequest(ViewModel viewModel, String accountId) {
        super(viewModel);
        this.accountId = accountId;
    }

    @Override
    public void onRequestError(@NonNull ViewModel viewModel, int queueTime, @NonNull Throwable e) {
        viewModel.setAccount(null);
    }

    @Override
    public void onRequestSuccess(@NonNull ViewModel viewModel, int queueTime, @Nullable Response response) {
        // The response is cast and passed on even when it is null.
        viewModel.loadCompany((GetCompanyByAccountResponse) response);
    }

    @Nullable
    @Override
    public RequestToken select(@NonNull ViewModel viewModel) {
        final ControllerManager manager = viewModel.getControllerManager();
        // Null is returned when there is no controller manager.
        if (manager != null)
            return manager.getCompany().getCompanyByAccount(this.accountId, this);
        return null;
    }
}
