// Waits in src/test/pending until de.quadato.iotapi compiles into the build (README, left-out); then it moves to
// src/test/java unchanged. Run against a scratch build of iotapi it passed (8 tests).
package de.quadato.iotapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.amazonaws.mobileconnectors.cognitoidentityprovider.CognitoDevice;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.CognitoUserPool;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.CognitoUserSession;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.continuations.AuthenticationContinuation;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.continuations.AuthenticationDetails;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.continuations.ChallengeContinuation;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.continuations.MultiFactorAuthenticationContinuation;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.handlers.AuthenticationHandler;
import com.amazonaws.regions.Regions;

import de.quadato.common.network.controller.BaseController;
import de.quadato.common.network.controller.Callback;
import de.quadato.common.network.controller.JacksonParserFactory;
import de.quadato.common.network.controller.SynchronousControllerResult;
import de.quadato.common.network.controller.Response;
import de.quadato.iotapi.account.AccountController;
import de.quadato.iotapi.account.GetAccountDetailsResponse;
import de.quadato.iotapi.aggregator.AggregationController;
import de.quadato.iotapi.aggregator.GetActionableSharedItemsResponse;
import de.quadato.iotapi.devices.DeviceController;
import de.quadato.iotapi.devices.SearchAlarmDevicesQuery;
import de.quadato.iotapi.location.Buildings;
import de.quadato.iotapi.location.GetBuildingsStatsResponse;
import de.quadato.iotapi.location.LocationDeviceController;
import de.quadato.iotapi.location.SearchAlarmAugmentedDevicesResponse;
import de.quadato.iotapi.location.StatisticsController;
import de.quadato.iotapi.mobile.MobileController;
import de.quadato.iotapi.mobile.RegisterPushResponse;
import de.quadato.iotapi.notifications.GetNumUnreadResponse;
import de.quadato.iotapi.notifications.NotificationsController;
import de.quadato.iotapi.permissions.GetPermissionsResponse;
import de.quadato.iotapi.permissions.UserRight;
import de.quadato.iotapi.permissions.UserRightSearchResult;
import de.quadato.iotapi.permissions.PermissionController;
import de.quadato.iotapi.profile.GetProfileResponse;
import de.quadato.iotapi.profile.ProfileController;

import java.util.Locale;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.StandIns;

/** The app's IoT controllers against the gateway stand-in, signed in as the stand-in's demo user. */
@RunWith(RobolectricTestRunner.class)
public class IotApiControllersTest {
    /**
     * The address the tests sign in with, compared against the email the account and profile calls
     * return.
     */
    private static final String EMAIL = "demo@example.com";
    /**
     * Static and fetched only while null, so the sign-in runs once as long as the field survives
     * between tests.
     */
    private static String idToken;

    @Before
    public void signIn() {
        StandIns.start();
        if (idToken == null)
            idToken = cognitoIdToken(EMAIL, "Demo-Passw0rd1");
        // Reset before every test, because signUpGoesWithoutToken and
        // refusedTokenReachesTheCallbackAsError overwrite userId; the controllers then send the id
        // token as userId, with no access token and no expiration listener.
        IoTController.expirationListener = null;
        IoTController.accessToken = null;
        IoTController.userId = idToken;
    }

    @Test
    public void accountAndProfileAreTheSignedInUsers() {
        // Result.of starts the call, waits for its callback, and returns the Result, so the answer
        // is read straight from value.
        assertEquals(EMAIL, new Result<GetAccountDetailsResponse>().of(c -> new AccountController().getAccountDetails(c)).value.getEmail());
        assertEquals(EMAIL, new Result<GetProfileResponse>().of(c -> new ProfileController().getProfile(c)).value.getEmail());
    }

    @Test
    public void aRequestWithoutCallbackIsSentAndKeepsItsResult() throws Exception {
        // With no callback, the controller still sends the request. The loop polls for up to 15 s,
        // idling the main looper every 10 ms, until the wrapper's token is a RequestState that
        // holds a result.
        final BaseController.RequestTokenWrapper<?, ?> sent = (BaseController.RequestTokenWrapper<?, ?>) new ProfileController().getProfile(null);
        for (long end = System.currentTimeMillis() + 15000; !(sent.token instanceof BaseController.RequestState && ((BaseController.RequestState<?, ?>) sent.token).result != null)
                && System.currentTimeMillis() < end; Thread.sleep(10))
            shadowOf(Looper.getMainLooper()).idle();
        // Checked after the loop because the loop can also end by timing out.
        assertTrue("not sent", sent.token instanceof BaseController.RequestState);
        assertEquals(EMAIL, ((GetProfileResponse) ((BaseController.RequestState<?, ?>) sent.token).result.getResult()).getEmail());
    }

    @Test
    public void permissionsAndBuildingStatisticsLoad() {
        assertFalse(new Result<GetPermissionsResponse>().of(c -> new PermissionController().requestPermissions(c)).value.isEmpty());
        assertNotNull(new Result<GetBuildingsStatsResponse>().of(c -> new StatisticsController().getBuildingsStats(c)).value);
    }

    @Test
    public void aUserRightsSearchResultHoldsRights() throws Exception {
        // Parsed directly, with no request; get(0) has to return the first entry of
        // resourcePermissions, and the assert checks that through its uuid.
        UserRightSearchResult result = JacksonParserFactory.getInstance().mapper.readValue(
                "{\"accountUuid\":\"a-1\",\"resourcePermissions\":[{\"uuid\":\"r-1\",\"accountUuid\":\"a-1\"}]}",
                UserRightSearchResult.class);
        UserRight right = result.get(0);
        assertEquals("r-1", right.getUuid());
    }

    @Test
    public void deviceRegistersSynchronously() {
        Buildings buildings = new Result<GetBuildingsStatsResponse>().of(c -> new StatisticsController().getBuildingsStats(c)).value;
        // Takes the first private house, or else the node four child levels below the first
        // company.
        String building = buildings.getPrivateHouses().isEmpty()
                ? buildings.getCompanies().get(0).getChildren().get(0).getChildren().get(0).getChildren().get(0).getUuid()
                : buildings.getPrivateHouses().get(0).getUuid();
        // nanoTime makes the device id different on every run. The call is synchronous, so its
        // result or error is available as soon as it returns.
        SynchronousControllerResult<?> registered = new DeviceController().createDeviceRegistration("RWM" + System.nanoTime(), building, null);
        assertNull(registered.getError());
        assertNotNull(registered.getResult());
    }

    @Test
    public void alarmDevicesArePaged() {
        assertNotNull(new Result<SearchAlarmAugmentedDevicesResponse>().of(c -> new LocationDeviceController().searchAlarmAugmentedDevices(new SearchAlarmDevicesQuery(), c)).value);
    }

    @Test
    public void notificationCounters() {
        assertNotNull(new Result<GetNumUnreadResponse>().of(c -> new NotificationsController().getNumUnread(c)).value.getNumUnread());
    }

    @Test
    public void tasksAndPushRegistration() {
        assertNotNull(new Result<GetActionableSharedItemsResponse>().of(c -> new AggregationController().getActionableSharedItems(c)).value.getTasks());
        // The push registration answer is checked by status code alone; 200 has to reach
        // onSuccess.
        assertEquals(Integer.valueOf(200), new Result<RegisterPushResponse>().of(c -> new MobileController().registerPush("fcm-token", c)).status);
    }

    @Test
    public void signUpGoesWithoutToken() {
        // With no user id set, account creation must still go through. The lambda returns null
        // because createAccountData's return value is not needed, and nanoTime keeps the address
        // new on each run.
        IoTController.userId = null;
        Result<Response> created = new Result<>().of(c -> { new AggregationController().createAccountData("new." + System.nanoTime() + "@example.com", "Passw0rd-New1", Locale.GERMANY, null, c); return null; });
        assertNull(created.error);
    }

    @Test
    public void refusedTokenReachesTheCallbackAsError() {
        // A value that is not a token has to come back through onError with status 401.
        IoTController.userId = "not-a-token";
        Result<GetAccountDetailsResponse> refused = new Result<GetAccountDetailsResponse>().of(c -> new AccountController().getAccountDetails(c));
        assertEquals(Integer.valueOf(401), refused.status);
        assertNotNull(refused.error);
    }

    /** A callback that the test waits on, running the main looper meanwhile. */
    static final class Result<R extends Response> implements Callback<R> {
        volatile Integer status;
        volatile R value;
        volatile Throwable error;

        Result<R> of(java.util.function.Function<Callback<R>, Object> call) {
            call.apply(this);
            // Polls for up to 15 s while idling the main looper, so that callbacks posted there
            // get to run; a missing answer fails with "no answer".
            for (long end = System.currentTimeMillis() + 15000; status == null && System.currentTimeMillis() < end; ) {
                shadowOf(Looper.getMainLooper()).idle();
                try { Thread.sleep(10); } catch (InterruptedException e) { throw new AssertionError(e); }
            }
            assertNotNull("no answer", status);
            return this;
        }

        /**
         * status is written last, so by the time the loop sees it as non-null, value or error is
         * already set.
         */
        @Override public void onSuccess(int statusCode, R result) { value = result; status = statusCode; }
        @Override public void onError(int statusCode, Throwable e) { error = e; status = statusCode; System.err.println("answer " + statusCode + ": " + e); }
    }

    private static String cognitoIdToken(String email, String password) {
        final String[] token = new String[1];
        // getSession, unlike getSessionInBackground, runs on the calling thread, so token[0] is
        // set, or the handler has thrown, by the time it returns.
        new CognitoUserPool(RuntimeEnvironment.getApplication(), "YOUR_PROD_USER_POOL_ID", "YOUR_PROD_CLIENT_ID", null, Regions.EU_CENTRAL_1)
                .getUser(email).getSession(new AuthenticationHandler() {
                    @Override public void onSuccess(CognitoUserSession session, CognitoDevice device) { token[0] = session.getIdToken().getJWTToken(); }
                    // Answers the SDK's request for credentials with the password and continues
                    // the sign-in.
                    @Override public void getAuthenticationDetails(AuthenticationContinuation c, String userId) { c.setAuthenticationDetails(new AuthenticationDetails(userId, password, null)); c.continueTask(); }
                    @Override public void getMFACode(MultiFactorAuthenticationContinuation c) { }
                    @Override public void authenticationChallenge(ChallengeContinuation c) { }
                    // Throws so that a failed sign-in fails the test from @Before.
                    @Override public void onFailure(Exception e) { throw new AssertionError(e); }
                });
        return token[0];
    }
}
