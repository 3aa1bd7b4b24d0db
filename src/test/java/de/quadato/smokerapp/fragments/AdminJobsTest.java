package de.quadato.smokerapp.fragments;

import static org.junit.Assert.assertTrue;

import de.quadato.smokerapp.Start;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The building administration jobs, each run from the start as docs/steps/admin-*.txt runs it. */
@RunWith(RobolectricTestRunner.class)
public class AdminJobsTest {

    static Start signedIn() throws Exception {
        Start start = new Start();
        start.launch();
        start.steps("tap btnAccept", "wait 3", "type txbUserId = demo@example.com", "type txbPass = Demo-Passw0rd1",
                "tap btnLogin", "until Dashboard header description", "until Berlin");
        return start;
    }

    /** Runs the steps; on a failure shows what the screen showed. */
    static void steps(Start start, String... lines) {
        for (String line : lines) {
            try {
                start.step(line);
            } catch (RuntimeException e) {
                throw new AssertionError(line + " failed on screen:\n" + start.texts(), e);
            }
            if (System.getProperty("start.debug") != null)
                System.out.println("== " + line + "\n" + start.texts());
        }
    }

    @Test
    public void newBuildingFromTemplate() throws Exception {
        Start start = signedIn();
        steps(start, "tap Berlin", "wait 3", "tap btnDashboardAdd", "wait 3",
                "type txbName = Admin Test House", "type txbStreet = Lindenstrasse", "type txbNumber = 12",
                "type txbZipCode = 10969", "type txbCity = Berlin", "tap btnNewLocationNext1", "wait 10",
                "tap btnNewLocationNext2", "wait 3", "until Building", "tap Building", "tap btnNewLocationNext3", "wait 3",
                "tap btnNewLocationSave", "wait 5", "until Admin Test House");
        assertTrue(start.texts().contains("Admin Test House"));
    }
}
