/*
 * A dialog fragment offers two ways to add a device: scanning, or typing a device number.
 * onViewCreated creates one Listener, wires it to the scan button and to the number box, and adds
 * non-empty and range validation to that box. Pressing Go with input that passes validation opens
 * RegisterDeviceDialog with the typed number and dismisses this dialog. A click that reaches the
 * listener starts a scan when the hosting context is a ScanProvider, then dismisses. onDestroyView
 * disposes the listener.
 */
package de.quadato.smokerapp.dialog.adddevicedialog;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import de.quadato.common.types.callbacks.WeakOnClickListener;
import de.quadato.common.ui.validation.ConditionalValidationRule;
import de.quadato.common.ui.validation.Validation;
import de.quadato.common.ui.validation.ValidationTriggers;
import de.quadato.smokerapp.R;
import de.quadato.smokerapp.core.ScanProvider;
import de.quadato.smokerapp.core.customdialog.CustomDialogFragment;
import de.quadato.smokerapp.dialog.registerdevicedialog.RegisterDeviceDialog;
import de.quadato.views.autosizeimagebutton.AutoSizeImageButton;
import de.quadato.views.textbox.TextBox;
import de.quadato.views.textbox.TextBoxValidationRule;

import unnamed.TileClickListener;

public class AddDeviceDialog extends CustomDialogFragment {
	public static final int NO_FLAGS = 0;

	public Listener listener;

	/* ================
	   = Constructors =
	   ================ */

	public AddDeviceDialog() {
		setAllowEnterTransitionOverlap(true);
		setRetainInstance(false);
		waitDialogEnabled = true;
		// Unlike ChooseDeviceDialog, this dialog is not drawn at full width.
		fullWidth = false;
	}

	/* =========================
	   = BINDINGS AND LISTENER =
	   ========================= */

	@Nullable
	@Override
	public final View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup screenParent, @Nullable Bundle savedInstanceState) {
		// attachToRoot is false, so the fragment attaches the returned view itself.
		return inflater.inflate(R.layout.add_device_dialog_screen, screenParent, false);
	}

	@Override
	public final void onDestroyView() {
		// Each created view gets its own Listener in onViewCreated, so the old one is disposed
		// here before the view goes.
		if (listener != null) {
			listener.dispose();
			listener = null;
		}

		super.onDestroyView();
	}

	@Override
	public final void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		listener = new Listener(this);

		// This layout gets its own TileClickListener, not the shared Listener, so clicks on it do
		// not reach onViewClicked.
		View addDeviceLayout= view.findViewById(R.id.addDeviceLayout);
		if (addDeviceLayout != null)
			addDeviceLayout.setOnClickListener(new TileClickListener(0));

		AutoSizeImageButton imbScan = (AutoSizeImageButton)view.findViewById(R.id.imbScan);
		if (imbScan != null)
			imbScan.setOnClickListener(listener);

		TextBox txbDeviceNumber = (TextBox)view.findViewById(R.id.txbDeviceNumber);
		if (txbDeviceNumber != null) {
			txbDeviceNumber.setOnEditorActionListener(listener);

			TextBoxValidationRule.Builder deviceNumberRules = new TextBoxValidationRule.Builder();
			// The same three triggers and the same message apply to both rules below.
			ValidationTriggers.Trigger[] triggers = {ValidationTriggers.Trigger.FocusLost,
					ValidationTriggers.Trigger.EditorActionGo,
					ValidationTriggers.Trigger.Explicit};
			// The upper bound 9999999999 is the largest ten-digit number, so larger values fail
			// with the same message as the other rules.
			// The range rule also checks that the text is a whole number.
			deviceNumberRules.range(null, 9999999999L, R.string.add_device_dialog_txbDeviceNumber_validation, triggers);
			// Both rules are gathered in one builder and added in one call.
			deviceNumberRules.nonEmpty(R.string.add_device_dialog_txbDeviceNumber_validation, triggers);
			txbDeviceNumber.addValidations(deviceNumberRules.rules);
		}
	}

	/* ===============
	   = CONTRACTORS =
	   =============== */

	public static final class Listener extends WeakOnClickListener implements TextBox.OnEditorActionListener {
		public Listener(final AddDeviceDialog referent) {
			super(referent);
		}

		@Override
		public final boolean onImeAction(@NonNull TextBox v, int actionId) {
			// The referent may be null, and then the action is reported as not handled.
			AddDeviceDialog referent = (AddDeviceDialog)getReferent();
			if (referent != null) {
				// HINT: user pressed 'GO'
				if (actionId == EditorInfo.IME_ACTION_GO && v.validate() == null) {
					// use value from text-box

					String deviceNumber = v.getText();

					// The typed text is passed on as it stands; the second argument is left null.
					CustomDialogFragment.showDialog(new RegisterDeviceDialog(deviceNumber, null));
					referent.dismiss();

					return true;
				}
			}

			return false;
		}

		@Override
		public final void onViewClicked(@NonNull final View view, @Nullable Object referent) {
			AddDeviceDialog instance = (AddDeviceDialog)referent;
			if (instance != null) {
				Context context = instance.getContext();

				// Only the scan button starts a scan, and only when the context implements
				// ScanProvider. The dialog is dismissed below on every click either way.
				if (view.getId() == R.id.imbScan) {
					if (context instanceof ScanProvider) {
						((ScanProvider) context).startScan();
					}
				}

				instance.dismiss();
			}
		}
	}
}
