/*
 * Holds the screen's observable state: the downloaded gateway trees, the selected gateway with its
 * child devices, and the form's path, uuid, serial and key. selectDeviceId and refreshSelection
 * keep deviceId, treeUuid, selectedDevice and children in step with trees, and they notify only
 * when a value differs. Button clicks and key toggling are forwarded to the owning page through
 * PageCallback.
 */
package de.quadato.smokerapp.fragments.addswandevice;

import androidx.annotation.Nullable;
import androidx.databinding.BaseObservable;
import androidx.databinding.ObservableArrayList;

import de.quadato.common.collections.CollectionsUtil;
import de.quadato.common.types.Predicate;
import de.quadato.common.util.StringUtil;
import de.quadato.iotapi.devices.Device;
import de.quadato.iotapi.devices.DeviceTree;
import de.quadato.smokerapp.core.PathValidator;
import de.quadato.smokerapp.core.api.UuidPredicate;

import java.util.ArrayList;
import java.util.Objects;

public final class AddSwanDeviceFragmentData extends BaseObservable {
	/**
	 * May be null, and every call through it is guarded.
	 */
	public final PageCallback callback;
	/**
	 * Filled by the tree download, which clears and refills it in place rather than replacing it.
	 */
	public final ArrayList<DeviceTree> trees;
	public String path;
	public String uuid;
	public String serial;
	public String deviceId;
	public String key;
	public boolean keyEnabled;
	public boolean hasDeviceUuid;
	public String deviceUuid;
	public String treeUuid;
	public Device selectedDevice;
	/**
	 * Child devices of the selected tree, observed by the list in the layout.
	 */
	public final ObservableArrayList<Device> children;


	public AddSwanDeviceFragmentData(PageCallback callback) {
		new ArrayList<>();
		trees = new ArrayList<>();
		children = new ObservableArrayList<>();
		this.callback = callback;
	}

	/**
	 * Makes the tree with the given device id current, and treeUuid, deviceId, children and
	 * selectedDevice all follow it. An id not found among trees clears all of them, so deviceId
	 * ends null rather than holding the unknown id. An id equal to the current one does nothing.
	 */
	public void selectDeviceId(@Nullable String deviceId) {
		if (!Objects.equals(deviceId, this.deviceId)) {
			DeviceTree deviceTree = (DeviceTree) CollectionsUtil.findFirst(trees, new DevicePredicate(deviceId));
			treeUuid = (deviceTree == null) ? null : deviceTree.getUuid();
			this.deviceId = (deviceTree == null) ? null : deviceTree.getDeviceId();
			notifyPropertyChanged(299);
			children.clear();
			if (deviceTree != null) {
				children.addAll(CollectionsUtil.copyReadOnly(deviceTree.getChildren()));
			}
			if (!Objects.equals(deviceTree, this.selectedDevice)) {
				this.selectedDevice = deviceTree;
				notifyPropertyChanged(134);
			}
		}
	}

	/**
	 * Changing the flag makes the page validate the key again. Enabling it therefore shows an
	 * error at once for a key shorter than 32 characters.
	 */
	public void setKeyEnabled(boolean enabled) {
		if (enabled != this.keyEnabled) {
			this.keyEnabled = enabled;
			notifyPropertyChanged(105);
			if (callback != null) {
				callback.updateKeyError();
			}
		}
	}

	/**
	 * With a device uuid, the matching tree is selected, its node name is copied into uuid and its
	 * building name into path. If no tree matches, the current state is kept. Without a device
	 * uuid, the selection is cleared.
	 */
	public void refreshSelection() {
		if (hasDeviceUuid) {
			DeviceTree deviceTree = (DeviceTree) CollectionsUtil.findFirst(trees, UuidPredicate.ofUuid(deviceUuid));
			if (deviceTree != null) {
				selectDeviceId(deviceTree.getDeviceId());
				String uuid = PathValidator.getNodeName(deviceTree.getFullPath());
				if (!StringUtil.equalsNullSafe(uuid, this.uuid)) {
					this.uuid = uuid;
					notifyPropertyChanged(288);
				}
				String path = PathValidator.getBuildingName(deviceTree.getFullPath());
				if (!StringUtil.equalsNullSafe(path, this.path)) {
					this.path = path;
					notifyPropertyChanged(24);
				}
			}
		} else {
			selectDeviceId(null);
		}
	}

	public void onCancelClicked() {
		if (callback != null) {
			callback.onCancelRequested();
		}
	}

	public void onSubmitClicked() {
		if (callback != null) {
			callback.submit();
		}
	}

	/**
	 * Matches a tree by comparing its device id with the stored one; a null element never matches.
	 */
	public static final class DevicePredicate implements Predicate {
		public final String deviceId;

		public DevicePredicate(String deviceId) {
			this.deviceId = deviceId;
		}

		@Override
		public boolean test(Object o) {
			Device deviceTree = (DeviceTree) o;
			return (deviceTree != null) ? StringUtil.equalsNullSafe(deviceTree.getDeviceId(), deviceId) : false;
		}
	}
}
