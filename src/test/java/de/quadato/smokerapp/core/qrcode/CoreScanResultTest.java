/*
 * Checks how IntentIntegrator.parseActivityResult turns an activity result into a scan result. The
 * scanned text comes through only when the request code is the scanner's and the result is
 * RESULT_OK.
 */
package de.quadato.smokerapp.core.qrcode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.content.Intent;

import de.quadato.smokerapp.core.qrcode.integrator.IntentIntegrator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The scanner's answer as the dashboard and the setup dialogs read it (request 4919 from QRCode). */
@RunWith(RobolectricTestRunner.class)
public class CoreScanResultTest {
    @Test
    public void onlyTheScannersRequestCarriesTheScannedText() {
        Intent data = new Intent().putExtra("SCAN_RESULT", "IMEI:356938035643809;");

        assertEquals("IMEI:356938035643809;", IntentIntegrator.parseActivityResult(4919, Activity.RESULT_OK, data).contents);
        // A cancelled result still yields a result object, but its contents are null even though
        // the intent carries SCAN_RESULT.
        assertNull(IntentIntegrator.parseActivityResult(4919, Activity.RESULT_CANCELED, data).contents);
        // Any other request code yields no result object at all, so a null return tells a caller
        // the result was not the scanner's.
        assertNull(IntentIntegrator.parseActivityResult(1, Activity.RESULT_OK, data));
    }
}
