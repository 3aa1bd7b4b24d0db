/*
 * Maps a device status reason to resource ids: singular and plural alarm titles, an alarm icon and
 * a description string. The title, plural and icon lookups group the four temperature reasons
 * under one temperature entry and handle only alarm, temperature, motion and panic reasons. All
 * four methods throw ArgumentNullException for a null reason instead of returning a fallback.
 */
package de.quadato.smokerapp.core.model.converter;

import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;

import de.quadato.common.exceptions.ArgumentNullException;
import de.quadato.iotapi.devices.DeviceStatusReason;
import de.quadato.smokerapp.R;

public final class DeviceStatusReasonToResourceIdConverter {

	/**
	 * Any reason other than alarm, temperature, motion or panic gets the blank string, so callers
	 * receive an empty title rather than an exception.
	 */
	@StringRes
	public static int getAlarmTitleResId(DeviceStatusReason value) {
		if (value == null) {
			throw new ArgumentNullException("value");
		}

		// Room-temperature low/high and the high/low temperature alarms fall through to one shared
		// temperature title.
		switch (value) {
			case Alarm:
				return R.string.devicestatusreason_alarm_alarm;

			case RoomTemperatureLow:
			case RoomTemperatureHigh:
			case HighTemperatureAlarm:
			case LowTemperatureAlarm:
				return R.string.devicestatusreason_alarm_temperature_alarm;

			case MotionAlarm:
				return R.string.devicestatusreason_alarm_motion_alarm;

			case PanicAlarm:
				return R.string.devicestatusreason_alarm_panic_alarm;

			default:
				return R.string.blank;
		}
	}

	/**
	 * Mirrors getAlarmTitleResId case for case with plural strings; keeping the two switches
	 * aligned keeps singular and plural titles consistent for each reason.
	 */
	@StringRes
	public static int getAlarmPluralTitleResId(DeviceStatusReason value) {
		if (value == null) {
			throw new ArgumentNullException("value");
		}

		switch (value) {
			case Alarm:
				return R.string.devicestatusreason_alarm_alarms;

			case RoomTemperatureLow:
			case RoomTemperatureHigh:
			case HighTemperatureAlarm:
			case LowTemperatureAlarm:
				return R.string.devicestatusreason_alarm_temperature_alarms;

			case MotionAlarm:
				return R.string.devicestatusreason_alarm_motion_alarms;

			case PanicAlarm:
				return R.string.devicestatusreason_alarm_panic_alarms;

			default:
				return R.string.blank;
		}
	}

	/**
	 * Returns 0 for reasons without an alarm icon, which DeviceAlarmsToResourceIdConverter passes
	 * on as no drawable; panic alarms reuse the multiple-alarms drawable.
	 */
	@DrawableRes
	public static int getIconResId(DeviceStatusReason value) {
		if (value == null) {
			throw new ArgumentNullException("value");
		}

		switch (value) {
			case Alarm:
				return R.drawable.fire_alarm;

			case RoomTemperatureLow:
			case RoomTemperatureHigh:
			case HighTemperatureAlarm:
			case LowTemperatureAlarm:
				return R.drawable.temperature_alarm;

			case MotionAlarm:
				return R.drawable.motion_alarm;

			case PanicAlarm:
				return R.drawable.multiple_alarms;

			default:
				return 0;
		}
	}

	/**
	 * Gives listed reasons a dedicated description, and any unlisted reason leaves the switch and
	 * gets the generic OK string instead of throwing.
	 */
	@StringRes
	public static int getDescriptionResId(DeviceStatusReason value) {
		if (value == null) {
			throw new ArgumentNullException("value");
		}

		switch (value) {
			case PreRegister:
				return R.string.devicestatusreason_preregister;

			case Register:
				return R.string.devicestatusreason_register;

			case Decommission:
				return R.string.devicestatusreason_decommission;

			case Alarm:
				return R.string.devicestatusreason_alarm;

			case SirenMalfunction:
				return R.string.devicestatusreason_siren_malfunction;

			case Inactive:
				return R.string.devicestatusreason_inactive;

			case Tampered:
				return R.string.devicestatusreason_tampered;

			case EndOfLife:
				return R.string.devicestatusreason_end_of_life;

			case Acknowledged:
				return R.string.devicestatusreason_acknowledged;

			case BatteryLow:
				return R.string.devicestatusreason_battery_low;

			case NotReporting:
				return R.string.devicestatusreason_not_reporting;

			case SmokeChamber:
				return R.string.devicestatusreason_smokechamber;

			case SmokeOpenings:
				return R.string.devicestatusreason_smoke_openings;

			case Decommissioned:
				return R.string.devicestatusreason_decommissioned;

			case AlarmAcknowledged:
				return R.string.devicestatusreason_alarm_acknowledged;

			// Unlike the title and icon lookups, each temperature reason gets its own description
			// here, so low and high room temperature read differently from the temperature alarms.
			case RoomTemperatureLow:
				return R.string.devicestatusreason_room_temperature_low;

			case RoomTemperatureHigh:
				return R.string.devicestatusreason_room_temperature_high;

			case EnvironmentObstacles:
				return R.string.devicestatusreason_environment_obstacles;

			case AlarmAutomaticallyAcknowledged:
				return R.string.devicestatusreason_alarm_automatically_acknowledged;

			case AutomaticallyAcknowledged:
				return R.string.devicestatusreason_automatically_acknowledged;

			case MultipleAlarmAcknowledged:
				return R.string.devicestatusreason_multiple_alarm_acknowledged;

			case WatchDogReset:
				return R.string.devicestatusreason_watchdog_reset;

			case MultipleWatchdogAcknowledged:
				return R.string.devicestatusreason_multiple_watchdog_reset;

			case MotionAlarm:
				return R.string.devicestatusreason_motion_alarm;

			case Motion:
				return R.string.devicestatusreason_motion;

			case ButtonPressed:
				return R.string.devicestatusreason_button_pressed;

			case ParameterError:
				return R.string.devicestatusreason_parameter_error;

			case ParameterReceived:
				return R.string.devicestatusreason_parameter_received;

			case UpdateStart:
				return R.string.devicestatusreason_update_start;

			case UpdateError:
				return R.string.devicestatusreason_update_error;

			case AcFailed:
				return R.string.devicestatusreason_ac_failed;

			case AcRestored:
				return R.string.devicestatusreason_ac_restored;

			case BatteryDead:
				return R.string.devicestatusreason_battery_dead;

			case BatteryDeadRestored:
				return R.string.devicestatusreason_battery_dead_restored;

			case BatteryRestored:
				return R.string.devicestatusreason_battery_restored;

			case EnvironmentChanged:
				return R.string.devicestatusreason_environment_changed;

			case HardwareError:
				return R.string.devicestatusreason_hardware_error;

			case InstallationProcess:
				return R.string.devicestatusreason_installation_process;

			case HighTemperatureAlarm:
				return R.string.devicestatusreason_high_temperature_alarm;

			case LowTemperatureAlarm:
				return R.string.devicestatusreason_low_temperature_alarm;

			case MoldRisk:
				return R.string.devicestatusreason_mold_risk_high;

			case SwanConfigStored:
				return R.string.devicestatusreason_swan_config_stored;

			case DataForwardingSuccess:
				return R.string.devicestatusreason_data_forwarding_success;

			case FtpDataForwardingFailed:
				return R.string.devicestatusreason_ftp_data_forwarding_failed;

			case EmailDataForwardingFailed:
				return R.string.devicestatusreason_email_data_forwarding_failed;

			case PanicAlarm:
				return R.string.devicestatusreason_panic_alarm;

			case OmsDataCorrupted:
				return R.string.devicestatusreason_oms_data_corrupted;

		}

		// Reached for any reason without a case above; the switch has no default branch, so it
		// exits normally into this fallback.
		return R.string.devicestatusreason_ok;
	}

}
