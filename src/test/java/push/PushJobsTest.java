/*
 * Runs the whole app through Start and checks two push paths end to end. signedIn launches the app
 * and signs in. push builds a data Bundle addressed to the signed-in account, hands it to a fresh
 * MessagingService and returns the one notification it added. tap replays that notification's
 * saved intent into the running MainActivity the way the system would. gateway reads the server's
 * state over HTTP with the app's access token, both to choose devices and to confirm that the
 * token was stored. The static last holds the Start of the current test so @After can close it.
 */
package push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Instrumentation;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.test.platform.app.InstrumentationRegistry;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.firebase.messaging.RemoteMessage;

import de.quadato.common.application.AppSettings;
import de.quadato.iotapi.IoTController;
import de.quadato.smokerapp.MainActivity;
import de.quadato.smokerapp.Start;
import de.quadato.smokerapp.core.model.ViewModel;
import de.quadato.smokerapp.fragments.dashboard.DashboardFragment;
import de.quadato.smokerapp.fragments.notifications.NotificationsFragment;

import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNotificationManager;

/** The push jobs, from the app's start: tapping a push opens the screen it names; the token reaches the gateway. */
@RunWith(RobolectricTestRunner.class)
public class PushJobsTest {
    /**
     * Set before launch, so leave() still runs when a launch, sign-in or assertion fails partway
     * through.
     */
    static Start last;

    @After
    public void leave() {
        if (last != null)
            last.leave();
    }

    @Before
    public void forgetCachedPreferences() {
        MessagingService.cachedPreferences = null;
    }

    private static Start signedIn() throws Exception {
        // Assigned before launch() so that an exception during launch or sign-in still leaves the
        // Start for @After.
        Start start = last = new Start();
        start.launch();
        return signIn(start);
    }

    private static Start signIn(Start start) {
        // The terms are accepted once a JVM (the app's settings are static); a later launch starts at the sign-in.
        if (start.find("btnAccept") != null)
            start.steps("tap btnAccept", "wait 3");
        if (start.find("txbUserId") != null)
            start.steps("type txbUserId = demo@example.com", "type txbPass = Demo-Passw0rd1", "tap btnLogin");
        start.step("until Choose how your buildings are shown");
        // Sign-in ends when MainActivity stores the signed-in user for push.
        for (long end = System.currentTimeMillis() + 30_000; System.currentTimeMillis() < end
                && MessagingService.getPreferences(start.activity).getString("USER_UUID", null) == null; )
            Start.idle(0.2);
        return start;
    }

    /** Hands a push to the messaging service as Firebase would, and its notification's tap to the running activity. */
    private static void pushAndTap(Start start, String type, String resourceUuid) {
        tap(start, push(type, resourceUuid));
    }

    /** Hands a push to the messaging service as Firebase would; gives the notification it posted. */
    private static Notification push(String type, String resourceUuid) {
        Bundle data = new Bundle();
        data.putString("title", "Stand-in push");
        data.putString("message", type);
        data.putString("type", type);
        // Addressed to the signed-in account, because only then does the service give the
        // notification a contentIntent that tap() can read.
        data.putString("userUuid", ViewModel.instance.getAccount().getUuid());
        data.putString("resourceUuid", resourceUuid);
        MessagingService service = Robolectric.setupService(MessagingService.class);
        ShadowNotificationManager shown = shadowOf((NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE));
        // Snapshot taken before the push so that the new notification can be told apart from
        // earlier ones.
        List<Notification> before = shown.getAllNotifications();
        service.onMessageReceived(new RemoteMessage(data));
        // The one that the push added (the list is not in the order of posting).
        for (Notification posted : shown.getAllNotifications())
            if (!before.contains(posted))
                return posted;
        // Reached when the push added no notification that was not already in the list.
        throw new AssertionError("no notification posted for " + type);
    }

    /** The user taps the notification: its intent reaches the running activity. */
    private static void tap(Start start, Notification notification) {
        // getSavedIntent gives the Intent wrapped by the notification's PendingIntent; this is
        // null-safe only because push addressed the signed-in user.
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        // MainActivity is singleTask: the system pauses it, hands it the intent and resumes it.
        Instrumentation system = InstrumentationRegistry.getInstrumentation();
        system.callActivityOnPause(start.activity);
        system.callActivityOnNewIntent(start.activity, tap);
        system.callActivityOnResume(start.activity);
        // Lets the app finish acting on the intent before the caller asserts on the screen or on
        // ViewModel.
        Start.idle(3);
    }

    /** What the gateway stand-in answers the signed-in user for the given path under /api/v1/. */
    private static JsonNode gateway(String path) throws Exception {
        // The base URL comes from the app's "Mobile" setting, and the bearer token is the one
        // IoTController holds after sign-in.
        Request request = new Request.Builder().url(AppSettings.getUrl("Mobile") + "/api/v1/" + path)
                .header("Authorization", "Bearer " + IoTController.accessToken).build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            // The body is parsed as JSON whatever the status, so a non-JSON error body throws here
            // instead of failing an assertion.
            return new ObjectMapper().readTree(response.body().string());
        }
    }

    @Test
    public void tappingAPushOpensTheScreenItNames() throws Exception {
        Start start = signedIn();
        MainActivity activity = (MainActivity) start.activity;
        // The first device on the first page of the account's devices; the test needs at least
        // one, and the second part needs at least two.
        JsonNode device = gateway("location/devices/filteredSearchPaginated?page=0&size=30").get("content").get(0);
        pushAndTap(start, "FIRE_ALERT", device.get("uuid").asText());
        assertEquals(device.get("uuid").asText(), ViewModel.instance.getDevice().getUuid());
        assertTrue(((DashboardFragment) activity.getFragment()).binding.deviceInfoView.isShown());
        // The failure message is the screen's full text, which shows what was displayed in place
        // of the device id.
        assertTrue(start.texts(), start.texts().contains(device.get("deviceId").asText()));

        start.step("back");
        // Each notification keeps its own push: tapping the earlier of two fire alerts opens its device.
        JsonNode other = gateway("location/devices/filteredSearchPaginated?page=0&size=30").get("content").get(1);
        Notification earlier = push("FIRE_ALERT", other.get("uuid").asText());
        Start.idle(0.1); // a later millisecond: the app numbers its notifications by the time
        push("FIRE_ALERT", device.get("uuid").asText());
        // The later push, for the first device, was posted after this one, so landing on the other
        // device shows that the earlier notification kept its own intent.
        tap(start, earlier);
        assertEquals(other.get("uuid").asText(), ViewModel.instance.getDevice().getUuid());

        start.step("back");
        // An empty resourceUuid: this kind names a screen, not a device.
        pushAndTap(start, "PERMISSION_CHANGED", "");
        assertTrue(activity.getFragment() instanceof NotificationsFragment);
    }

    @Test
    public void theTokenIsSentToTheGatewayAfterSignIn() throws Exception {
        Start start = last = new Start();
        start.launch();
        // nanoTime makes the token unique to this run, so a token stored by an earlier run cannot
        // satisfy the check.
        String token = "fcm-" + System.nanoTime();
        // Firebase hands the app its token once it has one, here before the user signs in.
        Robolectric.setupService(MessagingService.class).onNewToken(token);
        signIn(start);
        String account = ViewModel.instance.getAccount().getUuid();
        String held = "";
        // Re-reads the account's mobile devices after each idle of 0.5 for up to 10 seconds, until
        // the token appears.
        for (long end = System.currentTimeMillis() + 10_000; !held.contains(token) && System.currentTimeMillis() < end; Start.idle(0.5))
            held = gateway("account/mobile-device/" + account).toString();
        // The assertion matches the exact JSON text, so it relies on deviceToken being followed
        // directly by deviceType in the gateway's output.
        assertTrue(held, held.contains("\"deviceToken\":\"" + token + "\",\"deviceType\":\"ANDROID\""));
    }
}
