package de.quadato.smokerapp.fragments;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import de.quadato.smokerapp.Start;

/** The dashboard's jobs, each from the start (sign-in) on the gateway stand-in's seed. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DashboardJobsTest {

    static Start signIn() throws Exception {
        Start start = new Start();
        start.launch();
        try {
            if (start.find("btnAccept") != null) // the terms are asked for on the first start only
                start.steps("tap btnAccept", "wait 3");
            start.steps("type txbUserId = demo@example.com", "type txbPass = Demo-Passw0rd1",
                    "tap btnLogin", "until Dashboard header description", "until Header active2");
        } catch (IllegalStateException e) {
            show(start, "failed");
            throw e;
        }
        return start;
    }

    static void show(Start start, String what) {
        System.out.println("=== " + what + "\n" + start.texts());
        if (System.getProperty("dbg") != null) dump(start.activity.getWindow().getDecorView(), "");
    }

    static void dump(View v, String indent) {
        if (v.getVisibility() != View.VISIBLE) return;
        String id = "";
        try { id = v.getId() != View.NO_ID ? v.getResources().getResourceEntryName(v.getId()) : ""; } catch (Exception e) { }
        System.out.println(indent + v.getClass().getSimpleName() + " " + id + " " + v.getWidth() + "x" + v.getHeight() + (v instanceof android.widget.TextView ? " '" + ((android.widget.TextView) v).getText() + "'" : ""));
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) dump(((ViewGroup) v).getChildAt(i), indent + " ");
    }

    @Test
    public void overview() throws Exception {
        Start start = signIn();
        assertTrue(start.texts().contains("Demo Facility GmbH")); // the company's card with its statistics
        start.steps("tap lnkList", "wait 4");
        assertTrue(start.texts().contains("10000002")); // every device of the company
        start.steps("tap lnkMap", "wait 3", "tap lnkTiles");
        start.steps("tap btnToggleNavigation", "wait 1", "tap Head office", "wait 4");
        show(start, "building");
        assertTrue(start.texts().contains("Ground floor"));
        start.steps("tap btnToggleNavigation", "wait 1", "tap Kitchen", "wait 4");
        show(start, "room");
        assertTrue(start.texts().contains("30000001")); // a room lists its devices
    }

    @Test
    public void deviceDetail() throws Exception {
        Start start = signIn();
        start.steps("tap lnkList", "wait 4", "tap 10000003", "wait 4");
        show(start, "device");
        assertTrue(start.texts().contains("Alarm"));
        start.steps("tap btnDeviceAcknowledge", "wait 4");
        show(start, "acknowledged");
        assertFalse(start.texts().contains("Alarm"));
        start.steps("back", "tap 20000001", "wait 4", "tap btnDeviceMeasurands", "wait 4");
        show(start, "measurands");
        start.steps("back", "wait 1", "tap btnDeviceDownload", "wait 3");
        show(start, "report");
    }

    @Test
    public void alarms() throws Exception {
        Start start = signIn();
        start.steps("tap iconsLayout", "wait 4");
        show(start, "alarms");
        assertTrue(start.texts().contains("10000001"));
    }
}
