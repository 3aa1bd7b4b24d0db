package de.quadato.smokerapp.core.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.amazonaws.mobileconnectors.cognitoidentityprovider.CognitoDevice;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.CognitoUserSession;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.continuations.AuthenticationContinuation;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.continuations.AuthenticationDetails;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.continuations.ChallengeContinuation;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.continuations.MultiFactorAuthenticationContinuation;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.handlers.AuthenticationHandler;

import de.quadato.iotapi.IoTController;
import de.quadato.smokerapp.core.DefaultExpirationListener;
import de.quadato.smokerapp.core.api.LoginCallback;
import de.quadato.smokerapp.core.userpool.UserPoolHelper;

import java.util.concurrent.atomic.AtomicReference;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import stubs.StandIns;

/** The view model's login chain, from a Cognito session to "authenticated", against both stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class CoreLoginTest {
    @BeforeClass
    public static void standIns() {
        StandIns.start();
    }

    @Test
    public void loginOfTheDemoUserReachesAuthenticated() throws Exception {
        UserPoolHelper.init(RuntimeEnvironment.getApplication());
        IoTController.expirationListener = new DefaultExpirationListener();
        CognitoUserSession session = signIn("demo@example.com", "Demo-Passw0rd1");
        IoTController.userId = session.getIdToken().getJWTToken();
        AtomicReference<Object> result = new AtomicReference<>();

        ViewModel viewModel = ViewModel.getInstance();
        viewModel.login(UserPoolHelper.getCurrentUser(), new LoginCallback() {
            @Override
            public void onSuccess() {
                result.set(Boolean.TRUE);
            }

            @Override
            public void onFailure(Exception cause) {
                result.set(cause);
            }
        });
        for (long end = System.currentTimeMillis() + 30000; !viewModel.isAuthenticated() && result.get() == null
                && System.currentTimeMillis() < end; ) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }

        assertTrue(String.valueOf(result.get()), viewModel.isAuthenticated());
        assertEquals("demo@example.com", viewModel.getUsername());
        assertNotNull(viewModel.getAccount());
        assertNotNull(viewModel.getBuildings());
    }

    private static CognitoUserSession signIn(String username, String password) {
        AtomicReference<Object> result = new AtomicReference<>();
        UserPoolHelper.getUserPool().getUser(username).getSession(new AuthenticationHandler() {
            @Override
            public void getAuthenticationDetails(AuthenticationContinuation continuation, String userId) {
                continuation.setAuthenticationDetails(new AuthenticationDetails(username, password, null));
                continuation.continueTask();
            }

            @Override
            public void onSuccess(CognitoUserSession session, CognitoDevice device) {
                result.set(session);
            }

            @Override
            public void getMFACode(MultiFactorAuthenticationContinuation continuation) {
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
        return (CognitoUserSession) result.get();
    }
}
