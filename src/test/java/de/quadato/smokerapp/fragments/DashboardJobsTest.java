package de.quadato.smokerapp.fragments;

import static org.junit.Assert.assertTrue;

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
            start.steps("tap btnAccept", "wait 3", "type txbUserId = demo@example.com", "type txbPass = Demo-Passw0rd1",
                    "tap btnLogin", "until Dashboard header description", "until Header active2");
        } catch (IllegalStateException e) {
            show(start, "failed");
            throw e;
        }
        return start;
    }

    static void show(Start start, String what) {
        System.out.println("=== " + what + "\n" + start.texts());
    }

    @Test
    public void overview() throws Exception {
        Start start = signIn();
        show(start, "after sign-in");
        start.steps("tap lnkList", "wait 4");
        show(start, "list");
        start.steps("tap lnkMap", "wait 3");
        show(start, "map");
        start.steps("tap lnkTiles", "tap Head office", "wait 4");
        show(start, "building");
        start.steps("tap Ground floor", "wait 4");
        show(start, "floor");
        start.steps("tap Kitchen", "wait 4");
        show(start, "room");
        assertTrue(start.texts().contains("Demo Facility GmbH"));
    }
}
