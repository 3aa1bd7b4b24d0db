package de.quadato.smokerapp.fragments;

import static org.junit.Assert.assertTrue;

import de.quadato.smokerapp.Start;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The building administration jobs, each run from the start as docs/steps/admin-*.txt runs it. */
@RunWith(RobolectricTestRunner.class)
public class AdminJobsTest {
    static Start last;

    /** The user leaves the app after each job (Start.leave). */
    @After
    public void leave() {
        if (last != null)
            last.leave();
    }

    static Start signedIn() throws Exception {
        Start start = last = new Start();
        start.launch();
        // The terms are accepted once a JVM (the app's settings are static); a later launch starts at the sign-in.
        if (start.find("btnAccept") != null)
            start.steps("tap btnAccept", "wait 3");
        if (start.find("txbUserId") != null)
            start.steps("type txbUserId = demo@example.com", "type txbPass = Demo-Passw0rd1", "tap btnLogin");
        start.steps("until Dashboard header description", "until Berlin");
        return start;
    }

    /** What the gateway stand-in holds: the signed-in user's location tree, asked for as the app asks (its token). */
    static String gatewayTree() throws Exception {
        String token = de.quadato.iotapi.IoTController.accessToken != null
                ? de.quadato.iotapi.IoTController.accessToken : de.quadato.iotapi.IoTController.userId;
        okhttp3.Request request = new okhttp3.Request.Builder()
                .url("https://gateway-prd.example/api/v1/location/statistics/tree").header("Authorization", token).build();
        try (okhttp3.Response response = new okhttp3.OkHttpClient().newCall(request).execute()) {
            return response.body().string();
        }
    }

    /** The new-building wizard from the dashboard at Berlin: a building from the first template, one floor and room. */
    static void createBuilding(Start start, String name, String floor) {
        start.steps("tap Berlin", "wait 3", "tap btnDashboardAdd", "wait 3",
                "type txbName = " + name, "type txbStreet = Lindenstrasse", "type txbNumber = 12",
                "type txbZipCode = 10969", "type txbCity = Berlin", "tap btnNewLocationNext1", "wait 10",
                "tap btnNewLocationNext2", "wait 3", "tap btnNewLocationNext3", "wait 3",
                "tap btnTreeAdd", "tap Floor", "tap Floor", "type edtNodeValue = " + floor, "tap imbAccept",
                "tap btnTreeAdd", "tap Room", "tap btnNewLocationSave", "wait 5",
                "until Dashboard header description", "until " + name);
    }

    @Test
    public void newBuildingFromTemplate() throws Exception {
        Start start = signedIn();
        createBuilding(start, "Admin Test House", "Admin T Floor");
        String tree = gatewayTree();
        assertTrue(tree, tree.contains("Admin Test House") && tree.contains("Admin T Floor"));
    }

    @Test
    public void editBuilding() throws Exception {
        Start start = signedIn();
        // Named to come first among Berlin's buildings (they are listed by name), so its card is the first one.
        createBuilding(start, "Aa Admin Edit House", "Admin E Floor");
        start.steps("tap Berlin", "wait 3", "until Aa Admin Edit House", "tap imbSettings",
                "tap Editaction edit location", "wait 5", "type txbName = Aa Admin Edited House", "type txbNumber = 14",
                "tap btnEditLocationSave", "wait 5", "until Dashboard header description", "until Aa Admin Edited House");
        String tree = gatewayTree();
        assertTrue(tree, tree.contains("Aa Admin Edited House") && !tree.contains("Aa Admin Edit House") && tree.contains("Head office"));
    }

    @Test
    public void editStructure() throws Exception {
        Start start = signedIn();
        createBuilding(start, "Admin Structure House", "Admin S Floor");
        start.steps("tap Admin Structure House", "wait 3", "until Admin S Floor", "tap imbSettings",
                "tap Editaction edit structure", "wait 5", "tap btnDuplicate", "tap btnDelete", "tap Room 2",
                "type edtNodeValue = Admin S Room", "tap imbAccept", "tap btnTreeAdd", "tap Technical",
                "tap btnEditStructureSave", "wait 5", "until Dashboard header description", "tap Admin S Floor", "wait 3",
                "until Admin S Room");
        String tree = gatewayTree();
        assertTrue(tree, tree.contains("Admin S Room") && tree.contains("Technical"));
    }
}
