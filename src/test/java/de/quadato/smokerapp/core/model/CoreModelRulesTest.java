/*
 * Tests model rules that the app's sign-in, token refresh and dashboard rely on, running against
 * the user pool helpers and the ViewModel singleton. The cases cover a refused sign-in, how
 * DefaultExpirationListener judges and refreshes tokens, how an expired session signs in again,
 * and the round trip of pinned tiles through the account's file. Further cases check how alarms
 * are split, which navigation items allow adding devices, and how PathValidator types a path by
 * its depth. Every test is followed by signOut, so no session carries over to the next one.
 */
package de.quadato.smokerapp.core.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.graphics.Point;

import com.amazonaws.mobileconnectors.cognitoidentityprovider.CognitoUserSession;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.continuations.MultiFactorAuthenticationContinuation;

import de.quadato.common.collections.ReadOnlyCollections;
import de.quadato.common.network.controller.JacksonParserFactory;
import de.quadato.iotapi.IoTController;
import de.quadato.iotapi.account.Account;
import de.quadato.iotapi.location.DeviceAlarm;
import de.quadato.iotapi.location.NodeStatisticsEntry;
import de.quadato.iotapi.location.NodeType;
import de.quadato.iotapi.permissions.ResourceType;
import de.quadato.smokerapp.core.DefaultExpirationListener;
import de.quadato.smokerapp.core.PathValidator;
import de.quadato.smokerapp.core.userpool.OnMfaHandler;
import de.quadato.smokerapp.core.userpool.User;
import de.quadato.smokerapp.core.userpool.UserPoolHelper;

import java.io.File;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.FutureTask;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import stubs.userpool.Tokens;

/** The rules the sign-in, token and dashboard jobs rest on. */
@RunWith(RobolectricTestRunner.class)
public class CoreModelRulesTest {
    private static final String DEMO = "demo@example.com";

    @After
    public void signOut() {
        UserPoolHelper.signOut();
    }

    private static Object parse(String json, Class<?> type) {
        return JacksonParserFactory.getInstance().deserialize(json, type);
    }

    @Test
    public void aRefusedSignInLeavesTheModelSignedOutWithTheServicesReason() {
        ViewModel viewModel = ViewModel.getInstance();
        viewModel.logout();

        Object refused = CoreLoginTest.signIn(DEMO, "Wrong-Passw0rd1");

        // The service's message is passed on as given, including its trailing space.
        assertEquals("Incorrect username or password. ", UserPoolHelper.getErrorMessage((Exception) refused));
        try {
            viewModel.login(UserPoolHelper.getUserPool().getUser(DEMO), null);
            fail("login of a user that is not signed in");
        } catch (LoginException expected) {
        }
        assertFalse(viewModel.isAuthenticated());
        assertFalse(viewModel.isAuthenticating());
    }

    @Test
    public void aStaleTokenIsRefreshedAnExpiredSessionSignsInAgainASignedOutOneHasExpired() throws Exception {
        CoreLoginTest.signIn(DEMO, "Demo-Passw0rd1");
        DefaultExpirationListener listener = new DefaultExpirationListener();
        User user = UserPoolHelper.getCurrentUser();

        // The id token the gateway calls start with is not the session's access token: refreshed from the session.
        assertEquals(Boolean.FALSE, listener.checkJwt(IoTController.userId));
        String token = listener.refreshJwt();
        assertEquals(Boolean.TRUE, listener.checkJwt(token));

        // A session whose tokens ran out, and none left in the SDK's cache: the stored credentials sign in again
        // (off the main thread, with the activity's MFA handler, as refreshJwt does under MainActivity).
        user.session = new CognitoUserSession(null, null, null);
        UserPoolHelper.getUserPool().pool.getUser(DEMO).signOut();
        assertEquals(Boolean.FALSE, listener.checkJwt(token));
        // The handler accepts MFA but gives no code, so the refresh has to succeed without being
        // asked for one.
        FutureTask<Boolean> refresh = new FutureTask<>(() -> user.refreshSession(new OnMfaHandler() {
            @Override
            public boolean canHandle() {
                return true;
            }

            @Override
            public void onMfaRequired(MultiFactorAuthenticationContinuation continuation) {
            }
        }));
        new Thread(refresh).start();
        // Waits on the refresh thread while idling the main looper every 20 ms, so that anything
        // the refresh posts to the main thread gets to run.
        while (!refresh.isDone()) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        assertTrue(refresh.get());
        token = UserPoolHelper.getSession().getAccessToken().getJWTToken();
        assertEquals(Boolean.TRUE, listener.checkJwt(token));
        // The new access token has to carry the demo user's subject.
        assertEquals("11111111-2222-3333-4444-555555555555", Tokens.subject(token));

        UserPoolHelper.signOut();
        assertNull(listener.checkJwt(token));
    }

    @Test
    public void anExpiredSessionSignsInAgainWithoutAnMfaHandler() throws Exception {
        CoreLoginTest.signIn(DEMO, "Demo-Passw0rd1");
        User user = UserPoolHelper.getCurrentUser();
        user.session = new CognitoUserSession(null, null, null);
        UserPoolHelper.getUserPool().pool.getUser(DEMO).signOut();

        // Off the main thread and with no MFA handler, as DashboardFragment.onFailure retries a refused login.
        FutureTask<Boolean> refresh = new FutureTask<>(() -> user.refreshSession(null));
        new Thread(refresh).start();
        while (!refresh.isDone()) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        assertTrue(refresh.get());
    }

    @Test
    public void pinnedTilesAreSavedToTheAccountFileAndLoadedBackWithTheirPlaces() throws Exception {
        Account account = (Account) parse("{\"uuid\":\"tiles-account\",\"accountType\":\"PERSONAL\"}", Account.class);
        ViewModel viewModel = ViewModel.getInstance();
        TileCollection tiles = new TileCollectionImplementation(account);
        // A collection created for an account starts with no tiles.
        assertTrue(tiles.isEmpty()); // an account's new collection holds no tile yet
        viewModel.setTiles(tiles);

        TileDefinitionImplementation second = new TileDefinitionImplementation(ResourceType.Building, "second-row", TileType.Status, TileAction.None);
        // The tiles are added in the opposite order to their rows, so the test cannot pass on
        // order alone; the check compares a map keyed by resource uuid.
        second.setPosition(0, 1);
        TileDefinitionImplementation first = new TileDefinitionImplementation(ResourceType.Building, "first-row", TileType.Status, TileAction.None);
        first.setPosition(5, 0);
        tiles.addTile(second);
        tiles.addTile(first);
        File file = RuntimeEnvironment.getApplication().getFileStreamPath("tiles-account");
        // The save writes a file named after the account uuid. The test waits up to 10 s for it to
        // appear, then 200 ms more before reading it.
        for (long end = System.currentTimeMillis() + 10000; !file.exists() && System.currentTimeMillis() < end; )
            Thread.sleep(20);
        Thread.sleep(200);
        // The model's tiles are cleared first, so the tiles read back can only come from the
        // loader reading the file.
        viewModel.setTiles(null);
        ViewModel.TilesLoader loader = new ViewModel.TilesLoader(viewModel);
        loader.account = account;
        loader.handle(account);
        ShadowLooper.idleMainLooper();

        Map<String, Point> loaded = new HashMap<>();
        for (TileDefinition tile : viewModel.getTiles())
            loaded.put(tile.getResourceUuid(), tile.getPosition());
        viewModel.setTiles(null);

        // Each tile must come back with its own place: (5, 0) for first-row and (0, 1) for
        // second-row.
        assertEquals(Map.of("first-row", new Point(5, 0), "second-row", new Point(0, 1)), loaded);
    }

    @Test
    public void loadedAlarmsAreSplitByReason() {
        ViewModel viewModel = ViewModel.getInstance();
        List<DeviceAlarm> alarms = Arrays.asList(
                (DeviceAlarm) parse("{\"deviceUuid\":\"d1\",\"deviceId\":\"1\",\"reason\":\"ALARM\"}", DeviceAlarm.class),
                (DeviceAlarm) parse("{\"deviceUuid\":\"d2\",\"deviceId\":\"2\",\"reason\":\"MOTION_ALARM\"}", DeviceAlarm.class),
                (DeviceAlarm) parse("{\"deviceUuid\":\"d3\",\"deviceId\":\"3\",\"reason\":\"ALARM\"}", DeviceAlarm.class));

        // The main looper is idled after loading, so work posted there runs before the asserts.
        viewModel.onAlarmsLoaded(ReadOnlyCollections.asReadOnlyCollection(alarms), null);
        ShadowLooper.idleMainLooper();

        assertTrue(viewModel.hasAlarms());
        // From three alarms, two with reason ALARM and one with MOTION_ALARM, the all-alarms list
        // has to hold 2 and the open list 1.
        assertEquals(2, viewModel.getAlarmsCollection().getAllAlarms().getSize());
        assertEquals(1, viewModel.getAlarmsCollection().getOpenAlarms().getSize());
    }

    @Test
    public void onlyARoomOffersAddingDevicesAndShowsTheDeviceList() {
        ViewModel viewModel = ViewModel.getInstance();
        NavigationItem floor = NavigationItem.structureFromEntry(viewModel.getNavigation(), (NodeStatisticsEntry) parse(
                "{\"nodeUuid\":\"floor\",\"nodeName\":\"Ground floor\",\"nodeType\":\"STRUCTURE\",\"owner\":true,\"leaf\":false,"
                        + "\"children\":[{\"nodeUuid\":\"room\",\"nodeName\":\"Lobby\",\"nodeType\":\"STRUCTURE\",\"owner\":true,\"leaf\":true}]}",
                NodeStatisticsEntry.class));

        viewModel.setCurrentItem(floor);
        // A non-leaf structure node offers no device adding and shows tiles; its leaf child offers
        // adding and shows the device list.
        assertFalse(viewModel.canAddDevices());
        assertEquals(ViewMode.Tiles, viewModel.getViewMode());

        viewModel.setCurrentItem(floor.getChildren().get(0));
        assertTrue(viewModel.canAddDevices());
        assertEquals(ViewMode.List, viewModel.getViewMode());
        // Resets the shared singleton's current item for the tests that follow.
        viewModel.setCurrentItem(null);
    }

    @Test
    public void aFullPathIsTypedByItsDepth() {
        String companies = NodeType.Companies.getValue();
        // Paths use backslashes. Under Companies, one level is a company and four levels (company,
        // country, city, building) a building; one more level is a structure. Under PrivateHouses,
        // one level is already a building.
        assertEquals(NodeType.Company, PathValidator.getNodeType(companies + "\\c"));
        assertEquals(NodeType.Building, PathValidator.getNodeType(companies + "\\c\\DE\\Berlin\\b"));
        assertEquals(NodeType.Structure, PathValidator.getNodeType(companies + "\\c\\DE\\Berlin\\b\\floor"));
        assertEquals(NodeType.Building, PathValidator.getNodeType(NodeType.PrivateHouses.getValue() + "\\b"));
    }
}
