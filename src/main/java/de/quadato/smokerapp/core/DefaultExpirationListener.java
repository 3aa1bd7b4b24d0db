/*
 * JWT callback for the IoT controller that refreshes the current user's session and checks tokens,
 * coordinated through one shared ManualResetEvent. refreshJwt unsignals the event, refreshes the
 * session with the current activity's MFA handler when it provides one, and returns the new access
 * token's JWT or null. It always signals the event again in finally. checkJwt waits for that event
 * through CoreUtils.awaitSignalTimed, then compares the given token with the current valid
 * session. It answers true for a match, false when the user still has credentials, and null
 * otherwise.
 */
package de.quadato.smokerapp.core;

import android.app.Activity;

import androidx.annotation.Nullable;

import com.amazonaws.mobileconnectors.cognitoidentityprovider.CognitoUserSession;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.tokens.CognitoAccessToken;

import de.quadato.common.application.ApplicationContextProvider;
import de.quadato.common.threading.ManualResetEvent;
import de.quadato.common.util.StringUtil;
import de.quadato.iotapi.IoTController;
import de.quadato.smokerapp.core.userpool.User;
import de.quadato.smokerapp.core.userpool.UserPoolHelper;

import unnamed.CoreUtils;

public final class DefaultExpirationListener implements IoTController.CheckJWTCallback {

    /**
     * The field is static, so every instance shares it, and a refresh in progress holds back
     * checks from all of them.
     */
    public static final ManualResetEvent refreshEvent = new ManualResetEvent(true);

    @Override
    public String refreshJwt() {
        ManualResetEvent event = refreshEvent;
        //noinspection AccessingNonPublicFieldOfAnotherObject
        if (!event.disposed) event.signaled = false;

        try {
            @Nullable Activity activity = ApplicationContextProvider.getCurrentActivity();

            User user = UserPoolHelper.getCurrentUser();
            // With no current user the refresh counts as failed. An activity that is not an
            // MfaHandlerProvider passes a null handler.
            boolean refreshed = null != user && user.refreshSession(activity instanceof MfaHandlerProvider ? ((MfaHandlerProvider) activity).getMfaHandler() : null);

            CognitoUserSession session;
            CognitoAccessToken accessToken;

            // Returns null when the refresh failed, no session exists or the session has no access
            // token; otherwise it returns that token's JWT string.
            String expired =
                    !refreshed
                            || null == (session = UserPoolHelper.getSession())
                            || null == (accessToken = session.getAccessToken()) ?
                            null
                            : accessToken.getJWTToken();

            return expired;
        } finally {
            event.set();
        }
    }

    @Nullable
    @Override
    public Boolean checkJwt(@Nullable String session) {
        Boolean result;

        // If the timed wait fails, the check falls back to whether the given string has text at
        // all, without looking at the session.
        if (CoreUtils.awaitSignalTimed(refreshEvent)) {
            boolean valid;
            CognitoUserSession userSession;
            // Valid only when the given token has text, a session exists and is valid, and its
            // access token's JWT equals the given string.
            valid = StringUtil.hasText(session)
                    && null != (userSession = UserPoolHelper.getSession())
                    && userSession.isValid()
                    && null != userSession.getAccessToken()
                    && StringUtil.equalsNullSafe(userSession.getAccessToken().getJWTToken(), session);

            result = valid ? true : null;

            // For a stale token with a user who has credentials, the result is false; with no user
            // or no credentials, it is null.
            if (null == result) {
                User user = UserPoolHelper.getCurrentUser();
                result = null != user && user.hasCredentials() ? false : null;
            }
        } else
            result = StringUtil.hasText(session);

        return result;
    }
}
