/*
 * Drives the Cognito user-pool sign-in through UserPoolHelper and the AWS SDK, against the
 * services that stubs.StandIns starts once for the class. Each test starts from a cleared and
 * re-initialised UserPoolHelper and signs out afterwards, so no session carries into the next
 * test. signIn collects whatever the AuthenticationHandler ends with into one AtomicReference and
 * returns it: a session, an MFA or challenge continuation, or an exception. The tests then branch
 * on its type. The unconfirmed-user test also confirms the sign-up through confirmSignUp before it
 * signs in again.
 */
package de.quadato.smokerapp.core.userpool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.amazonaws.mobileconnectors.cognitoidentityprovider.CognitoDevice;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.CognitoUserSession;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.continuations.AuthenticationContinuation;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.continuations.AuthenticationDetails;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.continuations.ChallengeContinuation;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.continuations.MultiFactorAuthenticationContinuation;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.handlers.AuthenticationHandler;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.handlers.GenericHandler;
import com.amazonaws.services.cognitoidentityprovider.model.NotAuthorizedException;
import com.amazonaws.services.cognitoidentityprovider.model.UserNotConfirmedException;

import java.util.concurrent.atomic.AtomicReference;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import de.quadato.common.application.ApplicationContextProvider;

import stubs.userpool.Tokens;
import stubs.userpool.Users;

/** Sign-in through the app's UserPool and the AWS SDK against the Cognito stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = ApplicationContextProvider.class)
public class UserPoolSignInTest {
    private static final String DEMO = "demo@example.com";

    @BeforeClass
    public static void startStandIns() throws Exception {
        stubs.StandIns.start();
    }

    @Before
    public void freshPool() {
        // The cache is cleared before init, so each test gets a pool built afresh rather than one
        // left by an earlier test.
        UserPoolHelper.clearCache();
        UserPoolHelper.init(RuntimeEnvironment.getApplication());
    }

    @After
    public void signOut() {
        UserPoolHelper.signOut();
    }

    /**
     * Signs in through the app's UserPool as the sign-in screen does. The SDK's token cache is static and outlives
     * Robolectric's reset, so a session another test left would be taken without asking for the password: drop it.
     */
    public static Object signIn(String username, String password) {
        UserPoolHelper.getUserPool().pool.getUser(username).signOut();
        AtomicReference<Object> result = new AtomicReference<>();
        // The sign-in goes through the app's getUser, while the sign-out above goes through the
        // pool field that UserPoolHelper holds.
        UserPoolHelper.getUserPool().getUser(username).getSession(new AuthenticationHandler() {
            @Override
            public void getAuthenticationDetails(AuthenticationContinuation continuation, String userId) {
                // The third argument is left null, so only the username and password given to
                // signIn are sent.
                continuation.setAuthenticationDetails(new AuthenticationDetails(username, password, null));
                // Without continueTask the flow would stop here and none of the other callbacks
                // would fill result.
                continuation.continueTask();
            }

            @Override
            public void onSuccess(CognitoUserSession session, CognitoDevice device) {
                result.set(session);
            }

            @Override
            public void getMFACode(MultiFactorAuthenticationContinuation continuation) {
                // An MFA or custom challenge stops the flow here. The continuation itself is
                // returned, so a test can see that the flow paused, and nothing answers it.
                result.set(continuation);
            }

            @Override
            public void authenticationChallenge(ChallengeContinuation continuation) {
                result.set(continuation);
            }

            @Override
            public void onFailure(Exception exception) {
                result.set(exception);
            }
        });
        // This is read at once, so the tests rely on getSession having reached one of the
        // callbacks before it returns; otherwise the result would be null.
        return result.get();
    }

    @Test
    public void rightPasswordSignsTheUserIn() {
        Object result = signIn(DEMO, "Demo-Passw0rd1");

        assertTrue(String.valueOf(result), result instanceof CognitoUserSession);
        CognitoUserSession session = (CognitoUserSession) result;
        assertTrue(session.isValid());
        // Tokens.subject reads the ID token's subject, and the fixed id ties the session to the
        // demo account.
        assertEquals("11111111-2222-3333-4444-555555555555", Tokens.subject(session.getIdToken().getJWTToken()));
        assertNotNull(UserPoolHelper.getCurrentUser());
        // The helper must keep the very session object the SDK returned, not a copy.
        assertSame(session, UserPoolHelper.getSession());
        // The helper also keeps the password the user signed in with.
        assertEquals("Demo-Passw0rd1", UserPoolHelper.getCurrentUser().password);
    }

    @Test
    public void wrongPasswordIsRefused() {
        Object result = signIn(DEMO, "Wrong-Passw0rd1");

        assertTrue(String.valueOf(result), result instanceof NotAuthorizedException);
        // A refused sign-in leaves no current user behind.
        assertNull(UserPoolHelper.getCurrentUser());
    }

    @Test
    public void unconfirmedUserIsRefusedUntilConfirmed() {
        String email = "new.user@example.com";
        // The account is registered but not confirmed, so the first attempt below must fail with
        // UserNotConfirmedException.
        Users.signUp(email, "New-Passw0rd1");
        assertTrue(signIn(email, "New-Passw0rd1") instanceof UserNotConfirmedException);

        AtomicReference<Exception> failure = new AtomicReference<>();
        // The code comes from Users.confirmationCode, and true is the SDK's forced-alias-creation
        // flag.
        UserPoolHelper.getUserPool().getUser(email).confirmSignUp(Users.confirmationCode(email), true, new GenericHandler() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onFailure(Exception exception) {
                failure.set(exception);
            }
        });

        // This check assumes the handler has already run, as signIn does. A null here means
        // confirmSignUp reported no failure.
        assertNull(failure.get());
        assertTrue(signIn(email, "New-Passw0rd1") instanceof CognitoUserSession);
    }
}
