/*
 * Data-binding adapters that push the selected navigation item and a device-status filter into a
 * DeviceListView.
 */
package de.quadato.smokerapp.core.model.converter;

import androidx.databinding.BindingAdapter;

import de.quadato.common.util.MiscUtil;
import de.quadato.iotapi.devices.DeviceStatus;
import de.quadato.smokerapp.core.model.NavigationItem;
import de.quadato.smokerapp.datasetviews.devicelistview.DeviceListView;

import java.util.EnumSet;

public final class DeviceListViewBindingAdapter {

	@BindingAdapter("item")
	public static void bindItem(DeviceListView view, NavigationItem item) {
		if (view != null) {
			view.setValue(item);
		}
	}


	@BindingAdapter("filter")
	public static void bindFilter(DeviceListView view, EnumSet<DeviceStatus> deviceFilter) {
		// A null filter is ignored rather than cleared, and setDeviceFilter runs only when the
		// set's contents differ from the view's current filter, so rebinding an equal set changes
		// nothing.
		if (view != null && deviceFilter != null && !MiscUtil.enumSetsEqual(deviceFilter, view.getDeviceFilter())) {
			view.setDeviceFilter(deviceFilter);
		}
	}
}
