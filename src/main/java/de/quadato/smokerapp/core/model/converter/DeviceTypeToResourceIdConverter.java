/*
 * Maps a device type to a device icon and an event icon drawable id. getDeviceIconResId returns 0
 * for null and a generic device drawable for unlisted types, while getEventIconResId has no null
 * guard.
 */
package de.quadato.smokerapp.core.model.converter;

import androidx.annotation.DrawableRes;

import de.quadato.iotapi.devices.DeviceType;
import de.quadato.smokerapp.R;

public final class DeviceTypeToResourceIdConverter {

	@DrawableRes
	public static int getDeviceIconResId(DeviceType deviceType) {
		if (deviceType != null) {
			switch (deviceType) {
				case SmokeDetector:
					return R.drawable.smoke_device;

				case MotionDetector:
					return R.drawable.motion_device;

				// Temperature-humidity sensors use the outdoor device drawable.
				case TemperatureHumiditySensor:
					return R.drawable.outdoor_device;

				case OmsGateway:
					return R.drawable.swan_gateway_device;

				case Siren:
					return R.drawable.siren_device;

				case OmsHeatMeter:
					return R.drawable.heat_meter_device;

				case OmsHeatCostAllocator:
					return R.drawable.heat_cost_allocator_device;

				case OmsWarmWaterMeter:
					return R.drawable.warm_water_meter_device;

				case OmsWaterMeter:
					return R.drawable.water_meter_device;

				case OmsGasMeter:
					return R.drawable.gas_meter_device;

				// Both electricity meter variants share one drawable.
				case OmsElectricityMeter:
				case OmsElectricityMeterAdapter:
					return R.drawable.electricity_meter_device;

				case FireAlarmButton:
					return R.drawable.alarm_button_device;

				case PanicButton:
					return R.drawable.panic_button_device;

				case OmsSmokeDetector:
					return R.drawable.oms_smoke_device;

				case Mioty:
					return R.drawable.mioty_device;

				default:
					return R.drawable.device;
			}
		}

		return 0;
	}

	/**
	 * Smoke detectors and fire alarm buttons share the fire event icon, motion detectors get the
	 * motion icon, and every other type falls back to the reason-table header drawable. A null
	 * deviceType throws NullPointerException, since a Java switch on an enum dereferences its
	 * value.
	 */
	public static @DrawableRes int getEventIconResId(DeviceType deviceType) {
		switch (deviceType) {
			case SmokeDetector:
			case FireAlarmButton:
				return R.drawable.fire_event;

			case MotionDetector:
				return R.drawable.motion_event;

			default:
				return R.drawable.header_reason_table;
		}
	}
}
