/*
 * A dialog fragment shows one button per device type and opens the matching setup flow when one is
 * tapped. onViewCreated keeps the content layout and both scroll views in fields, wires every
 * button to a single ButtonClickListener, and sets the OMS button's visibility.
 * updateContentOrientation moves the content between a vertical and a horizontal scroll view,
 * following isOrientationFixed; it runs after view creation and on each onLayoutChanged. Each
 * handled click opens a dialog or posts an event, then dismisses this dialog.
 */
package de.quadato.smokerapp.dialog.choosedevicedialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;

import de.quadato.common.types.callbacks.WeakOnClickListener;
import de.quadato.common.ui.ViewUtil;
import de.quadato.common.util.MiscUtil;
import de.quadato.smokerapp.R;
import de.quadato.smokerapp.core.customdialog.CustomDialogFragment;
import de.quadato.smokerapp.dialog.adddevicedialog.AddDeviceDialog;
import de.quadato.smokerapp.dialog.panicbuttonsetupdialog.PanicButtonSetupDialog;
import de.quadato.smokerapp.dialog.smokedetectorsetupdialog.SmokeDetectorSetupDialog;
import de.quadato.smokerapp.dialog.swandevicesetupdialog.SwanDeviceSetupDialog;

import org.greenrobot.eventbus.EventBus;

import unnamed.CoreUtils;

public class ChooseDeviceDialog extends CustomDialogFragment {
	public ButtonClickListener buttonClickListener;
	public LinearLayout contentLayout;
	public ScrollView verticalScroll;
	public HorizontalScrollView horizontalScroll;
	/**
	 * Read only in onViewCreated, so it must be set before the view is created to affect the OMS
	 * button.
	 */
	public boolean omsDeviceVisible;
	public boolean layoutChanged;
	public boolean autoSizeDialog;

	public ChooseDeviceDialog() {
		setAllowEnterTransitionOverlap(true);
		setRetainInstance(false);
		waitDialogEnabled = true;
		layoutChanged = true;
		fullWidth = true;
		autoSizeDialog = false;
	}

	/* ===============
	   = CONTRACTORS =
	   =============== */

	@Override
	public final void onLayoutChanged() {
		// Each layout change re-checks the orientation; if it already matches,
		// updateContentOrientation moves nothing.
		updateContentOrientation();
	}

	/* =================
	   = IMPLEMENTATIONS
	   ================= */

	public final void updateContentOrientation() {
		// contentLayout is null until onViewCreated runs, and then nothing is moved.
		if (contentLayout != null) {
			boolean oldIsVertical = contentLayout.getOrientation() == LinearLayout.VERTICAL;
			boolean newIsVertical = isOrientationFixed();
			// Content is moved only when its current orientation differs from the wanted one, so
			// repeated calls do nothing. With no ViewGroup parent, nothing is moved either.
			if (oldIsVertical != newIsVertical) {
				ViewGroup viewParent = contentLayout.getParent() instanceof ViewGroup ? (ViewGroup) contentLayout.getParent() : null;
				if (viewParent != null) {
					// move the content into the scroll view matching the new orientation
					ViewGroup newParent = isOrientationFixed() ? verticalScroll : horizontalScroll;
					ViewGroup.LayoutParams params = contentLayout.getLayoutParams();
					// Example: content that is horizontal inside horizontalScroll, with
					// isOrientationFixed now true, gets width MATCH_PARENT and height
					// WRAP_CONTENT, turns vertical and goes into verticalScroll; the reverse case
					// swaps both sizes.
					params.width= isOrientationFixed() ? ViewGroup.LayoutParams.MATCH_PARENT : ViewGroup.LayoutParams.WRAP_CONTENT;
					params.height = isOrientationFixed() ? ViewGroup.LayoutParams.WRAP_CONTENT : ViewGroup.LayoutParams.MATCH_PARENT;
					// It must leave its old parent before addView, because Android refuses to add
					// a view that still has a parent. The params object is changed first and then
					// reused for the new parent.
					ViewUtil.removeFromParent(contentLayout);
					contentLayout.setOrientation(newIsVertical ? LinearLayout.VERTICAL : LinearLayout.HORIZONTAL);
					newParent.addView(contentLayout, params);
				}
			}
		}

		isOrientationFixed();
	}

	/* =========================
	   = BINDINGS AND LISTENER =
	   ========================= */

	@Nullable
	@Override
	public final View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup screenParent, @Nullable Bundle savedInstanceState) {
		return inflater.inflate(R.layout.choose_device_dialog_screen, screenParent, false);
	}

	/**
	 * The listener is disposed with the view that onViewCreated gave it to.
	 */
	@Override
	public final void onDestroyView() {
		// The listener is disposed here, and onViewCreated makes a new one for each new view.
		if (buttonClickListener != null) {
			buttonClickListener.dispose();
			buttonClickListener = null;
		}

		super.onDestroyView();
	}

	@Override
	public final void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		// Kept in fields so updateContentOrientation can move the content later; these fields are
		// not cleared in onDestroyView.
		contentLayout = (LinearLayout)view.findViewById(R.id.chooseDialogContentLayout);
		horizontalScroll = (HorizontalScrollView)view.findViewById(R.id.scvContentHorizontal);
		verticalScroll = (ScrollView)view.findViewById(R.id.scvContentVertical);

		// All device buttons share this one listener, which tells them apart by view id.
		buttonClickListener = new ButtonClickListener(this);

		AppCompatImageButton imbSmokeDetector = (AppCompatImageButton)view.findViewById(R.id.imbSmokeDetector);
		if (imbSmokeDetector != null)
			imbSmokeDetector.setOnClickListener(buttonClickListener);

		AppCompatImageButton imbAlarmButton = (AppCompatImageButton)view.findViewById(R.id.imbAlarmButton);
		if (imbAlarmButton != null)
			imbAlarmButton.setOnClickListener(buttonClickListener);

		AppCompatImageButton imbMotionDetector = (AppCompatImageButton)view.findViewById(R.id.imbMotionDetector);
		if (imbMotionDetector != null)
			imbMotionDetector.setOnClickListener(buttonClickListener);

        AppCompatImageButton imbHumidityDetector = (AppCompatImageButton)view.findViewById(R.id.imbHumidityDetector);
        if (imbHumidityDetector != null)
            imbHumidityDetector.setOnClickListener(buttonClickListener);

		AppCompatImageButton imbPanicButton = (AppCompatImageButton)view.findViewById(R.id.imbPanicButton);
		if (imbPanicButton != null)
			imbPanicButton.setOnClickListener(buttonClickListener);

		AppCompatImageButton imbSwanGatewayDevice = (AppCompatImageButton)view.findViewById(R.id.imbSwanGatewayDevice);
		if (imbSwanGatewayDevice != null)
			imbSwanGatewayDevice.setOnClickListener(buttonClickListener);

		AppCompatImageButton imbOmsDevice = (AppCompatImageButton)view.findViewById(R.id.imbOmsDevice);
		if (imbOmsDevice != null)
			imbOmsDevice.setOnClickListener(buttonClickListener);

		// The OMS button's visibility follows omsDeviceVisible as it is at view creation.
		MiscUtil.setVisibilityByFlag(imbOmsDevice, omsDeviceVisible);

		// Places the content in the scroll view matching the current orientation before the dialog
		// is shown.
		updateContentOrientation();
	}

	/* =======================
	   = INNER TYPES & ENUMS =
	   ======================= */

	public static final class ButtonClickListener extends WeakOnClickListener {
		public ButtonClickListener(ChooseDeviceDialog referent) {
			super(referent);
		}

		@Override
		public final void onViewClicked(@NonNull View view, @Nullable final Object referent) {
			// The referent may be null, and then nothing is opened and the dialog is not
			// dismissed.
			ChooseDeviceDialog instance = (ChooseDeviceDialog)referent;
			if (instance != null) {
				int id = view.getId();

				if (id == R.id.imbSmokeDetector) {
					CustomDialogFragment.showDialog(new SmokeDetectorSetupDialog());
				} else if (id == R.id.imbSwanGatewayDevice) {
					CustomDialogFragment.showDialog(new SwanDeviceSetupDialog());
				} else if (id == R.id.imbPanicButton) {
					CustomDialogFragment.showDialog(new PanicButtonSetupDialog());
				} else if (id == R.id.imbOmsDevice) {
					// The OMS button opens no dialog; it posts the "AddSwanDevice" event on the
					// default EventBus.
					CoreUtils.postFragmentEvent("AddSwanDevice", EventBus.getDefault());
				} else {
					// Every other id, including the alarm, motion and humidity buttons, opens the
					// generic AddDeviceDialog.
					CustomDialogFragment.showDialog(new AddDeviceDialog());
				}

				// The dialog is dismissed after every handled click, once the next dialog has been
				// shown or the event posted.
				instance.dismiss();
			}
		}
	}
}
