/*
 * Extends the Cognito user with a locally held username, password and session, and ties it to the
 * app's UserPool. Sign-in, password changes and detail fetches are routed through nested handlers
 * that update this state before they call the caller's handler. getSession and
 * getSessionInBackground go through GetSessionAuthenticationHandler, which records the session and
 * makes this user the pool's current user. refreshSession blocks a worker thread while it signs in
 * again with the stored credentials through RefreshAuthenticationHandler. Equality and hashing
 * rest on a hash of pool id, username and password, so two instances with the same credentials
 * count as the same user.
 */
package de.quadato.smokerapp.core.userpool;

import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import com.amazonaws.mobileconnectors.cognitoidentityprovider.CognitoDevice;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.CognitoUser;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.CognitoUserDetails;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.CognitoUserSession;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.continuations.AuthenticationContinuation;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.continuations.AuthenticationDetails;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.continuations.ChallengeContinuation;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.continuations.ChooseMfaContinuation;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.continuations.MultiFactorAuthenticationContinuation;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.continuations.NewPasswordContinuation;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.handlers.AuthenticationHandler;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.handlers.GenericHandler;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.handlers.GetDetailsHandler;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.handlers.VerificationHandler;
import com.amazonaws.services.cognitoidentityprovider.AmazonCognitoIdentityProvider;
import com.amazonaws.util.Base64;

import de.quadato.common.exceptions.ArgumentNullException;
import de.quadato.common.threading.Awaitable;
import de.quadato.common.threading.ManualResetEvent;
import de.quadato.common.util.MiscUtil;
import de.quadato.common.util.StringUtil;

import java.lang.ref.WeakReference;
import java.nio.charset.StandardCharsets;
import java.nio.charset.UnsupportedCharsetException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import unnamed.CoreUtils;

public final class User extends CognitoUser {
    public static final int INITIAL_STATE;
    /**
     * This is the owning pool. Its currentUser and autoLogin fields, and its setCurrentUser and
     * persistUser methods, are used throughout this class.
     */
    public final UserPool userPool;
    /**
     * The Context is held weakly so this user does not keep it alive. get() may return null, and
     * that null is then passed on to the continuation wrapper.
     */
    public final WeakReference<Context> contextReference;
    /**
     * These fields are filled from the details a caller sets on the continuation wrapper, and the
     * password is updated again after a successful change when auto-login is on. They are volatile
     * so that a write made on one thread is visible to readers on another, such as refreshSession
     * running on a worker thread.
     */
    public volatile String password = null, username = null;
    /**
     * The session is null until a sign-in handler stores one, and null again after signOut. Both
     * isCurrentUser and refreshSession check it.
     */
    public CognitoUserSession session;

    /**
     * Decorates a password-change callback so that, on success, the stored password follows the
     * change when the pool logs in automatically.
     */
    public static final class ChangePasswordHandler implements GenericHandler {
        public final GenericHandler handler;
        public final String newPassword;
        public final User user;
        public final UserPool userPool;

        public ChangePasswordHandler(User user, UserPool userPool, String newPassword, GenericHandler handler) {
            if (user == null) {
                throw new ArgumentNullException("user");
            } else if (userPool == null) {
                throw new ArgumentNullException("userPool");
            } else if (handler == null) {
                throw new ArgumentNullException("handler");
            }

            this.user = user;
            this.userPool = userPool;
            this.newPassword = newPassword;
            this.handler = handler;
        }

        @Override
        public final void onSuccess() {
            // The new password is kept and the pool persisted only when auto-login is on, so that
            // a later refreshSession signs in with the changed password.
            if (user.userPool.autoLogin) {
                this.user.password = newPassword;
                this.userPool.persistUser();
            }

            // The caller's handler runs after the password is stored, so it already sees the
            // updated state.
            handler.onSuccess();
        }

        @Override
        public final void onFailure(Exception exception) {
            handler.onFailure(exception);
        }
    }

    /**
     * Wraps the caller's AuthenticationHandler for getSession and getSessionInBackground. It
     * records the session on success and handles some challenges before passing them on.
     */
    public static final class GetSessionAuthenticationHandler implements AuthenticationHandler {
        public final WeakReference<Context> contextReference;
        public final AuthenticationHandler authenticationHandler;
        public final UserPool userPool;
        public final User user;

        /**
         * All four arguments are required. Each null one raises ArgumentNullException, and a null
         * callback is reported under the name authenticationHandler.
         */
        public GetSessionAuthenticationHandler(User user, UserPool userPool, WeakReference<Context> contextReference, AuthenticationHandler callback) {
            if (user != null) {
                if (userPool != null) {
                    if (contextReference != null) {
                        if (callback == null) {
                            throw new ArgumentNullException("authenticationHandler");
                        } else {
                            this.user = user;
                            this.userPool = userPool;
                            this.authenticationHandler = callback;
                            this.contextReference = contextReference;
                        }
                    } else {
                        throw new ArgumentNullException("contextReference");
                    }
                } else {
                    throw new ArgumentNullException("userPool");
                }
            } else {
                throw new ArgumentNullException("user");
            }
        }

        @Override
        public final void getAuthenticationDetails(AuthenticationContinuation authenticationContinuation, String userId) {
            AuthenticationContinuationWrapper authenticationContinuationWrapper;
            User user = this.user;
            Context context = this.contextReference.get();
            AuthenticationHandler authenticationHandler = this.authenticationHandler;
            // the original continuation's runInBackground flag is read reflectively
            Boolean bool = (Boolean) MiscUtil.getFieldValue(authenticationContinuation, AuthenticationContinuation.class, "runInBackground");
            // When the flag cannot be read, no wrapper is built, and the caller's handler is given
            // null in place of a continuation.
            if (bool != null) {
                authenticationContinuationWrapper = new AuthenticationContinuationWrapper(user, context, bool, authenticationHandler, authenticationContinuation);
            } else {
                authenticationContinuationWrapper = null;
            }

            // The caller supplies credentials through the wrapper, which copies them onto this
            // user before resuming sign-in.
            this.authenticationHandler.getAuthenticationDetails(authenticationContinuationWrapper, userId);
        }

        @Override
        public final void onSuccess(CognitoUserSession cognitoUserSession, CognitoDevice cognitoDevice) {
            User user = this.user;
            // The session is stored and the user made current before the caller's onSuccess runs.
            user.session = cognitoUserSession;
            this.userPool.setCurrentUser(user);
            this.authenticationHandler.onSuccess(cognitoUserSession, cognitoDevice);
        }

        @Override
        public final void authenticationChallenge(ChallengeContinuation challengeContinuation) {
            String name = challengeContinuation.getChallengeName();
            // For a forced password change, the current and required attributes are published on
            // UserPoolHelper for the caller to read. The challenge itself is still passed on,
            // unanswered, below.
            if ("NEW_PASSWORD_REQUIRED".equals(name)) {
                NewPasswordContinuation newPasswordContinuation = (NewPasswordContinuation)challengeContinuation;

                Map<String, String> userAttributes = newPasswordContinuation.getCurrentUserAttributes();
                List<String> requiredAttributes = newPasswordContinuation.getRequiredAttributes();

                UserPoolHelper.userAttributes = userAttributes;
                UserPoolHelper.requiredAttributes = requiredAttributes;
                new HashMap<>();
            } else if ("SELECT_MFA_TYPE".equals(name)) {
                //will set the mfaType
                ChooseMfaContinuation cont = (ChooseMfaContinuation)challengeContinuation;
                // When getMfaLabels yields exactly one label, the first entry of
                // UserPoolHelper.mfaOptions is chosen and sign-in resumes. With more options, the
                // choice is left to the caller. Either way, the caller's handler still receives
                // the challenge.
                if(UserPoolHelper.getMfaLabels(cont.getMfaOptions(), cont.getParameters()).length == 1) {
                    //this will choose the only available option
                    cont.setMfaOption(UserPoolHelper.mfaOptions.get(0));
                    challengeContinuation.continueTask();
                }
            }
            this.authenticationHandler.authenticationChallenge(challengeContinuation);
        }

        @Override
        public final void onFailure(Exception exception) {
            this.authenticationHandler.onFailure(exception);
        }

        @Override
        public final void getMFACode(MultiFactorAuthenticationContinuation multiFactorAuthenticationContinuation) {
            this.authenticationHandler.getMFACode(multiFactorAuthenticationContinuation);
        }
    }

    /**
     * Callback for refreshSession. It answers the credential request with fixed details and
     * resolves the challenges it can. It sets completionEvent on success, on failure and on
     * challenges it stops at, so the blocked worker thread can then read succeeded.
     */
    public static final class RefreshAuthenticationHandler implements AuthenticationHandler, Awaitable, AutoCloseable {
        public final AuthenticationDetails authenticationDetails;
        public final ManualResetEvent completionEvent;
        public final OnMfaHandler mfaHandler;
        public final User user;
        public final UserPool userPool;

        /**
         * Set only in onSuccess, before the event is signalled. It stays false when the event is
         * set for a failure or for a challenge left unanswered.
         */
        public boolean succeeded;

        /**
         * user and userPool are required. authenticationDetails is stored unchecked, and
         * onMfaHandler may be null.
         */
        public RefreshAuthenticationHandler(User user, UserPool userPool, AuthenticationDetails authenticationDetails, @Nullable OnMfaHandler onMfaHandler) {
            if (user == null) {
                throw new ArgumentNullException("user");
            }
            if (userPool == null) {
                throw new ArgumentNullException("userPool");
            }
            this.completionEvent = new ManualResetEvent();
            this.user = user;
            this.userPool = userPool;
            this.authenticationDetails = authenticationDetails;
            this.mfaHandler = onMfaHandler;
        }

        @Override
        public final void getAuthenticationDetails(AuthenticationContinuation authenticationContinuation, String userId) {
            // Answers Cognito's request for credentials with the stored details and resumes at
            // once, so no user interaction is needed.
            authenticationContinuation.setAuthenticationDetails(this.authenticationDetails);
            authenticationContinuation.continueTask();
        }

        @Override
        public final void onSuccess(CognitoUserSession cognitoUserSession, CognitoDevice cognitoDevice) {
            // If this user is not already the helper's current user, it is made current first. The
            // session is stored in both branches.
            if (user.equals(UserPoolHelper.getCurrentUser())) {
                user.session = cognitoUserSession;
            } else {
                userPool.setCurrentUser(this.user);
                user.session = cognitoUserSession;
            }
            this.succeeded = true;
            this.completionEvent.set();
        }

        @Override
        public final void authenticationChallenge(ChallengeContinuation continuation) {
            String name = continuation.getChallengeName();

            // A forced password change cannot be answered without user input, so the wait ends
            // here with succeeded still false.
            if ("NEW_PASSWORD_REQUIRED".equals(name)) {
                completionEvent.set();
                return;
            }

            if ("SELECT_MFA_TYPE".equals(name)) {
                //will set the mfaType
                ChooseMfaContinuation cont = (ChooseMfaContinuation)continuation;
                if(UserPoolHelper.getMfaLabels(cont.getMfaOptions(), cont.getParameters()).length == 1) {
                    //this will choose the only available option
                    cont.setMfaOption(UserPoolHelper.mfaOptions.get(0));
                } else {
                    //there is more than one MFA option, so we stop here
                    completionEvent.set();
                    return;
                }
            }
            // Challenges that have not set the completion event are resumed here.
            continuation.continueTask();
        }

        @Override
        public final void close() {
            // Called when refreshSession's try-with-resources block ends, which is after the
            // result has been read.
            this.completionEvent.dispose();
        }

        @Override
        public final void onFailure(Exception e) {
            // The exception is dropped. refreshSession learns of the failure only through
            // succeeded staying false.
            this.completionEvent.set();
        }

        @Override
        public final void getMFACode(MultiFactorAuthenticationContinuation continuation) {
            // With an external handler, the wait in refreshSession ends only once that handler
            // resumes the continuation and sign-in reaches success, failure or a stopping
            // challenge. The event is not set here.
            if(mfaHandler != null) {
                this.mfaHandler.onMfaRequired(continuation);
            } else {
                //there is no external handler, so just continue the task without a code
                continuation.continueTask();
            }
        }
    }

    static {
        INITIAL_STATE = 0;
    }

    /**
     * userPool must not be null, because its pool field is read in the super call. The Context is
     * kept only as a weak reference.
     */
    public User(UserPool userPool, String userId, String clientId, String clientSecret, String secretHash, AmazonCognitoIdentityProvider amazonCognitoIdentityProviderClient, Context context) {
        super(userPool.pool, userId, clientId, clientSecret, secretHash, amazonCognitoIdentityProviderClient, context);
        this.contextReference = new WeakReference<>(context);
        this.userPool = userPool;
    }

    public final boolean hasCredentials() {
        // Both username and password must have text. refreshSession makes the same check before it
        // signs in again.
        return StringUtil.hasText(this.username) && StringUtil.hasText(this.password);
    }

    public final boolean isCurrentUser() {
        UserPool userPool2 = this.userPool;
        User poolUser = userPool2.currentUser;
        // A cheap check without the lock comes first: unless some current user holds a session,
        // the answer is false without taking the pool's lock. Otherwise the current user is read
        // again under the lock and compared by cache key.
        boolean isUser = poolUser != null && poolUser.session != null;
        if (isUser) {
            User currentUser;
            synchronized(userPool2) {
                currentUser = userPool2.currentUser;
            }

            isUser = equals(currentUser);
        }

        return isUser;
    }

    @NonNull
    public final String getCacheKey() {
        // The key is built from the pool id, username and password, with each missing value
        // replaced by "none". They are joined with a separator, UTF-8 encoded, hashed with MD5 and
        // Base64 encoded. Because the key includes the password, it changes whenever the stored
        // password does, and so do equals and hashCode. A User therefore should not stay in a
        // hash-based collection across such a change.
        String[] objArr = new String[3];
        objArr[0] = this.userPool.pool.getUserPoolId();
        String username = this.username;
        ArrayList<Comparable<String>> arrayList = MiscUtil.defaultItems;
        objArr[1] = (username == null ? "none" : username);
        String password = this.password;
        objArr[2] = (password == null ? "none" : password);

        try {
            byte[] bytes = StringUtil.join("~°~", objArr).getBytes(StandardCharsets.UTF_8);
            byte[] hash;
            try {
                hash = MessageDigest.getInstance("MD5").digest(bytes);
            } catch (NoSuchAlgorithmException e) {
                // Every Java platform must provide MD5, so this case is rethrown unchecked.
                throw new IllegalStateException(e);
            }
            return Base64.encodeAsString(hash);
        } catch (UnsupportedCharsetException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public final void changePassword(String oldPassword, String proposedNewPassword, GenericHandler genericHandler) {
        // The caller's handler is wrapped so that a successful change also updates the stored
        // password.
        super.changePassword(oldPassword, proposedNewPassword, new ChangePasswordHandler(this, this.userPool, proposedNewPassword, genericHandler));
    }

    @Override
    public final void changePasswordInBackground(final String currentPassword, final String proposedNewPassword, final GenericHandler handler) {
        super.changePasswordInBackground(currentPassword, proposedNewPassword, new ChangePasswordHandler(this, this.userPool, proposedNewPassword, handler));
    }

    /**
     * Blocks until a background sign-in finishes, so it must not run on the main thread. It
     * returns true at once if the session is valid with a non-empty ID token. It returns false
     * when another user is current, when credentials are missing, or when the new sign-in does not
     * succeed.
     */
    @WorkerThread
    public final boolean refreshSession(@Nullable OnMfaHandler handler) {
        User currentUser;
        UserPool userPool = this.userPool;
        synchronized (userPool) {
            currentUser = userPool.currentUser;
        }
        // A null current user is allowed, so a user that is not yet current can refresh here and
        // become current in the handler's onSuccess.
        if (currentUser != null && !this.equals(currentUser)) {
            Log.wtf("User", "Refreshing an User that is not the \"CurrentUser\"");
            return false;
        }

        CognitoUserSession session = this.session;
        // A new sign-in is needed when there is no session, the session is no longer valid, or its
        // ID token is empty.
        if (session == null || !session.isValid() || !StringUtil.hasText(this.session.getIdToken().getJWTToken())) {
            if (!StringUtil.hasText(this.username) || !StringUtil.hasText(this.password)) {
                return false;
            }
            try (RefreshAuthenticationHandler refreshAuthenticationHandler = new RefreshAuthenticationHandler(this, this.userPool, new AuthenticationDetails(this.username, this.password, null), handler)) {
                // The base class's background sign-in is called directly, bypassing this class's
                // override, so the refresh handler is not wrapped in
                // GetSessionAuthenticationHandler.
                super.getSessionInBackground(refreshAuthenticationHandler);
                // The result is read only after the background sign-in has set the completion event.
                CoreUtils.awaitSignal(refreshAuthenticationHandler.completionEvent);
                return refreshAuthenticationHandler.succeeded;
            }
        } else {
            return true;
        }
    }

    @Override
    public final boolean equals(Object obj) {
        if (this != obj) {
            // Two users are equal when their cache keys match, meaning the same pool id, username
            // and password. Two users with no credentials in the same pool are therefore equal.
            return obj instanceof User && StringUtil.equalsNullSafe(this.getCacheKey(), ((User)obj).getCacheKey());
        } else {
            return true;
        }
    }

    @Override
    public final void getAttributeVerificationCode(String attributeName, VerificationHandler handler) {
        super.getAttributeVerificationCode(attributeName, handler);
    }

    @Override
    public final void getAttributeVerificationCodeInBackground(String s, VerificationHandler verificationHandler) {
        super.getAttributeVerificationCodeInBackground(s, verificationHandler);
    }

    /**
     * Callback decorator for getDetails. It publishes the fetched details on UserPoolHelper and
     * rebuilds that helper's attributeSet before the caller's handler runs.
     */
    public static final class UserGetDetailsHandler implements GetDetailsHandler {
        public final GetDetailsHandler handler;

        public UserGetDetailsHandler(GetDetailsHandler handler) {
            this.handler = handler;
        }

        @Override
        public final void onSuccess(CognitoUserDetails cognitoUserDetails) {
            UserPoolHelper.userDetails = cognitoUserDetails;

            ArrayList<String> keys = new ArrayList<>();
            // attributeSet is cleared first so that it holds only the attributes from the latest
            // fetch.
            UserPoolHelper.attributeSet.clear();
            for (Map.Entry<String, String> entry : UserPoolHelper.userDetails.getAttributes().getAttributes().entrySet()) {
                String key = entry.getKey();
                keys.add(key);
                if (key.contains("email_verified")) {
                    entry.getValue().contains("true");
                } else if (key.contains("phone_number_verified")) {
                    entry.getValue().contains("true");
                }
                if (key.equals("email")) {
                    continue;
                }
                key.equals("phone_number");
            }

            HashSet<String> keySet = new HashSet<>(keys);
            // attributeSet receives each entry of standardAttributes that appears among the
            // fetched attribute names.
            for (String attribute : UserPoolHelper.standardAttributes) {
                if (keySet.contains(attribute)) {
                    attribute.contains("email");
                    attribute.contains("phone_number");
                    UserPoolHelper.attributeSet.add(attribute);
                }
            }
            this.handler.onSuccess(cognitoUserDetails);
        }

        @Override
        public final void onFailure(Exception exc) {
            this.handler.onFailure(exc);
        }
    }

    @Override
    public final void getDetails(final GetDetailsHandler callback) {
        // A null callback is rejected before any request is made.
        if (callback == null) {
            throw new ArgumentNullException("callback");
        }

        super.getDetails(new UserGetDetailsHandler(callback));
    }

    @Override
    public final void getDetailsInBackground(final GetDetailsHandler callback) {
        if (callback == null) {
            throw new ArgumentNullException("callback");
        }

        super.getDetailsInBackground(new UserGetDetailsHandler(callback));
    }

    @Override
    public final void getSession(AuthenticationHandler authenticationHandler) {
        if (authenticationHandler == null) {
            throw new ArgumentNullException("callback");
        }

        // Wrapping here means that any sign-in started through this user, whether foreground or
        // background, records its session and makes this user current on success.
        final AuthenticationHandler handler = new GetSessionAuthenticationHandler(this, this.userPool, this.contextReference, authenticationHandler);

        super.getSession(handler);
    }

    @Override
    public final void getSessionInBackground(AuthenticationHandler authenticationHandler) {
        if (authenticationHandler == null) {
            throw new ArgumentNullException("callback");
        }

        final AuthenticationHandler handler = new GetSessionAuthenticationHandler(this, this.userPool, this.contextReference, authenticationHandler);

        super.getSessionInBackground(handler);
    }

    @Override
    public final String getUserId() {
        return super.getUserId();
    }

    @Override
    public final int hashCode() {
        // Hashes the same cache key that equals compares, which keeps the two consistent.
        return Objects.hashCode(this.getCacheKey());
    }

    @Override
    public final void signOut() {
        // Only a user holding a session is signed out. Otherwise the call does nothing and leaves
        // the pool's current user untouched.
        if (this.session != null) {
            this.session = null;
            super.signOut();
            // The pool's current user is cleared after the base sign-out.
            this.userPool.setCurrentUser(null);
        }
    }

    @NonNull
    @Override
    public final String toString() {
        // Only the username is printed, never the password.
        return new StringBuilder().append("User {username='").append(username).append("'}").toString();
    }
}
