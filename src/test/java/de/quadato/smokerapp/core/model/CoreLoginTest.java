/*
 * Signs a user in through UserPoolHelper, then drives ViewModel.login and checks that the shared
 * model ends up authenticated, with its user names and its list of private houses. signIn resets
 * the helper's cache and the static IoTController fields before each sign-in, then stores the
 * session's id token in IoTController.userId. login blocks the test by running the main looper
 * until one of the callbacks fills an AtomicReference. The @After method logs the shared singleton
 * out so the next test starts signed out.
 */
package de.quadato.smokerapp.core.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.amazonaws.mobileconnectors.cognitoidentityprovider.CognitoUserSession;

import de.quadato.iotapi.IoTController;
import de.quadato.iotapi.location.BuildingNode;
import de.quadato.smokerapp.core.DefaultExpirationListener;
import de.quadato.smokerapp.core.api.LoginCallback;
import de.quadato.smokerapp.core.userpool.UserPoolHelper;
import de.quadato.smokerapp.core.userpool.UserPoolSignInTest;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** The view model's login chain, as the dashboard starts it after the sign-in screen, against both stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class CoreLoginTest {
    /** Signs in as the sign-in screen does (Cognito session, id token for the gateway calls); returns the outcome. */
    static Object signIn(String username, String password) {
        stubs.StandIns.start();
        UserPoolHelper.clearCache();
        UserPoolHelper.init(RuntimeEnvironment.getApplication());
        IoTController.expirationListener = new DefaultExpirationListener();
        // Cleared so an access token left by an earlier test cannot reach this test's gateway
        // calls.
        IoTController.accessToken = null;
        Object session = UserPoolSignInTest.signIn(username, password);
        // A refused sign-in returns something other than a session (CoreModelRulesTest casts it to
        // Exception), so userId becomes the empty string instead of the cast failing.
        IoTController.userId = session instanceof CognitoUserSession ? ((CognitoUserSession) session).getIdToken().getJWTToken() : "";
        return session;
    }

    /** Calls ViewModel.login as DashboardFragment.onResume does and runs the main looper until it reports. */
    static Object login(ViewModel viewModel) throws InterruptedException {
        // Null means the login has not reported yet: success stores Boolean.TRUE and failure
        // stores the exception, so the caller gets a single value to assert on.
        AtomicReference<Object> result = new AtomicReference<>();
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
        // Polls for at most 30 seconds, running queued main-looper tasks on each pass and then
        // sleeping 20 ms so background work can move on; on timeout the method returns null.
        for (long end = System.currentTimeMillis() + 30000; result.get() == null && System.currentTimeMillis() < end; ) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        return result.get();
    }

    @After
    public void logout() {
        // ViewModel.getInstance returns one shared instance, so state from this test would
        // otherwise leak into the next one.
        ViewModel.getInstance().logout();
    }

    @Test
    public void loginOfTheDemoUserReachesAuthenticatedWithItsBuildings() throws Exception {
        signIn("demo@example.com", "Demo-Passw0rd1");
        ViewModel viewModel = ViewModel.getInstance();

        Object result = login(viewModel);

        // The message is the result's string form, so a failed login shows the exception's text.
        assertEquals(String.valueOf(result), Boolean.TRUE, result);
        assertTrue(viewModel.isAuthenticated());
        assertEquals("demo@example.com", viewModel.getUsername());
        assertEquals("11111111-2222-3333-4444-555555555555", viewModel.getCognitoUsername());
        List<String> houses = new ArrayList<>();
        for (BuildingNode house : viewModel.getBuildings().getPrivateHouses())
            houses.add(house.getName());
        assertTrue(houses.toString(), houses.contains("Holiday home"));
    }
}
