/*
 * Launches a ZXing capture activity from a fragment to scan barcodes. startScan checks the
 * fragment, turns the requested CodeFormat values into format names and passes them to
 * startActivityForResult. That method fills an IntentIntegrator with extras, sizes the scan area
 * from the screen, picks a scan orientation, builds the scan intent itself and copies every extra
 * onto it. The fragment receives the result under REQUEST_CODE. isLandscapeDisplay and getValue
 * serve the orientation choice only when the activity is not an OrientationProvider.
 */
package de.quadato.smokerapp.core.qrcode;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.Surface;
import android.view.WindowManager;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.DecodeHintType;

import de.quadato.common.collections.CollectionsUtil;
import de.quadato.common.exceptions.ArgumentNullException;
import de.quadato.common.globalization.Strings;
import de.quadato.common.types.Size;
import de.quadato.common.ui.ViewUtil;
import de.quadato.smokerapp.R;
import de.quadato.smokerapp.core.OrientationProvider;
import de.quadato.smokerapp.core.qrcode.integrator.IntentIntegrator;

import java.util.ArrayList;
import java.util.Collection;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

//#################################################################################################
// QR zxing API
//#################################################################################################
@SuppressWarnings("unused")
public final class QRCode
{
	//#################################################################################################
	// Fields
	//#################################################################################################
	private static final int REQUEST_CODE = 4919;
	private static final Map<DecodeHintType, Object> DECODING_HINTS = new HashMap<DecodeHintType, Object>() {{
		put(DecodeHintType.TRY_HARDER, true);
		put(DecodeHintType.POSSIBLE_FORMATS, EnumSet.of(BarcodeFormat.QR_CODE));
	}};

	//#################################################################################################
	// Methods
	//#################################################################################################
	/**
	 * Start the QR scan via ZXing library
	 * @param frag the fragment to use for the scanner. the hosting activity determines the scan orientation.
	 * @param formats The barcode formats to scan for. if null, QR and data-matrix codes are scanned for.
	 */
	public static void startScan(final Fragment frag, @Nullable final EnumSet<CodeFormat> formats)
			throws ArgumentNullException
	{
		if (frag == null)
			throw new ArgumentNullException("frag");
		final ArrayList<String> scanFormats;
		// Set.of has no fixed iteration order, so with the default formats the order of the names
		// in the joined list may vary.
		if (formats == null)
			scanFormats = CollectionsUtil.select(Set.of(CodeFormat.QR, CodeFormat.DataMatrix), CodeFormat::getValue);
		else
			scanFormats = CollectionsUtil.select(formats, CodeFormat::getValue);
		final String prompt = Strings.getString(R.string.qrcode_prompt);
		// The scan runs with beeping off and a result display duration of zero.
		startActivityForResult(frag, prompt, scanFormats, false, 0);
	}

	private static void startActivityForResult(
			Fragment context,
			@Nullable CharSequence prompt,
			@Nullable Collection<String> desiredBarcodeFormats,
			boolean beep,
			long durationMS
	)
	{
		// The integrator here only collects extras and formats; they are copied onto the intent
		// built further down.
		IntentIntegrator integrator = new IntentIntegrator(context.getActivity());
		if (prompt != null)
		{
			integrator.addExtra(prompt, "PROMPT_MESSAGE");
		}
		integrator.addExtra(durationMS, "RESULT_DISPLAY_DURATION_MS");
		// 425 remains the scan edge only when the fragment has no activity; otherwise it is
		// replaced below.
		int displayEdge = 425;
		integrator.addExtra(displayEdge, "SCAN_WIDTH");
		integrator.addExtra(displayEdge, "SCAN_HEIGHT");
		integrator.desiredBarcodeFormats = desiredBarcodeFormats;
		integrator.addExtra(beep, "BEEP_ENABLED");
		final FragmentActivity activity = context.getActivity();
		if (activity != null) {
			final Size scanSize = ViewUtil.getRealScreenSize(activity);
			final int minScanSize = Math.min(scanSize.width, scanSize.height);
			// Uses 240 when a third of the smaller screen side lies farther from 675 than the side
			// itself lies from 240, otherwise 675. For a side of 1080, |675 - 360| = 315 is not
			// greater than |1080 - 240| = 840, so 675 is used; for 480, 515 > 240 gives 240. The
			// division is integer division.
			displayEdge = Math.abs(675 - minScanSize / 3) > Math.abs(minScanSize - 240) ? 240 : 675;
			integrator.addExtra(displayEdge, "SCAN_WIDTH");
			integrator.addExtra(displayEdge, "SCAN_HEIGHT");
		}
		// An OrientationProvider sets the orientation extra to 1 when its orientation is fixed and
		// to 2 otherwise; any other activity gets 2 on a landscape display and 1 otherwise.
		if (activity instanceof OrientationProvider provider)
		{
            if (provider.isOrientationFixed())
				integrator.addExtra(1, "SCAN_ORIENTATION");
			else
				integrator.addExtra(2, "SCAN_ORIENTATION");
		}
		else
		{
			integrator.addExtra(isLandscapeDisplay(context) ? 2 : 1, "SCAN_ORIENTATION");
		}
		integrator.addExtra(beep, "BEEP_ENABLED");
		final Class<?> captureActivityClass;
		try
		{
			// The capture activity is looked up by name at runtime, so a missing ZXing Android
			// library shows up as a RuntimeException when a scan starts.
			captureActivityClass = Class.forName("com.journeyapps.barcodescanner.CaptureActivity");
		}
		catch (ClassNotFoundException e)
		{
			throw new RuntimeException("Could not find CaptureActivity. Make sure one of the zxing-android libraries are loaded.", e);
		}
		final Intent intent = new Intent(integrator.activity, captureActivityClass);
		intent.setAction("com.google.zxing.client.android.SCAN");
		// Names are joined with commas, e.g. QR_CODE,DATA_MATRIX; an empty collection gives an
		// empty string, and a null one leaves SCAN_FORMATS unset.
		if (integrator.desiredBarcodeFormats != null)
		{
			final StringBuilder builder = new StringBuilder();
			for (String format : integrator.desiredBarcodeFormats)
			{
				if (builder.length() > 0)
					builder.append(',');
				builder.append(format);
			}
			intent.putExtra("SCAN_FORMATS", builder.toString());
		}
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
		intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
		// Intent.putExtra is overloaded by type, so each boxed value is cast to pick the matching
		// overload. Any other value, such as the prompt CharSequence, is sent in its string form.
		for (Map.Entry<String, Object> entry : integrator.extras.entrySet())
		{
			final String key = entry.getKey();
			final Object value = entry.getValue();
			if (value instanceof Integer)
				intent.putExtra(key, (Integer) value);
			else if (value instanceof Long)
				intent.putExtra(key, (Long) value);
			else if (value instanceof Boolean)
				intent.putExtra(key, (Boolean) value);
			else if (value instanceof Double)
				intent.putExtra(key, (Double) value);
			else if (value instanceof Float)
				intent.putExtra(key, (Float) value);
			else if (value instanceof Bundle)
				intent.putExtra(key, (Bundle) value);
			else
				intent.putExtra(key, value.toString());
		}
		context.startActivityForResult(intent, REQUEST_CODE);
	}

	/**
	 * Reports whether the activity's display currently shows landscape or reverse landscape; with
	 * no activity the answer is false.
	 */
	private static boolean isLandscapeDisplay(final Fragment context)
	{
		final FragmentActivity activity = context.getActivity();
        if (activity != null)
        {
            final WindowManager windowManager = (WindowManager)activity.getSystemService(Context.WINDOW_SERVICE);
            final Configuration configuration = activity.getResources().getConfiguration();
            // A naturally portrait phone turned to 90 degrees reports a landscape configuration.
            // That matches neither test for a landscape natural position, so it uses the portrait
            // table and maps to SCREEN_ORIENTATION_LANDSCAPE, giving true.
            int rotation = windowManager.getDefaultDisplay().getRotation();
            final int screenOrientation;

            // Search for the natural position of the device
            if ((configuration.orientation == Configuration.ORIENTATION_LANDSCAPE &&
                    (rotation == Surface.ROTATION_0 || rotation == Surface.ROTATION_180)) ||
                    (configuration.orientation == Configuration.ORIENTATION_PORTRAIT &&
                            (rotation == Surface.ROTATION_90 || rotation == Surface.ROTATION_270)))
            {
                // Natural position is Landscape
                screenOrientation = getValue(rotation, Surface.ROTATION_0, ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, // Defined as 0 degrees which is Surface.ROTATION_0
                        Surface.ROTATION_90, ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT,
                        Surface.ROTATION_180, ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE,
                        Surface.ROTATION_270, ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
            else
            {
                // Natural position is Portrait
                screenOrientation = getValue(rotation,
                        Surface.ROTATION_0, ActivityInfo.SCREEN_ORIENTATION_PORTRAIT,
                        Surface.ROTATION_90, ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE,
                        Surface.ROTATION_180, ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT,
                        Surface.ROTATION_270, ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
            }
            // Landscape and reverse landscape both count as landscape.
            return screenOrientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE ||
                    screenOrientation == ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
        }
        return false;
	}

	/**
	 * Returns the value paired with the first matching rotation. A rotation that matches none
	 * gives SCREEN_ORIENTATION_UNSPECIFIED, which isLandscapeDisplay treats as not landscape.
	 */
	@SuppressWarnings("SameParameterValue")
	private static int getValue(final int surfaceRotation,
								final int surface1, final int returnValue1,
								final int surface2, final int returnValue2,
								final int surface3, final int returnValue3,
								final int surface4, final int returnValue4)
	{
		if (surfaceRotation == surface1)
			return returnValue1;
		if (surfaceRotation == surface2)
			return returnValue2;
		if (surfaceRotation == surface3)
			return returnValue3;
		if (surfaceRotation == surface4)
			return returnValue4;
		return ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
	}
}
