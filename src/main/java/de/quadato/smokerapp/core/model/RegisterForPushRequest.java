/*
 * select builds the call only when a controller manager exists and the push token read from
 * MessagingService preferences has text, and it returns null otherwise so that no request is made.
 * A failure is shown to the user in a message dialog, while the success callback only casts the
 * response.
 */
package de.quadato.smokerapp.core.model;

import android.content.SharedPreferences;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import de.quadato.common.application.ApplicationContextProvider;
import de.quadato.common.globalization.Strings;
import de.quadato.common.navigation.messagedialog.MessageDialogs;
import de.quadato.common.network.controller.RequestToken;
import de.quadato.common.network.controller.Response;
import de.quadato.common.util.MiscUtil;
import de.quadato.common.util.StringUtil;
import de.quadato.iotapi.mobile.RegisterPushResponse;
import de.quadato.smokerapp.R;
import de.quadato.smokerapp.core.api.ControllerManager;

import push.MessagingService;

/**
 * Sends the stored push token to the mobile controller for the signed-in view model.
 */
final class RegisterForPushRequest
        extends ViewModelControllerRequest
{
    protected RegisterForPushRequest(ViewModel viewModel)
    {
        super(viewModel);
    }

    @Override
    public void onRequestError(@NonNull ViewModel t, int requestId, @NonNull Throwable throwable)
    {
        final String caption = Strings.getString(R.string.registering_push_failed);
        // Uses the exception message when there is one and the generic error text when it is null.
        final String message = MiscUtil.defaultIfNull(throwable.getMessage(),
                                                                Strings.getString(R.string.generic_error_text));
        MessageDialogs.showMessageDialog(caption, message,null, null, null);
    }

    @Override
    public void onRequestSuccess(@NonNull ViewModel t, int requestId, @Nullable Response httpResponse)
    {
        @Nullable final RegisterPushResponse r = (RegisterPushResponse) httpResponse;
    }

    @Override
    @Nullable
    public RequestToken select(@NonNull ViewModel ts) {
        final ControllerManager controllerManager = ts.getControllerManager();
        final SharedPreferences sharedPrefs = MessagingService.getPreferences(ApplicationContextProvider.getAppContext());
        // A missing preferences object and a missing "TOKEN_KEY" entry both leave the token null,
        // which the check below rejects.
        final String token = (sharedPrefs != null) ? sharedPrefs.getString("TOKEN_KEY", null) : null;
        if(controllerManager != null && StringUtil.hasText(token))
        {
            // Passes this request as the callback, so the controller reports the result back
            // through onRequestSuccess or onRequestError.
            return controllerManager.getMobile().registerPush(token, this);
        }

        return null;
    }
}
