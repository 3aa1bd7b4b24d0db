// Waits in src/test/pending: it passed whole before the gateway stand-in's statistics paths changed (company/building/
// rooms); since, shareBuilding sees the share's path without its building and changeShareRights no technician row.
package de.quadato.smokerapp.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import android.view.MotionEvent;
import android.view.View;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import de.quadato.smokerapp.Start;

/** Sharing a building, changing a share's rights, transferring ownership, rejecting an invitation and deleting a task,
 * each from the start (sign-in) on the gateway stand-in. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SharingJobsTest {

    static Start signIn() throws Exception {
        return DevicesJobsTest.signIn();
    }

    @Test
    public void shareBuilding() throws Exception {
        Start start = openPermissions("Berlin", "Editaction manage permissions");
        // A user who is in the list already is refused, and the new user's page stays.
        start.steps("tap btnAddUser", "wait 1", "type txbNewUser = demo@example.com", "tap btnPermissionsNext", "wait 1");
        assertEquals("New user is taken already", ((de.quadato.views.textbox.TextBox) start.find("txbNewUser")).getError());
        start.steps("type txbNewUser = share-one@example.com");
        pickRole(start, "VIEWER");
        start.steps("tap btnPermissionsNext", "wait 1", "until share-one@example.com", "tap btnPermissionsConfirm", "wait 1",
                "tap Manage permissions page 1 summary apply", "wait 3", "until Dashboard header description");
        // The gateway holds the pending invitation with the viewer's rights.
        JsonNode share = shareOf("share-one@example.com");
        assertEquals("VIEWER", share.path("roleName").asText());
        assertTrue(share.path("pendingInvite").asBoolean());
        assertEquals("Demo Facility GmbH > Head office", share.path("locationName").asText());
        assertEquals("[\"MANAGE_DEVICES_VIEW\",\"MANAGE_PERMISSIONS_VIEW\",\"MANAGE_TENANT_INFO_VIEW\"]", share.path("permissions").toString());
    }

    @Test
    public void changeShareRights() throws Exception {
        Start start = openPermissions("Berlin", "Editaction manage permissions");
        start.steps("until tech@example.com", "tap tech@example.com", "wait 1");
        pickRole(start, "VIEWER");
        // Unticking a right of the role makes the rights a custom set.
        start.steps("tap chkPermissionsView", "tap btnPermissionsNext", "wait 1", "tap btnPermissionsConfirm", "wait 1",
                "tap Manage permissions page 1 summary apply", "wait 3", "until Dashboard header description");
        // The technician's right on the Head office now holds the rights chosen.
        JsonNode right = shareOf("tech@example.com");
        assertEquals("[\"MANAGE_DEVICES_VIEW\",\"MANAGE_TENANT_INFO_VIEW\"]", right.path("permissions").toString());
    }

    @Test
    public void transferOwnership() throws Exception {
        Start start = openPermissions("Private", "Editaction transfer ownership");
        String building = ((de.quadato.smokerapp.fragments.permissions.ManagePermissionsFragment) ((androidx.fragment.app.FragmentActivity)
                start.activity).getSupportFragmentManager().getFragments().get(0)).resourceUuid;
        start.steps("tap btnAddUser", "wait 1", "type txbNewUser = new-owner@example.com", "tap btnPermissionsNext", "wait 1",
                "until new-owner@example.com", "tap btnPermissionsConfirm", "wait 1",
                "tap Manage permissions page 1 summary apply", "wait 3", "until Dashboard header description");
        // The gateway holds the pending transfer of the building to the new owner.
        JsonNode transfers = new ObjectMapper().readTree(gateway("POST", "ownership-transfers/search",
                "{\"resourceUuid\":\"" + building + "\",\"statuses\":[\"PENDING_INVITATION\"]}"));
        assertEquals(1, transfers.size());
        assertEquals("new-owner@example.com", transfers.get(0).path("userInfo").path("email").asText());
    }

    @Test
    public void rejectInvitationAndDeleteTask() throws Exception {
        Start start = signIn();
        // A task of this test's own to delete: the demo user asks someone to inspect (no device yet).
        gateway("PUT", "tasks", "{\"email\":\"task-sharing@example.com\",\"remarks\":\"Sharing test\",\"actions\":[\"INSPECT\"],\"deviceUuids\":[]}");
        start.steps("tap btnTasks", "until Tasks shared permission invitation");
        tapInRow(start, "Tasks shared permission invitation", "Reject");
        // The new task is the list's last row: scroll down to it.
        View row = start.find("Tasks ownership transfer invitation");
        while (!(row instanceof androidx.recyclerview.widget.RecyclerView))
            row = (View) row.getParent();
        androidx.recyclerview.widget.RecyclerView list = (androidx.recyclerview.widget.RecyclerView) row;
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        start.steps("until You give access");
        tapInRow(start, "You give access", "Reject: delete");
        start.steps("wait 3");
        List<String> shown = Arrays.asList(start.texts().split("\n"));
        assertFalse(shown.contains("Tasks shared permission invitation"));
        assertFalse(shown.contains("You give access"));
        // The gateway holds the invitation as rejected (no longer actionable) and the task no more.
        JsonNode actionable = new ObjectMapper().readTree(gateway("GET", "account-permissions/actionableSharedItems", null));
        assertEquals(0, actionable.path("permissions").size());
        assertFalse(gateway("GET", "tasks", null).contains("task-sharing@example.com"));
    }

    /** Taps the button with the given text in the list row that shows {@code row}. */
    static void tapInRow(Start start, String row, String button) {
        DevicesJobsTest.first(start.find(row), button).performClick();
        Start.idle(2);
    }

    /** Signs in and opens the permissions screen of the first building card under the drawer's {@code place}. */
    static Start openPermissions(String place, String action) throws Exception {
        Start start = signIn();
        start.steps("until Lobby", "tap btnToggleNavigation");
        DevicesJobsTest.draw(start);
        start.steps("tap " + place, "wait 4", "tap imbSettings", "wait 1");
        DevicesJobsTest.tapPopupRow(action);
        start.steps("until btnAddUser", "wait 1");
        return start;
    }

    /** Picks a role in the role spinner, which opens its list on a touch (not on a click). */
    static void pickRole(Start start, String role) {
        View spinner = start.find("spnUserRole");
        long now = android.os.SystemClock.uptimeMillis();
        spinner.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        spinner.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 1, 1, 0));
        Start.idle(1);
        DevicesJobsTest.tapPopupRow(role);
    }

    /** What the gateway stand-in holds of the signed-in user's shares (invitations and rights) with this user. */
    static JsonNode shareOf(String email) throws Exception {
        for (JsonNode share : new ObjectMapper().readTree(gateway("GET", "account-permissions/revocable", null)))
            if (email.equals(share.path("userInfo").path("email").asText()))
                return share;
        throw new AssertionError("the gateway holds no share with " + email);
    }

    /** Asks the gateway stand-in as the app does (the signed-in user's token); the answer's JSON text. */
    static String gateway(String method, String path, String json) throws Exception {
        String token = de.quadato.iotapi.IoTController.accessToken != null
                ? de.quadato.iotapi.IoTController.accessToken : de.quadato.iotapi.IoTController.userId;
        okhttp3.Request request = new okhttp3.Request.Builder().url("https://gateway-prd.example/api/v1/" + path)
                .header("Authorization", token).method(method, json == null ? null
                        : okhttp3.RequestBody.create(okhttp3.MediaType.get("application/json"), json)).build();
        try (okhttp3.Response response = new okhttp3.OkHttpClient().newCall(request).execute()) {
            return response.body().string();
        }
    }
}
