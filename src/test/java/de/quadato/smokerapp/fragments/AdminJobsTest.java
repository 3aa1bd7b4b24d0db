/*
 * Drives building-administration flows under Robolectric: signedIn launches a new Start, gets past
 * the terms and the sign-in, and waits for the dashboard and Berlin. Each test then runs step
 * scripts and checks the result either in the screen texts or in what the gateway returns to the
 * signed-in user; the gateway helpers pass the call on to DashboardJobsTest.gateway. shown finds
 * the visible fragment of a class, so tests can read its uuids, binding or pager. createBuilding
 * is the shared wizard run for tests that need a fresh building. The static last holds the newest
 * Start, and leave ends it after each test.
 */
package de.quadato.smokerapp.fragments;

import static org.junit.Assert.assertTrue;

import de.quadato.smokerapp.Start;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** The building administration jobs, each run from the start as docs/steps/admin-*.txt runs it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AdminJobsTest {
    /**
     * Static because signedIn is static; every test here begins with signedIn, so last is that
     * test's Start when leave runs.
     */
    static Start last;

    /** The user leaves the app after each job (Start.leave): a screen left running would go on redrawing. */
    @After
    public void leave() {
        // last is still null if no test has called signedIn yet.
        if (last != null)
            last.leave();
    }

    static Start signedIn() throws Exception {
        Start start = last = new Start();
        start.launch();
        // The terms are accepted once a JVM (the app's settings are static); a later launch starts at the sign-in.
        if (start.find("btnAccept") != null)
            start.steps("tap btnAccept", "wait 3");
        // The login form may not show when the launch already lands signed in, so typing happens
        // only when it does.
        if (start.find("txbUserId") != null)
            start.steps("type txbUserId = demo@example.com", "type txbPass = Demo-Passw0rd1", "tap btnLogin");
        // Berlin shows only once the demo user's locations have loaded, which the following steps
        // rely on.
        start.steps("until Choose how your buildings are shown", "until Berlin");
        return start;
    }

    /** What the gateway stand-in holds: the signed-in user's location tree, asked for as the app asks (its token). */
    static String gatewayTree() throws Exception {
        return gateway("/api/v1/location/statistics/tree");
    }

    /** What the gateway stand-in answers the signed-in user for a GET of the path. */
    static String gateway(String path) throws Exception {
        return gateway(path, null);
    }

    /** The same for a POST of the JSON body (a GET without one). */
    static String gateway(String path, String body) throws Exception {
        // A body of null selects GET and anything else POST, and the fixed prefix is cut by its
        // length: "/api/v1/location/buildings" becomes "location/buildings". A path that is
        // shorter than the prefix throws.
        return DashboardJobsTest.gateway(body == null ? "GET" : "POST", path.substring("/api/v1/".length()), body);
    }

    /** The new-building wizard from the dashboard at Berlin: a building from the Building template, one floor and room. */
    static void createBuilding(Start start, String name, String floor, String number) {
        // The street is always Lindenstrasse, so the house number is what tells the new building's
        // card apart, as editBuilding does with "Lindenstrasse 13". The last step waits for the
        // name, so the building exists on return.
        start.steps("until Lobby", "tap btnToggleNavigation", "wait 1", "tap Berlin", "wait 3", "tap btnDashboardAdd", "wait 3",
                "type txbName = " + name, "type txbStreet = Lindenstrasse", "type txbNumber = " + number,
                "type txbZipCode = 10969", "type txbCity = Berlin", "tap btnNewLocationNext1", "wait 10",
                "tap btnNewLocationNext2", "wait 3", "tap Building", "tap btnNewLocationNext3", "wait 3",
                "tap btnTreeAdd", "tap Floor", "tap Floor", "type edtNodeValue = " + floor, "tap imbAccept",
                "tap btnTreeAdd", "tap Room", "tap btnNewLocationSave", "wait 5",
                "until Choose how your buildings are shown", "until " + name);
    }

    @Test
    public void newBuildingFromTemplate() throws Exception {
        Start start = signedIn();
        createBuilding(start, "Admin Test House", "Admin T Floor", "12");
        String tree = gatewayTree();
        // Both the building and its floor must reach the server's tree, not only the screen.
        assertTrue(tree, tree.contains("Admin Test House") && tree.contains("Admin T Floor"));
    }

    @Test
    public void newBuildingFromExcel() throws Exception {
        Start start = signedIn();
        // Head office's structure exported (the download lands in Downloads), then picked for the new building in a city
        // that has no building yet; the drawer shows it under the new city (above Berlin), its nodes opened.
        start.steps("until Lobby", "tap btnToggleNavigation", "wait 1", "tap Berlin", "wait 4",
                "until Invalidenstraße 1", "tap imbSettings near Invalidenstraße 1", "tap Export building", "download",
                "tap btnDashboardAdd", "wait 3", "type txbName = Admin Excel House", "type txbStreet = Am Strom",
                "type txbNumber = 59", "type txbZipCode = 18119", "type txbCity = Rostock", "tap btnNewLocationNext1", "wait 10",
                "tap btnNewLocationNext2", "wait 3", "tap Import from file", "tap btnNewLocationNext3",
                "pick Export_Head_office.xlsx", "wait 5", "until Choose how your buildings are shown", "wait 3",
                "tap btnToggleNavigation", "wait 1", "tap imbArrow near Rostock", "tap imbArrow near Admin Excel House",
                "tap imbArrow near Ground floor", "tap imbArrow near First floor", "wait 1");
        // One newline-joined run checks the order and the nesting together: city, building, then
        // each floor followed by its rooms, after every level has been opened.
        assertTrue(start.texts(), start.texts().contains("Rostock\nAdmin Excel House\nFirst floor\nOffice\nServer room\nGround floor\nLobby\nKitchen\n"));
    }

    @Test
    public void cancellingTheFilePickerLeavesTheWizardUsable() throws Exception {
        Start start = signedIn();
        start.steps("until Lobby", "tap btnToggleNavigation", "wait 1", "tap Berlin", "wait 3", "tap btnDashboardAdd", "wait 3",
                "type txbName = Admin Picker House", "type txbStreet = Am Strom", "type txbNumber = 60", "type txbZipCode = 18119",
                "type txbCity = Rostock", "tap btnNewLocationNext1", "wait 10", "tap btnNewLocationNext2", "wait 3",
                "tap Import from file", "tap btnNewLocationNext3", "wait 1");
        // The file-picker intent that the wizard started for a result is taken and answered with
        // RESULT_CANCELED and no data, as if the user had backed out.
        org.robolectric.shadows.ShadowActivity.IntentForResult asked = org.robolectric.Shadows.shadowOf(start.activity).getNextStartedActivityForResult();
        org.robolectric.Shadows.shadowOf(start.activity).receiveResult(asked.intent, android.app.Activity.RESULT_CANCELED, null);
        start.steps("wait 1", "back", "wait 1");
        // After cancelling and going back once, the pager must be at index 1, which shows that the
        // wizard still responds.
        assertTrue(shown(start, de.quadato.smokerapp.fragments.newlocation.NewLocationFragment.class).pager.getCurrentItem() == 1);
    }

    @Test
    public void editBuilding() throws Exception {
        Start start = signedIn();
        // The card found by its address (its own house number; the drawer holds the building's name too).
        createBuilding(start, "Admin Edit House", "Admin E Floor", "13");
        start.steps("tap imbSettings near Lindenstrasse 13", "tap Edit location", "wait 5",
                "type txbName = Admin Edited House", "type txbNumber = 14", "tap Structure", "wait 1",
                "tap btnEditLocationSave", "wait 5", "until Choose how your buildings are shown", "until Admin Edited House");
        // Stays empty when no building has the new name, which makes the check below fail with an
        // empty message.
        String building = "";
        // The list is searched by name for the uuid, and the building's details are then fetched
        // by that uuid.
        for (com.fasterxml.jackson.databind.JsonNode b : new com.fasterxml.jackson.databind.ObjectMapper().readTree(gateway("/api/v1/location/buildings")))
            if ("Admin Edited House".equals(b.path("name").asText()))
                building = gateway("/api/v1/location/buildings/" + b.path("uuid").asText());
        // The house number must have changed from 13 to 14, and the old name must be gone from the
        // tree.
        assertTrue(building, building.contains("\"number\":\"14\"") && !gatewayTree().contains("Admin Edit House"));
    }

    @Test
    public void editStructure() throws Exception {
        Start start = signedIn();
        createBuilding(start, "Admin Structure House", "Admin S Floor", "12");
        start.steps("tap btnToggleNavigation", "wait 1", "tap Admin Structure House", "wait 3", "until Admin S Floor", "tap imbSettings",
                "tap Edit structure", "wait 5");
        // The room's name is drawn on one line beside its icon.
        android.view.View row = start.find("Room"), icon = row.findViewById(de.quadato.smokerapp.R.id.imgIcon);
        android.widget.TextView name = row.findViewById(de.quadato.smokerapp.R.id.txtNodeValue);
        // Screen x positions of the name and the icon, compared below.
        int[] at = new int[2], iconAt = new int[2];
        name.getLocationOnScreen(at);
        icon.getLocationOnScreen(iconAt);
        // The name must start at or to the right of the icon's right edge and take exactly one
        // line.
        assertTrue(at[0] + " " + iconAt[0], at[0] >= iconAt[0] + icon.getWidth() && name.getLineCount() == 1);
        start.steps("tap btnDuplicate", "tap btnDelete", "tap Room 2",
                "type edtNodeValue = Admin S Room", "tap imbAccept", "tap btnTreeAdd", "tap Technical",
                "tap btnEditStructureSave", "wait 5", "until Choose how your buildings are shown", "tap Admin S Floor", "wait 3",
                "until Admin S Room");
        String tree = gatewayTree();
        assertTrue(tree, tree.contains("Admin S Room") && tree.contains("Technical"));
        // A room that the server already holds is renamed by its uuid.
        start.steps("back", "wait 3", "tap imbSettings", "tap Edit structure", "wait 5", "tap Admin S Room near btnTreeAdd",
                "type edtNodeValue = Admin S Office", "tap imbAccept", "tap btnEditStructureSave", "wait 5",
                "until Choose how your buildings are shown");
        tree = gatewayTree();
        // The rename must replace the old name in the tree, not add a second node.
        assertTrue(tree, tree.contains("Admin S Office") && !tree.contains("Admin S Room"));
    }

    @Test
    public void tenant() throws Exception {
        Start start = signedIn();
        start.steps("until Lobby", "tap btnToggleNavigation", "wait 1", "tap Head office", "wait 4", "until First floor",
                "tap imbSettings", "tap Edit tenants", "wait 5",
                "tap btnAddTenant", "type txbFirstName = Ada", "type txbLastName = Admin Tenant", "type txbPhone = 0301234",
                "tap imbEditMoveInDate", "tap 1", "tap btnAcceptDate", "tap btnSaveTenant", "wait 3", "until Ada Admin Tenant",
                "tap imbEditTenant", "type txbPhone = 0305678", "tap btnSaveTenant", "wait 3",
                "tap btnAddTenant", "type txbCompanyName = Demir Bau", "type txbFirstName = Yusuf", "type txbLastName = Demir",
                "type txbPhone = 0172 4455667", "type txbEmail = yusuf@example.com",
                "tap imbEditMoveInDate", "tap 2", "tap btnAcceptDate", "tap btnSaveTenant", "wait 3", "until Yusuf Demir");
        String rows = start.texts(); // each row of both lists (current and all tenants) shows its own tenant's phone
        // split yields one part more than the number of matches unless the texts end with the
        // number, so a length of 3 means each phone shows twice, once in each list.
        assertTrue(rows, rows.split("0305678").length == 3 && rows.split("0172 4455667").length == 3);
        // The user picks the 27th, then changes the pick to the 28th: a pick leaves the other days open.
        start.steps("tap imbMoveOutTenant near Ada Admin Tenant", "wait 2", "tap 27 in frmDialog", "tap 28 in frmDialog",
                "tap btnDateDialogOk", "wait 3");
        // The node uuid comes from the visible tenant screen, so the query asks for the same node
        // that was edited.
        String node = shown(start, de.quadato.smokerapp.fragments.edittenant.EditTenantFragment.class).nodeUuid;
        String tenants = gateway("/api/v1/tenant-info?nodeUuid=" + node);
        // The move-out must be stored on the 28th, the second pick, and not on the 27th.
        assertTrue(tenants, tenants.contains("Admin Tenant") && tenants.contains("0305678") && tenants.contains("-28 00:00:00"));
        assertTrue(tenants, tenants.contains("\"company\":\"Demir Bau\"") && tenants.contains("\"email\":\"yusuf@example.com\""));
    }

    /** The tenant list shows the latest move-in first (EditTenantFragmentData.tenantComparator). */
    @Test
    public void tenantsLatestMoveInFirst() throws Exception {
        Start start = signedIn();
        start.steps("until Lobby", "tap btnToggleNavigation", "wait 1", "tap Head office", "wait 4", "until First floor",
                "tap imbSettings", "tap Edit tenants", "wait 5",
                "tap btnAddTenant", "type txbFirstName = Olga", "type txbLastName = Early", "type txbPhone = 0301111",
                "tap imbEditMoveInDate", "tap 1", "tap btnAcceptDate", "tap btnSaveTenant", "wait 3", "until Olga Early",
                "tap btnAddTenant", "type txbFirstName = Lena", "type txbLastName = Later", "type txbPhone = 0302222",
                "tap imbEditMoveInDate", "tap 2", "tap btnAcceptDate", "tap btnSaveTenant", "wait 3", "until Lena Later");
        String rows = start.texts();
        // Both names were awaited by the steps, so neither indexOf is -1 and the comparison is
        // about order only.
        assertTrue(rows, rows.indexOf("Lena Later") < rows.indexOf("Olga Early"));
    }

    /** The shown fragment of the class. */
    static <T> T shown(Start start, Class<T> type) {
        // The first visible fragment of the type among the activity's support fragments is
        // returned; when none is visible, the method throws with the class name.
        for (androidx.fragment.app.Fragment f : ((androidx.fragment.app.FragmentActivity) start.activity).getSupportFragmentManager().getFragments())
            if (type.isInstance(f) && f.isVisible())
                return type.cast(f);
        throw new IllegalStateException("not shown: " + type.getSimpleName());
    }

    @Test
    public void sirens() throws Exception {
        Start start = signedIn();
        start.steps("until Lobby", "tap btnToggleNavigation", "wait 1", "tap Berlin", "wait 4", "tap imbSettings near Invalidenstraße 1",
                "tap Manage sirens", "wait 5", "tap First floor in containerLayout", "tap btnSaveSirens", "wait 3",
                "tap imbSettings near Invalidenstraße 1", "tap Manage sirens", "wait 5");
        // The building uuid is read from the screen that is open, so the gateway reads the same
        // building.
        String building = shown(start, de.quadato.smokerapp.fragments.managesirens.ManageSirensFragment.class).buildingUuid;
        String before = gateway("/api/v1/location/buildings/" + building);
        start.steps("tap First floor in containerLayout", "tap Ground floor in containerLayout", "tap btnSaveSirens", "wait 3");
        String after = gateway("/api/v1/location/buildings/" + building);
        // [^{}]* keeps each match inside a single JSON object, so the alarm flag found belongs to
        // that floor's own object.
        String first = "\"name\":\"First floor\"[^{}]*\"triggerAlarm\":true", ground = "\"name\":\"Ground floor\"[^{}]*\"triggerAlarm\":true";
        assertTrue(before, java.util.regex.Pattern.compile(first).matcher(before).find());
        // The second save must move the alarm from the first floor to the ground floor.
        assertTrue(after, !java.util.regex.Pattern.compile(first).matcher(after).find() && java.util.regex.Pattern.compile(ground).matcher(after).find());
    }

    @Test
    public void registrations() throws Exception {
        Start start = signedIn();
        start.steps("until Lobby", "tap btnToggleNavigation", "wait 1", "tap Berlin", "wait 4", "tap imbSettings near Invalidenstraße 1",
                "tap Manage registrations", "wait 5", "tap btnManageProviders", "wait 1", "tap btnAddProvider", "wait 1",
                "type txbName = Admin Alarm Centre", "type txbHost = sia.example.com", "type txbPort = 5000", "type txbAccount = 1A2B",
                "tap btnTestProvider", "wait 3");
        de.quadato.smokerapp.fragments.manageregistrations.ManageRegistrationsFragment screen =
                shown(start, de.quadato.smokerapp.fragments.manageregistrations.ManageRegistrationsFragment.class);
        // Read before saving, while the provider page still shows the result of the connection
        // test.
        CharSequence tested = screen.binding.page3Binding.imageView.getContentDescription();
        start.steps("tap btnApplyProvider", "wait 1", "tap btnSaveProviders", "wait 2",
                "tap Apply", "wait 5", "touch spnSpinner in cmbProvider", "tap Admin Alarm Centre",
                "tap btnSaveRegistration", "wait 5");
        // The lookup is a POST carrying the company and building uuids that the screen holds.
        String registration = gateway("/api/v1/registration", "{\"companyUuid\":\"" + screen.companyUuid + "\",\"buildingUuid\":\""
                + screen.houseUuid + "\"}");
        assertTrue(String.valueOf(tested), start.activity.getString(de.quadato.smokerapp.R.string.ok).contentEquals(tested));
        // Exactly one provider uuid is linked, and the added provider's name follows it.
        assertTrue(registration, registration.matches(".*\"providerUuids\":\\[\"[-0-9a-f]+\"].*\"name\":\"Admin Alarm Centre\".*"));
    }

    @Test
    public void aPortBeyondTheIntRangeIsRefused() throws Exception {
        Start start = signedIn();
        start.steps("until Lobby", "tap btnToggleNavigation", "wait 1", "tap Berlin", "wait 4", "tap imbSettings near Invalidenstraße 1",
                "tap Manage registrations", "wait 5", "tap btnManageProviders", "wait 1", "tap btnAddProvider", "wait 1",
                "type txbName = Wide Alarm Centre", "type txbHost = sia.example.com", "type txbPort = 99999999999", "type txbAccount = 1A2B",
                "tap btnApplyProvider", "wait 1");
        // 99999999999 is above the int maximum of 2147483647, so the port's validation message
        // must show.
        assertTrue(start.texts(), start.texts().contains(start.activity.getString(de.quadato.smokerapp.R.string.manage_registrations_page3_txbPort_validation_error)));
    }

    @Test
    public void armingAutomations() throws Exception {
        Start start = signedIn();
        start.steps("until Lobby", "tap btnToggleNavigation", "wait 1", "tap Berlin", "wait 4",
                "scroll imbLock near Invalidenstraße 1", "tap imbLock near Invalidenstraße 1", // below the class's new buildings
                "tap Arming schedules", "wait 5", "tap btnAddAutomation", "touch spnSpinner in cmbAction", "tap Arm",
                "touch spnSpinner in cmbDays", "tap Everyday", "tap btnApplyAutomation", "tap btnAddAutomation", "touch spnSpinner in cmbAction", "tap Disarm",
                "touch spnSpinner in cmbDays", "tap Weekend", "tap btnApplyAutomation");
        de.quadato.smokerapp.fragments.armingautomations.ArmingAutomationsFragment screen =
                shown(start, de.quadato.smokerapp.fragments.armingautomations.ArmingAutomationsFragment.class);
        // The path is built before saving, while the automations screen is still the visible
        // fragment.
        String path = "/api/v1/automation/byResource/" + screen.resourceType.getValue() + "/" + screen.nodePath;
        start.steps("tap btnSaveAutomations", "wait 3");
        String created = gateway(path);
        // The every-day one removed, the weekend one made to arm.
        start.steps("scroll imbLock near Invalidenstraße 1", "tap imbLock near Invalidenstraße 1", "tap Arming schedules", "wait 5", "tap btnRemoveAutomation",
                "tap Disarm", "touch spnSpinner in cmbAction", "tap Arm", "tap btnApplyAutomation", "tap btnSaveAutomations", "wait 3");
        String changed = gateway(path);
        // Monday is expected only from the every-day schedule, which is how its removal is seen
        // below.
        assertTrue(created, created.contains("\"ARM\"") && created.contains("\"DISARM\"") && created.contains("Monday"));
        // Only the weekend schedule is left, now set to arm.
        assertTrue(changed, changed.contains("\"ARM\"") && !changed.contains("DISARM") && !changed.contains("Monday") && changed.contains("Saturday"));
    }

    @Test
    public void reportAutomations() throws Exception {
        Start start = signedIn();
        // Reused to reopen the screen; cancelling the time-span dialog leads to the report
        // automation list.
        String[] open = {"tap imbSettings near Invalidenstraße 1", "tap Download reports", "wait 2", "tap btnTimeSpanCancel", "wait 5"};
        start.steps("until Lobby", "tap btnToggleNavigation", "wait 1", "tap Berlin", "wait 4");
        start.steps(open);
        start.steps("tap btnAddReportAutomation", "tap btnAddListItem", "type edtNodeValue = annual@example.com", "tap imbAccept",
                "tap 15", "tap btnApplyReportAutomation", "tap btnAddReportAutomation", "touch spnSpinner in cmbTimeMode", "tap Monthly", "tap btnAddListItem",
                "type edtNodeValue = monthly@example.com", "tap imbAccept", "tap 15", "tap btnApplyReportAutomation");
        de.quadato.smokerapp.fragments.reportautomations.ReportAutomationsFragment screen =
                shown(start, de.quadato.smokerapp.fragments.reportautomations.ReportAutomationsFragment.class);
        // Built before saving, while the report screen is still shown.
        String path = "/api/v1/automation/byResource/" + screen.resourceType.getValue() + "/" + screen.resourceUuid;
        start.steps("tap btnSaveReportAutomations", "wait 3");
        String created = gateway(path);
        // One removed, the other given one more recipient.
        start.steps(open);
        start.steps("tap btnRemoveReportAutomation", "tap 00:00", "tap btnAddListItem", "type edtNodeValue = edited@example.com",
                "tap imbAccept", "tap btnApplyReportAutomation", "tap btnSaveReportAutomations", "wait 3");
        String changed = gateway(path);
        assertTrue(created, created.contains("annual@example.com") && created.contains("monthly@example.com"));
        // A length of 2 means "REPORT" occurs once, so exactly one automation is left, and it now
        // has the added recipient.
        assertTrue(changed, changed.split("\"REPORT\"").length == 2 && changed.contains("edited@example.com"));
    }
}
