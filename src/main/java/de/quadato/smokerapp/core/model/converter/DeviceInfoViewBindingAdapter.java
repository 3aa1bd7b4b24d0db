/*
 * Passes the bound device, null included, straight to the DeviceInfoView's setDevice whenever the
 * view exists.
 */
package de.quadato.smokerapp.core.model.converter;

import androidx.databinding.BindingAdapter;

import de.quadato.iotapi.location.AugmentedDevice;
import de.quadato.smokerapp.datasetviews.deviceinfoview.DeviceInfoView;

public final class DeviceInfoViewBindingAdapter {

	@BindingAdapter("value")
	public static void bindDevice(DeviceInfoView view, AugmentedDevice device) {
		if (view != null) {
			view.setDevice(device);
		}
	}
}
