/*
 * Asks the aggregation controller to delete one account's data. On a non-null response it starts
 * an AppEventRunnable with argument 0 through Async.startAsync. On failure it shows a message
 * dialog with the error text.
 */
package de.quadato.smokerapp.core.model;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import de.quadato.common.globalization.Strings;
import de.quadato.common.navigation.messagedialog.MessageDialogs;
import de.quadato.common.network.controller.RequestToken;
import de.quadato.common.network.controller.Response;
import de.quadato.common.threading.Async;
import de.quadato.iotapi.aggregator.DeleteAccountDataResponse;
import de.quadato.smokerapp.R;
import de.quadato.smokerapp.core.api.ControllerManager;

import unnamed.AppEventRunnable;

/**
 *  Sends {@link DeleteAccountRequest} to the controller.
 */
final class DeleteAccountRequest extends ViewModelControllerRequest {

    public final String accountId;

    /**
     * The value passed as deleteIdentifier is stored as accountId and handed unchanged to
     * deleteAccountData.
     */
    public DeleteAccountRequest(final ViewModel owner, final String deleteIdentifier) {
        super(owner);
        this.accountId = deleteIdentifier;
    }


    @Override
    public final void onRequestError(@NonNull final ViewModel owner, final int type, @NonNull final Throwable errorResponse) {
        final String message = errorResponse.getMessage();
        // The title is always the generic error text. The body is the exception message, or that
        // same generic text when the message is null.
        MessageDialogs.showMessageDialog(Strings.getString(R.string.generic_error_text), message != null ? message : Strings.getString(R.string.generic_error_text), null, null, null);
    }

    @Override
    public final void onRequestSuccess(@NonNull final ViewModel owner, final int type, @Nullable final Response response) {
        switch(type) {
            default:
                switch(type) {
                    default:
                        // Every type value takes this default branch. A null response starts
                        // nothing.
                        if ((DeleteAccountDataResponse)response != null)
                            Async.startAsync(new AppEventRunnable(0));
                }
        }
    }

    @Override
    @Nullable
    public final RequestToken select(@NonNull final ViewModel owner) {
        RequestToken requestToken = null;
        // When the owner has no controller manager, nothing is sent and null is returned.
        final ControllerManager controllerManager = owner.getControllerManager();
        if (controllerManager != null)
            requestToken = controllerManager.getAggregation().deleteAccountData(this.accountId, this);

        return requestToken;
    }
}
