package de.quadato.smokerapp.fragments;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import de.quadato.smokerapp.Start;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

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
            steps(start, "tap btnAccept", "wait 3");
        if (start.find("txbUserId") != null)
            steps(start, "type txbUserId = demo@example.com", "type txbPass = Demo-Passw0rd1", "tap btnLogin");
        steps(start, "until Dashboard header description", "until Berlin");
        return start;
    }

    /**
     * Runs the steps; on a failure shows what the screen showed. One step kind more than Start's:
     * {@code popup TEXT} picks an entry of the shown popup list (a window of its own, which Start does not search).
     */
    static void steps(Start start, String... lines) {
        for (String line : lines) {
            try {
                if (line.startsWith("popup ")) {
                    popup(line.substring(6));
                    Start.idle(1);
                } else {
                    start.step(line);
                }
            } catch (RuntimeException e) {
                throw new AssertionError(line + " failed on screen:\n" + start.texts(), e);
            }
            if (System.getProperty("start.debug") != null)
                System.out.println("== " + line + "\n" + start.texts());
        }
    }

    static void popup(String text) {
        PopupWindow window = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        View entry = window == null ? null : find(window.getContentView(), text);
        if (entry == null)
            throw new IllegalStateException("no popup entry " + text);
        while (!(entry.getParent() instanceof AbsListView))
            entry = (View) entry.getParent();
        AbsListView list = (AbsListView) entry.getParent();
        int position = list.getPositionForView(entry);
        list.performItemClick(entry, position, list.getItemIdAtPosition(position));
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

    static View find(View v, String text) {
        if (v instanceof TextView && text.equalsIgnoreCase(String.valueOf(((TextView) v).getText())))
            return v;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = find(((ViewGroup) v).getChildAt(i), text);
                if (found != null)
                    return found;
            }
        return null;
    }

    /** The new-building wizard from the dashboard at Berlin: a building from the first template, one floor and room. */
    static void createBuilding(Start start, String name, String floor) {
        steps(start, "tap Berlin", "wait 3", "tap btnDashboardAdd", "wait 3",
                "type txbName = " + name, "type txbStreet = Lindenstrasse", "type txbNumber = 12",
                "type txbZipCode = 10969", "type txbCity = Berlin", "tap btnNewLocationNext1", "wait 10",
                "tap btnNewLocationNext2", "wait 3", "tap btnNewLocationNext3", "wait 3",
                "tap btnTreeAdd", "popup Floor", "tap Floor", "type edtNodeValue = " + floor, "tap imbAccept",
                "tap btnTreeAdd", "popup Room", "tap btnNewLocationSave", "wait 5",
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
        steps(start, "tap Berlin", "wait 3", "until Aa Admin Edit House", "tap imbSettings",
                "popup Editaction edit location", "wait 5", "type txbName = Aa Admin Edited House", "type txbNumber = 14",
                "tap btnEditLocationSave", "wait 5", "until Dashboard header description", "until Aa Admin Edited House");
        String tree = gatewayTree();
        assertTrue(tree, tree.contains("Aa Admin Edited House") && !tree.contains("Aa Admin Edit House") && tree.contains("Head office"));
    }

    @Test
    public void editStructure() throws Exception {
        Start start = signedIn();
        createBuilding(start, "Admin Structure House", "Admin S Floor");
        steps(start, "tap Admin Structure House", "wait 3", "until Admin S Floor", "tap imbSettings",
                "popup Editaction edit structure", "wait 5", "tap btnDuplicate", "tap btnDelete", "tap Room 2",
                "type edtNodeValue = Admin S Room", "tap imbAccept", "tap btnTreeAdd", "popup Technical",
                "tap btnEditStructureSave", "wait 5", "until Dashboard header description", "tap Admin S Floor", "wait 3",
                "until Admin S Room");
        String tree = gatewayTree();
        assertTrue(tree, tree.contains("Admin S Room") && tree.contains("Technical"));
    }
}
