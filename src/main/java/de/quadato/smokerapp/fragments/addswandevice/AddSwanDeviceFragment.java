/*
 * Runs a screen that registers a SWAN device under a gateway. On start it downloads the device
 * tree for the current building path, filtered by DeviceType.OmsGateway, and fills the gateway
 * combo box. On submit it validates the device number and key boxes and sends a registration
 * request. Both requests run through FragmentRetryExecutor subclasses held in fields, and a new
 * request first cancels the held one. State shared with the layout lives in
 * AddSwanDeviceFragmentData, which calls back into this fragment through PageCallback for key
 * validation, submit and cancel.
 */
package de.quadato.smokerapp.fragments.addswandevice;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import de.quadato.common.collections.CollectionsUtil;
import de.quadato.common.collections.ReadOnlyCollections;
import de.quadato.common.collections.observable.ItemBinding;
import de.quadato.common.navigation.waitdialog.WaitDialog;
import de.quadato.common.network.controller.Callback;
import de.quadato.common.network.controller.RequestToken;
import de.quadato.common.network.controller.Response;
import de.quadato.common.ui.validation.ValidationTriggers;
import de.quadato.common.util.StringUtil;
import de.quadato.iotapi.devices.CreateSwanDeviceRegistrationResponse;
import de.quadato.iotapi.devices.Device;
import de.quadato.iotapi.devices.DeviceTree;
import de.quadato.iotapi.devices.DeviceType;
import de.quadato.iotapi.devices.GetDeviceTreeResponse;
import de.quadato.smokerapp.R;
import de.quadato.smokerapp.core.BaseFragment;
import de.quadato.smokerapp.core.FragmentRetryExecutor;
import de.quadato.smokerapp.core.PathValidator;
import de.quadato.smokerapp.core.RetryExecutor;
import de.quadato.smokerapp.core.api.ControllerManager;
import de.quadato.smokerapp.core.model.NavigationItem;
import de.quadato.smokerapp.core.model.ViewModel;
import de.quadato.smokerapp.databinding.AddSwanDeviceScreenBinding;
import de.quadato.views.combobox.ComboBox;
import de.quadato.views.textbox.TextBox;
import de.quadato.views.textbox.TextBoxValidationRule;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

import unnamed.CoreUtils;
import unnamed.CommonHelpers;

public class AddSwanDeviceFragment extends BaseFragment implements PageCallback {
	/**
	 * Created in the constructor and handed to every binding, so it belongs to the fragment object
	 * rather than to one inflated view.
	 */
	public final AddSwanDeviceFragmentData data;
	/**
	 * The two boxes are set in onCreateView and the combo box in onViewCreated, so all three are
	 * null before the view exists. The response handlers check them for null, but submit assumes
	 * the view is there.
	 */
	public TextBox deviceNumberBox;
	public TextBox keyBox;
	public ComboBox gatewayComboBox;
	/**
	 * At most one of each is held, because every new request cancels the held executor before
	 * replacing it. downloadTreeExecutor is set back to null when a tree response arrives or the
	 * view is destroyed.
	 */
	public RegisterSwanDeviceExecutor registerExecutor;
	public DownloadDeviceTreeExecutor downloadTreeExecutor;

	/**
	 * Combo box index chosen after a reload when no gateway id is known.
	 */
	public static final int defaultSelection = 0;

	/**
	 * Seeds uuid and path from the global ViewModel. If there is a current device, both come from
	 * its full path, as node name and building name. Otherwise they come from the current
	 * navigation item's uuid and house uuid. A field is only written and notified when it differs.
	 * If there is no ViewModel, path stays null and onStart navigates back.
	 */
	public AddSwanDeviceFragment() {
		data = new AddSwanDeviceFragmentData(this);
		ViewModel viewModel = ViewModel.instance;
		if (viewModel != null) {
			Device device = viewModel.getDevice();
			if (device != null) {
				String fullPath = device.getFullPath();
				String uuid = PathValidator.getNodeName(fullPath);
				if (!StringUtil.equalsNullSafe(uuid, data.uuid)) {
					data.uuid = uuid;
					data.notifyPropertyChanged(288);
				}
				String path = PathValidator.getBuildingName(fullPath);
				if (!StringUtil.equalsNullSafe(path, data.path)) {
					data.path = path;
					data.notifyPropertyChanged(24);
				}
			} else {
				NavigationItem currentItem = viewModel.getCurrentItem();
				if (currentItem != null) {
					String uuid = currentItem.getUuid();
					if (!StringUtil.equalsNullSafe(uuid, data.uuid)) {
						data.uuid = uuid;
						data.notifyPropertyChanged(288);
					}
					String path = currentItem.getHouseUuid();
					if (!StringUtil.equalsNullSafe(path, data.path)) {
						data.path = path;
						data.notifyPropertyChanged(24);
					}
				}
			}
		}
	}

	/**
	 * An optional DEVICE_UUID argument preselects a tree. refreshSelection only runs when the
	 * has-uuid flag flips, so a null value on a fresh instance changes nothing except storing the
	 * null.
	 */
	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle arguments = getArguments();
		if (arguments != null) {
			final String DEVICE_UUID = "DEVICE_UUID";
			if (arguments.containsKey(DEVICE_UUID)) {
				String deviceUuid = arguments.getString(DEVICE_UUID);
				data.deviceUuid = deviceUuid;
				boolean hasDeviceUuid = deviceUuid != null;
				if (data.hasDeviceUuid != hasDeviceUuid) {
					data.hasDeviceUuid = hasDeviceUuid;
					data.notifyPropertyChanged(127);
					// trees is still empty at this point, so nothing matches and the state is
					// kept. The selection is applied for real when the tree download calls
					// refreshSelection again.
					data.refreshSelection();
				}
			}
		}
	}

	/**
	 * Inflates the data-bound layout, attaches the validation rules to the two text boxes and sets
	 * up the child device list.
	 */
	@Nullable
	@Override
	public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
							 @Nullable Bundle savedInstanceState) {
		Context context = getContext();
		AddSwanDeviceScreenBinding binding =
				DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.add_swan_device_screen, container, false);
		binding.setViewModel(ViewModel.instance);
		binding.setFragmentData(data);

		// Each rule below gets all three triggers, so a box is checked when it loses focus, when
		// its value changes and when validate() is called.
		ValidationTriggers.Trigger focusLost = ValidationTriggers.Trigger.FocusLost;
		ValidationTriggers.Trigger valueChanged = ValidationTriggers.Trigger.ValueChanged;
		ValidationTriggers.Trigger explicit = ValidationTriggers.Trigger.Explicit;

		deviceNumberBox = binding.txbDeviceNumber;
		TextBoxValidationRule.Builder deviceNumberRule = new TextBoxValidationRule.Builder();
		deviceNumberRule.nonEmpty(R.string.add_swan_device_txbDeviceNumber_regexValidation_error, focusLost,
				valueChanged, explicit);
		deviceNumberBox.addValidations(deviceNumberRule.rules);

		keyBox = binding.txbKey;
		TextBoxValidationRule.Builder keyRule = new TextBoxValidationRule.Builder();
		// A key must pass both rules: at least 32 characters long, and a hex string.
		keyRule.minLength(32, R.string.add_swan_device_txbKey_minLengthValidation_error, focusLost, valueChanged,
				explicit);
		keyRule.hexString(R.string.add_swan_device_txbKey_invalid_key_error, focusLost, valueChanged, explicit);
		keyBox.addValidations(keyRule.rules);

		// Each row binds one child Device of the selected tree. data.children is the observable
		// list that selectDeviceId clears and refills.
		binding.setItemBinding(ItemBinding.of(82, R.layout.add_swan_device_list_view_device));
		binding.setDevices(data.children);

		RecyclerView recyclerView = binding.recyclerView;
		// With nested scrolling off and auto-measure on, the list measures to its full content.
		// Change animations are turned off so that updating a row in place does not cross-fade.
		recyclerView.setNestedScrollingEnabled(false);
		RecyclerView.ItemAnimator itemAnimator = recyclerView.getItemAnimator();
		if (itemAnimator instanceof SimpleItemAnimator) {
			((SimpleItemAnimator)itemAnimator).setSupportsChangeAnimations(false);
		}
		RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
		if (layoutManager instanceof LinearLayoutManager) {
			layoutManager.setAutoMeasureEnabled(true);
		}

		return binding.getRoot();
	}

	@Override
	public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// The combo box is looked up in the view, not taken from the binding. Until this runs, the
		// tree response skips filling it.
		gatewayComboBox = view.findViewById(R.id.cmbGateway);
	}

	@Override
	public void onDestroyView() {
		// The pending download goes away with the view, and onStart creates a new one. The
		// register executor is left untouched.
		if (downloadTreeExecutor != null) {
			downloadTreeExecutor.dispose();
			downloadTreeExecutor = null;
		}
		super.onDestroyView();
	}

	@Override
	public void onStart() {
		// Every start downloads the tree again. Without a building path there is nothing to load,
		// so the screen goes back.
		super.onStart();
		String path = data.path;
		if (path == null) {
			goBackwards();
		} else {
			if (downloadTreeExecutor != null) {
				// A download still running from an earlier start is cancelled before it is
				// replaced.
				downloadTreeExecutor.cancel();
			}
			downloadTreeExecutor = new DownloadDeviceTreeExecutor(this, path);
			downloadTreeExecutor.retry();
		}
	}

	/**
	 * Fetches the OMS gateway trees under devicePath behind a wait dialog. On a response it
	 * refills the fragment's trees, restores or picks a gateway and clears both text box errors.
	 */
	public static final class DownloadDeviceTreeExecutor extends FragmentRetryExecutor {
		public final String devicePath;

		public DownloadDeviceTreeExecutor(AddSwanDeviceFragment target, String devicePath) {
			// Dismissing the wait dialog leaves the screen for the dashboard, as
			// DismissContinuation below shows.
			super(target, new DismissContinuation());
			setErrorTextId(R.string.request_error_dialog_title);
			setDefaultRetryText();
			this.devicePath = devicePath;
		}

		@Override
		public void initialize(BaseFragment target) {
			AddSwanDeviceFragment fragment = (AddSwanDeviceFragment)target;
			super.initialize(fragment);
			// A null target is rejected with IllegalStateException after the base class has been
			// initialised.
			if (fragment == null) {
				throw new IllegalStateException("instance is null");
			}
		}

		/**
		 * Closes the dialog, posts a Dashboard fragment event on the default EventBus and returns
		 * true in every case.
		 */
		public static final class DismissContinuation implements RetryExecutor.DismissContinuation {
			@Override
			public boolean handleDismiss(@NonNull Object instance, @NonNull WaitDialog waitDialog) {
				AddSwanDeviceFragment realInstance = (AddSwanDeviceFragment)instance;
				waitDialog.dismiss();
				CoreUtils.postFragmentEvent("Dashboard", EventBus.getDefault());
				return true;
			}
		}

		@Override
		public RequestToken startRequest(@NonNull WaitDialog progressDialog, @NonNull Callback callback) {
			// Without a controller manager no request is sent, and null is returned as the token.
			ControllerManager controllerManager = (ControllerManager)ViewModel.select(ViewModel::getControllerManager);
			if (controllerManager != null) {
				// When showWaitDialog returns false, the dialog is shown directly here.
				if (!CommonHelpers.showWaitDialog(progressDialog, null, R.string.add_swan_device_downloading_devices)) {
					progressDialog.show();
				}
				return controllerManager.getDevices().getDeviceTree(devicePath, DeviceType.OmsGateway, callback);
			}
			return null;
		}

		@Override
		public void onRequestFailed(int requestCode, @NonNull Throwable error, @Nullable BaseFragment fragment) {
			super.onRequestFailed(requestCode, error, (AddSwanDeviceFragment)fragment);
		}

		@Override
		public void onResponse(int requestCode, @Nullable Response response, @Nullable BaseFragment target,
							   @Nullable WaitDialog progressDialog) {
			GetDeviceTreeResponse treeResponse = (GetDeviceTreeResponse)response;
			AddSwanDeviceFragment fragment = (AddSwanDeviceFragment)target;
			if ((treeResponse != null) && (fragment != null)) {
				// Clearing the field marks the download as finished, so the next onStart or
				// registration creates a fresh executor instead of cancelling this one.
				fragment.downloadTreeExecutor = null;

				AddSwanDeviceFragmentData data = fragment.data;
				// The gateway chosen before the reload is kept aside, because refreshSelection can
				// change deviceId.
				String lastSelectedId = data.deviceId;
				ArrayList<DeviceTree> deviceTrees = data.trees;
				deviceTrees.clear();
				// The list is refilled in place, so data keeps the same ArrayList instance.
				// refreshSelection then matches the DEVICE_UUID argument against the new trees.
				deviceTrees.addAll(CollectionsUtil.copyReadOnly(treeResponse));
				data.refreshSelection();
				String deviceId = data.deviceId;
				// A kept gateway wins over the one refreshSelection picked. For example, if
				// deviceId was "B" before the reload and refreshSelection selects "A", the combo
				// box index is looked up for "B".
				if (lastSelectedId != null) {
					deviceId = lastSelectedId;
				}
				ComboBox gatewayComboBox = fragment.gatewayComboBox;
				if (gatewayComboBox != null) {
					// The items are the trees' device ids in the order of trees, so an item index
					// equals a tree index.
					gatewayComboBox.setItems(CollectionsUtil.copyReadOnly(ReadOnlyCollections.asReadOnlyCollection(
							CollectionsUtil.select(deviceTrees, DeviceTree::getDeviceId))));
					ComboBox comboBox = fragment.gatewayComboBox;
					// Flag 4 checks for a selection, flag 2 checks for valid text, and otherwise
					// any non-empty text counts. setItems has just cleared the box, so it is empty
					// by that rule and gets the kept gateway, else the first one.
					int flags = comboBox.behaviour;
					boolean empty;
					if ((flags & 4) == 0) {
						if ((flags & 2) == 0) {
							empty = comboBox.getText().isEmpty();
						} else {
							empty = comboBox.validationRuleCollection.firstError(comboBox.getText(), ValidationTriggers.Trigger.Explicit) != null;
						}
					} else {
						empty = comboBox.getSelection() == null;
					}
					if (empty) {
						// With no gateway id known, index 0 is selected. Otherwise the id's
						// position among the freshly listed device ids is selected.
						if (deviceId == null) {
							fragment.gatewayComboBox.setSelectedIndex(defaultSelection);
						} else {
							fragment.gatewayComboBox.setSelectedIndex(
									ReadOnlyCollections.asReadOnlyCollection(
											CollectionsUtil.select(deviceTrees, DeviceTree::getDeviceId)).
									indexOf(deviceId));
						}
					}
				}
				// Both box errors are cleared after each reload, so the fields emptied by a
				// registration start without error text.
				TextBox keyBox = fragment.keyBox;
				if (keyBox != null) {
					keyBox.setError(null);
				}
				TextBox deviceNumberBox = fragment.deviceNumberBox;
				if (deviceNumberBox != null) {
					deviceNumberBox.setError(null);
				}
			}
			// The dialog is dismissed whether or not the response and fragment were usable.
			if (progressDialog != null) {
				progressDialog.dismiss();
			}
		}
	}

	/**
	 * Called by setKeyEnabled when the flag changes. An enabled key is validated at once and shows
	 * any error, while a disabled key shows none.
	 */
	@Override
	public void updateKeyError() {
		if (data.keyEnabled) {
			if (keyBox != null) {
				keyBox.setError(keyBox.validate());
			}
		} else {
			if (keyBox != null) {
				keyBox.setError(null);
			}
		}
	}

	/**
	 * Sends one registration with the serial, target path, parent tree uuid and an optional key.
	 * On a response it reloads the tree and resets the form.
	 */
	public static final class RegisterSwanDeviceExecutor extends FragmentRetryExecutor {
		public final String path;
		public final String serial;
		public final String parentUuid;
		public final String key;

		public RegisterSwanDeviceExecutor(AddSwanDeviceFragment target, String path,
										  String parentUuid, String serial, @Nullable String key) {
			// Its own DismissContinuation does the same as the download's: it closes the dialog
			// and goes to the dashboard.
			super(target, new DismissContinuation());
			this.path = path;
			this.serial = serial;
			this.parentUuid = parentUuid;
			this.key = key;
			setErrorTextId(R.string.request_error_dialog_title);
			setDefaultRetryText();
		}

		@Override
		public void initialize(BaseFragment target) {
			AddSwanDeviceFragment fragment = (AddSwanDeviceFragment)target;
			super.initialize(fragment);
			if (fragment == null) {
				throw new IllegalStateException("instance is null");
			}
		}

		public static final class DismissContinuation implements RetryExecutor.DismissContinuation {
			@Override
			public boolean handleDismiss(@NonNull Object instance, @NonNull WaitDialog waitDialog) {
				AddSwanDeviceFragment realInstance = (AddSwanDeviceFragment)instance;
				waitDialog.dismiss();
				CoreUtils.postFragmentEvent("Dashboard", EventBus.getDefault());
				return true;
			}
		}

		@Override
		public RequestToken startRequest(@NonNull WaitDialog progressDialog, @NonNull Callback callback) {
			ControllerManager controllerManager = (ControllerManager)ViewModel.select(ViewModel::getControllerManager);
			if (controllerManager != null) {
				if (!CommonHelpers.showWaitDialog(progressDialog, null, R.string.add_swan_device_registering_device)) {
					progressDialog.show();
				}
				// The API takes the serial first, then path, parent uuid and key. This differs
				// from the constructor's order.
				return controllerManager.getDevices().createSwanDeviceRegistration(serial, path, parentUuid, key,
						callback);
			}
			return null;
		}

		@Override
		public void onRequestFailed(int requestCode, @NonNull Throwable error, @Nullable BaseFragment fragment) {
			super.onRequestFailed(requestCode, error, (AddSwanDeviceFragment)fragment);
		}

		@Override
		public void onResponse(int requestCode, @Nullable Response response, @Nullable BaseFragment target,
							   @Nullable WaitDialog progressDialog) {
			CreateSwanDeviceRegistrationResponse registrationResponse = (CreateSwanDeviceRegistrationResponse)response;
			AddSwanDeviceFragment fragment = (AddSwanDeviceFragment)target;
			// On any response that reaches a fragment, the tree is downloaded again, the serial
			// and key are emptied and the key is disabled.
			if (fragment != null) {
				if (fragment.downloadTreeExecutor != null) {
					fragment.downloadTreeExecutor.cancel();
				}
				AddSwanDeviceFragmentData data = fragment.data;
				fragment.downloadTreeExecutor = new DownloadDeviceTreeExecutor(fragment, data.path);
				fragment.downloadTreeExecutor.retry();
				if (!StringUtil.equalsNullSafe("", data.serial)) {
					data.serial = "";
					data.notifyPropertyChanged(87);
				}
				if (!StringUtil.equalsNullSafe("", data.key)) {
					data.key = "";
					data.notifyPropertyChanged(188);
				}
				// If the key was enabled, this also clears its error through updateKeyError.
				data.setKeyEnabled(false);
			}
			if (progressDialog != null) {
				progressDialog.dismiss();
			}
		}
	}

	/**
	 * Cancel does the same as pressing the back key.
	 */
	@Override
	public void onCancelRequested() {
		onBackKeyPressed();
	}

	/**
	 * Both boxes are validated and show their errors before anything is sent. The key only counts
	 * when it is enabled, and a disabled key is sent as null.
	 */
	@Override
	public void submit() {
		String deviceNumberError = deviceNumberBox.validate();
		deviceNumberBox.setError(deviceNumberError);
		String keyError = null;
		if (data.keyEnabled) {
			keyError = keyBox.validate();
			keyBox.setError(keyError);
		}
		if ((deviceNumberError == null) && (keyError == null)) {
			// A registration still running is cancelled, so only the latest submit stays in
			// flight.
			if (registerExecutor != null) {
				registerExecutor.cancel();
			}
			registerExecutor = new RegisterSwanDeviceExecutor(this, data.uuid, data.treeUuid,
					data.serial, data.keyEnabled ? data.key : null);
			registerExecutor.retry();
		}
	}
}
