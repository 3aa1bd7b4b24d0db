/*
 * Drives the app end to end under Robolectric through sign-in and the permissions,
 * ownership-transfer and task screens, then checks the outcome against what the gateway reports,
 * using the gateway helper shared from DashboardJobsTest. Each test builds a fresh Start in signIn
 * and drives it with scripted steps such as tap, type, wait and until, and the After hook closes
 * it again. The checks look up a share or transfer by the invited user's e-mail and compare role,
 * pending state and rights, with the rights compared as serialized JSON text, so their order in
 * the list matters as well.
 */
package de.quadato.smokerapp.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static de.quadato.smokerapp.fragments.DashboardJobsTest.gateway;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import de.quadato.smokerapp.R;
import de.quadato.smokerapp.Start;

/** Sharing a building, changing a share's rights, transferring ownership, rejecting an invitation and deleting a task,
 * each from the start (sign-in) on the gateway stand-in. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SharingJobsTest {
    /**
     * Holds the running app of the current test; it stays null when a test fails before signIn has
     * run, which is why leave checks it.
     */
    Start start;

    @After
    public void leave() {
        // Without this guard a test that threw before launching would fail again in tear-down with
        // a null dereference, hiding its own failure.
        if (start != null)
            start.leave();
    }

    void signIn() throws Exception {
        start = new Start();
        start.launch();
        // Accepting is conditional because the terms button only exists on a first start; without
        // it the login fields would not be reachable.
        if (start.find("btnAccept") != null) // the terms are asked for on the first start only
            start.steps("tap btnAccept", "wait 3");
        // Waiting for the buildings-view prompt makes sure login has finished before a caller
        // sends further steps.
        start.steps("type txbUserId = demo@example.com", "type txbPass = Demo-Passw0rd1", "tap btnLogin",
                "until Choose how your buildings are shown");
    }

    /** Signs in and opens the permissions screen of the building card with this address under the drawer's place. */
    void openPermissions(String place, String address, String action) throws Exception {
        signIn();
        // Opens the drawer, picks the place and taps the settings button nearest the address card;
        // waiting for btnAddUser confirms the permissions screen is up before anything is typed.
        start.steps("until Sensors", "tap btnToggleNavigation", "tap " + place, "until " + address,
                "tap imbSettings near " + address, "tap " + action, "until btnAddUser", "wait 1");
    }

    @Test
    public void shareBuilding() throws Exception {
        openPermissions("Berlin", "Invalidenstraße 1", "Manage permissions");
        // No e-mail address is refused with its rule's message; a user who is in the list already is refused; the page stays.
        start.steps("tap btnAddUser", "wait 1", "type txbNewUser = jonas.weber-at-mailhost", "tap btnPermissionsNext", "wait 1");
        // The message is looked up from the app's string resource, so the check holds whatever
        // text that resource carries.
        assertTrue(start.texts().contains(start.activity.getString(R.string.report_automations_error_regex_validation)));
        start.steps("type txbNewUser = demo@example.com", "tap btnPermissionsNext", "wait 1");
        // The signed-in user's own address counts as already in the list, so the box reports the
        // duplicate and the flow does not advance.
        assertEquals("New user is taken already", ((de.quadato.views.textbox.TextBox) start.find("txbNewUser")).getError());
        // The full add flow picks the viewer role, goes to the summary, confirms and applies;
        // waiting for the dashboard prompt shows that the batch was saved and the screen closed.
        start.steps("type txbNewUser = share-one@example.com", "touch spnUserRole", "tap VIEWER",
                "tap btnPermissionsNext", "wait 1", "until share-one@example.com", "tap btnPermissionsConfirm", "wait 1",
                "tap Apply", "wait 3", "until Choose how your buildings are shown");
        // The gateway holds the pending invitation with the viewer's rights.
        JsonNode share = shareOf("share-one@example.com");
        assertEquals("VIEWER", share.path("roleName").asText());
        assertTrue(share.path("pendingInvite").asBoolean());
        assertEquals("Demo Facility GmbH > Head office", share.path("locationName").asText());
        // Comparing the serialized array also fixes the order of the three view rights the viewer
        // role grants.
        assertEquals("[\"MANAGE_DEVICES_VIEW\",\"MANAGE_PERMISSIONS_VIEW\",\"MANAGE_TENANT_INFO_VIEW\"]", share.path("permissions").toString());
    }

    @Test
    public void changeShareRights() throws Exception {
        openPermissions("Berlin", "Invalidenstraße 1", "Manage permissions");
        // Unticking a right of the role makes the rights a custom set.
        start.steps("until tech@example.com", "tap tech@example.com", "wait 1", "touch spnUserRole", "tap VIEWER",
                "tap chkPermissionsView", "tap btnPermissionsNext", "wait 1", "tap btnPermissionsConfirm", "wait 1",
                "tap Apply", "wait 3", "until Choose how your buildings are shown");
        // The technician's right on the Head office now holds the rights chosen.
        JsonNode right = shareOf("tech@example.com");
        // With the viewer role chosen and chkPermissionsView unticked, only the other two view
        // rights remain.
        assertEquals("[\"MANAGE_DEVICES_VIEW\",\"MANAGE_TENANT_INFO_VIEW\"]", right.path("permissions").toString());
        assertEquals("CUSTOM", right.path("roleName").asText()); // the role these rights make (VIEWER less one)
        // Searches every permission on the same resource; findParents collects each object with a
        // roleName field at any depth, and only CUSTOM entries are checked, so with no CUSTOM
        // entry the loop asserts nothing.
        for (JsonNode held : new ObjectMapper().readTree(gateway("POST", "account-permissions/search", "{\"resourceUuid\":\""
                + right.path("resourceUuid").asText() + "\"}")).findParents("roleName"))
            if (held.path("roleName").asText().equals("CUSTOM"))
                assertFalse(held.path("startDate").asText().isEmpty()); // the start date is kept (the request sends none)
    }

    @Test
    public void shareGoesOnAfterItsLastStepFails() throws Exception {
        signIn();
        // The building is created by this test itself because the step below deletes it through
        // the gateway.
        AdminJobsTest.createBuilding(start, "Sharing Gone House", "Sharing G Floor", "16");
        start.steps("tap imbSettings near Lindenstrasse 16", "tap Manage permissions", "until btnAddUser", "wait 1",
                "tap btnAddUser", "wait 1", "type txbNewUser = share-gone@example.com", "touch spnUserRole", "tap VIEWER",
                "tap btnPermissionsNext", "wait 1", "until share-gone@example.com", "tap btnPermissionsConfirm", "wait 1");
        // The building is deleted elsewhere meanwhile: the share, the batch's last step, fails; going on ends the batch.
        gateway("DELETE", "location/buildings/" + ((de.quadato.smokerapp.fragments.permissions.ManagePermissionsFragment)
                ((androidx.fragment.app.FragmentActivity) start.activity).getSupportFragmentManager().getFragments().get(0)).resourceUuid, null);
        // The building id is read from the first fragment of the open screen; after its deletion,
        // tapping Retry on the save error must still reach the dashboard instead of leaving the
        // test stuck on the error.
        start.steps("tap Apply", "until Saving failed", "tap Retry", "until Choose how your buildings are shown");
    }

    @Test
    public void transferOwnership() throws Exception {
        openPermissions("Private", "Strandstraße 7", "Transfer ownership");
        // The id must be read while the permissions fragment is still open, since after Apply it
        // is gone and the transfer search below needs it.
        String building = ((de.quadato.smokerapp.fragments.permissions.ManagePermissionsFragment) ((androidx.fragment.app.FragmentActivity)
                start.activity).getSupportFragmentManager().getFragments().get(0)).resourceUuid;
        start.steps("tap btnAddUser", "wait 1", "type txbNewUser = new-owner@example.com", "tap btnPermissionsNext", "wait 1",
                "until new-owner@example.com", "tap btnPermissionsConfirm", "wait 1",
                "tap Apply", "wait 3", "until Choose how your buildings are shown");
        // The gateway holds the pending transfer of the building to the new owner.
        JsonNode transfers = new ObjectMapper().readTree(gateway("POST", "ownership-transfers/search",
                "{\"resourceUuid\":\"" + building + "\",\"statuses\":[\"PENDING_INVITATION\"]}"));
        // Filtered by this building and the PENDING_INVITATION status, exactly one transfer must
        // exist, and its invited e-mail must be the one typed.
        assertEquals(1, transfers.size());
        assertEquals("new-owner@example.com", transfers.get(0).path("userInfo").path("email").asText());
    }

    @Test
    public void rejectInvitationAndDeleteTask() throws Exception {
        signIn();
        // A task of this test's own to delete: the demo user asks someone to inspect (no device yet).
        gateway("PUT", "tasks", "{\"email\":\"task-sharing@example.com\",\"remarks\":\"Sharing test\",\"actions\":[\"INSPECT\"],\"deviceUuids\":[]}");
        // Rejecting both invitations brings the task's row (the list's last) into the screen.
        start.steps("tap btnTasks", "until Invitation to Workshop as TECHNICIAN (Demo User)", "tap Reject near Invitation to Workshop as TECHNICIAN (Demo User)",
                "wait 2", "tap Reject near Ownership transfer of Garage (Carla Colleague)", "wait 2", "until You give access",
                "tap Delete near You give access", "wait 3");
        // The leading newline lets the first entry match the newline-framed patterns below, so
        // only a whole entry counts, not a text that merely contains the title.
        String shown = "\n" + start.texts();
        assertFalse(shown.contains("\nInvitation to Workshop as TECHNICIAN (Demo User)\n"));
        assertFalse(shown.contains("\nYou give access\n"));
        // The gateway holds the invitation as rejected (no longer actionable) and the task no more.
        JsonNode actionable = new ObjectMapper().readTree(gateway("GET", "account-permissions/actionableSharedItems", null));
        // No actionable permission may remain once the invitation has been rejected.
        assertEquals(0, actionable.path("permissions").size());
        // The task is identified by the e-mail it was created with, searched in the raw response
        // text.
        assertFalse(gateway("GET", "tasks", null).contains("task-sharing@example.com"));
    }

    /** What the gateway stand-in holds of the signed-in user's shares (invitations and rights) with this user. */
    static JsonNode shareOf(String email) throws Exception {
        // Walks every revocable share and returns the first whose user e-mail equals the argument;
        // when none matches it throws instead of returning null, so callers can read fields
        // without checks.
        for (JsonNode share : new ObjectMapper().readTree(gateway("GET", "account-permissions/revocable", null)))
            if (email.equals(share.path("userInfo").path("email").asText()))
                return share;
        throw new AssertionError("the gateway holds no share with " + email);
    }
}
