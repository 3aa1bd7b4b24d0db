/*
 * Fetches the signed-in account's details through the accounts controller and stores the outcome
 * on the view model: a success response becomes the account, while any error clears both the
 * account and the Cognito username.
 */
package de.quadato.smokerapp.core.model;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import de.quadato.common.network.controller.RequestToken;
import de.quadato.common.network.controller.Response;
import de.quadato.iotapi.account.GetAccountDetailsResponse;
import de.quadato.smokerapp.core.api.ControllerManager;

/**
 * Implementation of the <code>GetAccountDetailsRequest</code> for loading the account information.
 */
final class GetAccountDetailsRequest extends ViewModelControllerRequest {

    protected GetAccountDetailsRequest(ViewModel viewModel) {
        super(viewModel);
    }

    @Override
    public void onRequestError(@NonNull ViewModel model, int queueTime, @NonNull Throwable e) {
        // Both values are cleared together so that no stale identity remains on the model after a
        // failed lookup.
        model.setAccount(null);
        model.setCognitoUsername(null);
    }

    @Override
    public void onRequestSuccess(@NonNull ViewModel viewModel, int queueTime, @Nullable Response response) {
        viewModel.setAccount((GetAccountDetailsResponse) response);
    }

    @Nullable
    @Override
    public RequestToken select(@NonNull ViewModel viewModel) {
        final ControllerManager manager = viewModel.getControllerManager();
        // Without a controller manager no call is made and null is returned instead of a token.
        if (manager != null)
            return manager.getAccounts().getAccountDetails(this);
        return null;
    }
}
