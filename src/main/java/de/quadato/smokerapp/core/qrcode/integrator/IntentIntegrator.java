/*
 * parseActivityResult checks the request code and result code before reading the SCAN_RESULT
 * string extra; an instance only collects the activity, extras and formats.
 */
package de.quadato.smokerapp.core.qrcode.integrator;

import android.app.Activity;
import android.content.Intent;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

/**
 * Holds what QRCode puts into the scan intent, and reads the scanner's answer.
 */
public final class IntentIntegrator {
	/** The request code QRCode starts the scanner with. */
	public static final int REQUEST_CODE = 4919;

	public final Activity activity;
	public final Map<String, Object> extras = new HashMap<>();
	public Collection<String> desiredBarcodeFormats;

	public IntentIntegrator(Activity activity) {
		this.activity = activity;
	}

	/**
	 * The value comes before the key; a repeated key overwrites the earlier value, and the
	 * instance is returned for chaining.
	 */
	public final IntentIntegrator addExtra(Object value, String key) {
		extras.put(key, value);
		return this;
	}

	/**
	 * @return null when the result is not the scanner's; a result without contents when the scan was cancelled.
	 */
	public static IntentResult parseActivityResult(int requestCode, int resultCode, Intent intent) {
		if (requestCode != REQUEST_CODE)
			return null;
		// Any result code other than RESULT_OK, or a null intent, lands here.
		if (resultCode != Activity.RESULT_OK || intent == null)
			return new IntentResult(null);
		// Contents can still be null when RESULT_OK arrives without a SCAN_RESULT extra.
		return new IntentResult(intent.getStringExtra("SCAN_RESULT"));
	}
}
