/*
 * Wraps a Cognito authentication continuation so that the credentials given to it are also stored
 * on the app's User. Each overridden call goes to the wrapped delegate when there is one, and to
 * the inherited base behaviour otherwise. User.GetSessionAuthenticationHandler builds this wrapper
 * from the continuation Cognito supplies and hands it to the caller's handler.
 */
package de.quadato.smokerapp.core.userpool;

import android.content.Context;

import com.amazonaws.mobileconnectors.cognitoidentityprovider.continuations.AuthenticationContinuation;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.continuations.AuthenticationDetails;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.handlers.AuthenticationHandler;

final class AuthenticationContinuationWrapper extends AuthenticationContinuation {
    /**
     * This is the continuation that actually resumes sign-in. It may be null, in which case the
     * base object built by super() does the work.
     */
    public final AuthenticationContinuation delegate;
    public final User user;

    public AuthenticationContinuationWrapper(User user, Context context, boolean runInBackground, AuthenticationHandler callback, AuthenticationContinuation delegate) {
        super(user, context, runInBackground, callback);

        this.delegate = delegate;
        this.user = user;
    }

    @Override
    public final void continueTask() {
        if (delegate != null) {
            delegate.continueTask();
        } else {
            super.continueTask();
        }
    }

    @Override
    public final void setAuthenticationDetails(AuthenticationDetails authenticationDetails) {
        // remember the credentials on the user before passing them on
        if (user != null) {
            // The credentials are copied before forwarding, so later calls to hasCredentials,
            // getCacheKey or refreshSession on this user see them. authenticationDetails must not
            // be null here.
            user.username = authenticationDetails.getUserId();
            user.password = authenticationDetails.getPassword();
        }
        if (delegate != null) {
            delegate.setAuthenticationDetails(authenticationDetails);
        } else {
            super.setAuthenticationDetails(authenticationDetails);
        }
    }

    @Override
    public final String getParameters() {
        return delegate != null ? delegate.getParameters() : super.getParameters();
    }
}
