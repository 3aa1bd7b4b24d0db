/*
 * Holds the display state of a device info screen as public fields that a data-binding layout
 * observes, and raises a change notification only when a value actually changes. updateFromHistory
 * turns a DeviceHistory into formatted texts and flags, or resets them when the history is null.
 * It ends by calling setStatusReason, which derives the alarm flag and the reason text. The static
 * name helpers serve the maintenanceState binding adapter, which renders a HeartbeatEvent's status
 * as localized text with placeholders filled in. postEditDeviceEvent posts an edit request on the
 * default EventBus for a few device types.
 */
package de.quadato.smokerapp.datasetviews.deviceinfoview;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.BaseObservable;
import androidx.databinding.Bindable;
import androidx.databinding.BindingAdapter;

import de.quadato.common.globalization.Strings;
import de.quadato.common.util.DateUtil;
import de.quadato.common.util.MiscUtil;
import de.quadato.common.util.StringUtil;
import de.quadato.iotapi.devices.BatteryState;
import de.quadato.iotapi.devices.Device;
import de.quadato.iotapi.devices.DeviceHistory;
import de.quadato.iotapi.devices.DeviceStatus;
import de.quadato.iotapi.devices.DeviceStatusReason;
import de.quadato.iotapi.devices.DeviceType;
import de.quadato.iotapi.devices.HeartbeatEvent;
import de.quadato.smokerapp.R;
import de.quadato.smokerapp.core.api.events.FragmentInteractionEvent;
import de.quadato.smokerapp.core.model.converter.BatteryStateToResourceIdConverter;
import de.quadato.smokerapp.core.model.converter.DeviceSignalLevelToResourceIdConverter;
import de.quadato.smokerapp.core.model.converter.DeviceStatusReasonToResourceIdConverter;
import de.quadato.views.autosizetextview.AutoSizeTextView;

import java.util.Date;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;

/**
 * Fields are public and other classes write some of them directly. GlobalOnScrollListener does
 * this with headerCollapsed and then calls notifyPropertyChanged itself. A direct write that skips
 * the matching notification leaves bound views showing stale values. The integer arguments to
 * notifyPropertyChanged are generated binding property ids and must match the field being changed.
 */
public final class DeviceInfoViewData extends BaseObservable {
    /**
     * Starts as null, unlike the other texts, until updateFromHistory sets it, using "" for a
     * missing uuid or a null history. It is the argument of the EditDevice interaction event.
     */
    public String deviceUuid;

    /**
     * When this has no text, postEditDeviceEvent returns without posting.
     */
    public String deviceId = "";

    /**
     * Null before the first update and after an update with a null history. It is set without a
     * change notification, and postEditDeviceEvent and the measurand check read it.
     */
    public DeviceType deviceType;

    /**
     * Time of the event returned by getLastEvent, in "HH:mm, dd.MM.yy" form, or empty when the
     * history has no events.
     */
    public String lastEventDateText = "";

    /**
     * One of three things: the start time of an active alarm, the short date of the last alarm, or
     * a "no alert" or "pending config" text.
     */
    public String lastAlarmText = "";

    public String nodeName = "";

    /**
     * Toggled by GlobalOnScrollListener as the scroll position passes the header.
     */
    public boolean headerCollapsed;

    public boolean hasMeasurands = false;

    /**
     * When true, the scroll listener stops posting LoadMoreEvent.
     */
    public boolean lastPageLoaded = false;

    public boolean hasDecommissionPermission;

    public boolean hasDownloadPermission;

    public boolean hasChangeDevicePermission;

    /**
     * Kept at 0 or above by setCurrentPage.
     */
    public int currentPage = 0;

    /**
     * Kept at 1 or above by setPageSize.
     */
    public int pageSize = 1;

    public String signalLevelText = "";

    public String createdDateText = "";

    /**
     * Exposes headerCollapsed to the layout. Its notifications come from the scroll listener,
     * which writes the field directly.
     */
    @Bindable
    public final boolean getHeaderCollapsed() {
        return headerCollapsed;
    }

    /**
     * One decimal place with a "°C" suffix, or empty when the device type has no temperature or no
     * usable reading exists.
     */
    public String temperatureText = "";

    /**
     * Filled only by setStatusReason. It is "-" once a reason has been cleared back to null.
     */
    public String statusReasonText = "";

    public String firmwareVersionText = "";

    public String batteryStateText = "";

    /**
     * Changed only in setStatusReason. updateFromHistory reports whether this flag flipped during
     * its run.
     */
    public boolean alarmActive;

    @Nullable
    public DeviceStatusReason statusReason = null;

    public BatteryState batteryState = BatteryState.Unknown;

    /**
     * Negative input is clamped, so -3 stores 0. Setting the same page again sends no
     * notification.
     */
    public final void setCurrentPage(final int currentPage) {
        final int page = Math.max(0, currentPage);
        if (this.currentPage != page) {
            this.currentPage = page;
            notifyPropertyChanged(184);
        }
    }

    /**
     * Zero or negative input becomes 1, so a page size of 0 can never be stored through this
     * setter.
     */
    public final void setPageSize(final int pageSize) {
        final int page = Math.max(1, pageSize);
        if (page != this.pageSize) {
            this.pageSize = page;
            notifyPropertyChanged(263);
        }
    }

    /**
     * Binding adapter for the maintenanceState attribute. It does nothing when the view or the
     * event is null. It maps the event's status reason to a string resource, refines some reasons
     * by the event's device status, and then fills in placeholders.
     */
    @BindingAdapter("maintenanceState")
    public static void bindMaintenanceState(@Nullable AutoSizeTextView textView, @Nullable HeartbeatEvent device) {
        if (textView != null && device != null) {
            int stateResId = 0;
            // Switching on an enum throws NullPointerException when the value is null, so the
            // event must carry a status reason.
            switch (device.getStatusReason()) {
                case EnvironmentObstacles:
                    stateResId = R.string.deviceInfoView_devicestatusreason_environmentobstacles;
                    break;
                case Motion:
                    stateResId = R.string.deviceInfoView_devicestatusreason_motion;
                    break;
                // The same reason produces three texts, chosen by device status: Error gives
                // depleted, Warning gives low, and any other status gives restored.
                case BatteryLow:
                    boolean isError = device.getDeviceStatus() == DeviceStatus.Error;
                    boolean isWarning = device.getDeviceStatus() == DeviceStatus.Warning;
                    if (isError) {
                        stateResId = R.string.deviceInfoView_devicestatusreason_battery_depleted;
                    }
                    else if (isWarning) {
                        stateResId = R.string.deviceInfoView_devicestatusreason_batterylow;
                    }
                    else {
                        stateResId = R.string.deviceInfoView_devicestatusreason_batteryrestored;
                    }
                    break;
                case SirenMalfunction:
                    stateResId = R.string.deviceInfoView_devicestatusreason_sirenmalfunction;
                    break;
                case Alarm:
                    stateResId = R.string.deviceInfoView_devicestatusreason_alarm;
                    break;
                case AlarmAcknowledged:
                    stateResId = R.string.deviceInfoView_devicestatusreason_alarmacknowleged;
                    break;
                case AlarmAutomaticallyAcknowledged:
                    stateResId = R.string.deviceInfoView_devicestatusreason_alarmautomaticallyacknowleged;
                    break;
                // Error status selects the multiple-not-reporting text and Warning the single one.
                // Any other status uses the smoke-chamber string.
                case NotReporting:
                    boolean isNotReportingError = device.getDeviceStatus() == DeviceStatus.Error;
                    boolean isNotReportingWarning = device.getDeviceStatus() == DeviceStatus.Warning;
                    if (isNotReportingError) {
                        stateResId = R.string.deviceInfoView_devicestatusreason_notreporting_multiple;
                    }
                    else if (isNotReportingWarning) {
                        stateResId = R.string.deviceInfoView_devicestatusreason_notreporting;
                    }
                    else {
                        stateResId = R.string.deviceInfoView_devicestatusreason_smokechamber;
                    }
                    break;
                case MotionAlarm:
                    stateResId = R.string.deviceInfoView_devicestatusreason_motion_alarm;
                    break;
                case Inactive:
                    stateResId = R.string.deviceInfoView_devicestatusreason_inactive;
                    break;
                case Ok:
                    stateResId = R.string.deviceInfoView_devicestatusreason_ok;
                    break;
                case PreRegister:
                    stateResId = R.string.deviceInfoView_devicestatusreason_preregister;
                    break;
                case Register:
                    stateResId = R.string.deviceInfoView_devicestatusreason_register;
                    break;
                case Tampered:
                    stateResId = R.string.deviceInfoView_devicestatusreason_tampered;
                    break;
                case EndOfLife:
                    stateResId = R.string.deviceInfoView_devicestatusreason_endoflife;
                    break;
                case SmokeChamber:
                    stateResId = R.string.deviceInfoView_devicestatusreason_smokechamber;
                    break;
                case SmokeOpenings:
                    stateResId = R.string.deviceInfoView_devicestatusreason_smokeopenings;
                    break;
                case WatchDogReset:
                    stateResId = R.string.deviceInfoView_devicestatusreason_watchdogreset;
                    break;
                // For both room temperature reasons, Error status picks the plain low or high
                // text. Any other status picks the below-normal or above-normal text.
                case RoomTemperatureLow:
                    boolean isError1 = device.getDeviceStatus() == DeviceStatus.Error;
                    if (isError1) {
                        stateResId = R.string.deviceInfoView_devicestatusreason_roomtemperaturelow;
                    }
                    else {
                        stateResId = R.string.deviceInfoView_devicestatusreason_roomtemperaturebelownormal;
                    }
                    break;
                case RoomTemperatureHigh:
                    boolean isError2 = device.getDeviceStatus() == DeviceStatus.Error;
                    if (isError2) {
                        stateResId = R.string.deviceInfoView_devicestatusreason_roomtemperaturehigh;
                    }
                    else {
                        stateResId = R.string.deviceInfoView_devicestatusreason_roomtemperatureabovenormal;
                    }
                    break;
                case MultipleAlarmAcknowledged:
                    stateResId = R.string.deviceInfoView_devicestatusreason_multiplealarmacknowledged;
                    break;
                case MultipleWatchdogAcknowledged:
                    stateResId = R.string.deviceInfoView_devicestatusreason_multiplewatchdogacknowledged;
                    break;
                case Acknowledged:
                    stateResId = R.string.deviceInfoView_devicestatusreason_acknowledged;
                    break;
                case AutomaticallyAcknowledged:
                    stateResId = R.string.deviceInfoView_devicestatusreason_automaticallyacknowledged;
                    break;
                // Both enum constants share one text.
                case Decommissioned:
                case Decommission:
                    stateResId = R.string.deviceInfoView_devicestatusreason_decommission;
                    break;
                case ButtonPressed:
                    stateResId = R.string.deviceInfoView_devicestatusreason_button_pressed;
                    break;
                case ParameterError:
                    stateResId = R.string.deviceInfoView_devicestatusreason_parameter_error;
                    break;
                case ParameterReceived:
                    stateResId = R.string.deviceInfoView_devicestatusreason_parameter_received;
                    break;
                case UpdateStart:
                    stateResId = R.string.deviceInfoView_devicestatusreason_update_start;
                    break;
                case UpdateError:
                    stateResId = R.string.deviceInfoView_devicestatusreason_update_error;
                    break;
                case AcFailed:
                    stateResId = R.string.deviceInfoView_devicestatusreason_ac_failed;
                    break;
                case AcRestored:
                    stateResId = R.string.deviceInfoView_devicestatusreason_ac_restored;
                    break;
                case BatteryDead:
                    stateResId = R.string.deviceInfoView_devicestatusreason_battery_dead;
                    break;
                case BatteryDeadRestored:
                    stateResId = R.string.deviceInfoView_devicestatusreason_battery_dead_restored;
                    break;
                case BatteryRestored:
                    stateResId = R.string.deviceInfoView_devicestatusreason_battery_restored;
                    break;
                case HardwareError:
                    stateResId = R.string.deviceInfoView_devicestatusreason_hardware_error;
                    break;
                case EnvironmentChanged:
                    stateResId = R.string.deviceInfoView_devicestatusreason_environment_changed;
                    break;
                case LowTemperatureAlarm:
                    stateResId = R.string.deviceInfoView_devicestatusreason_low_temperature_alarm;
                    break;
                case HighTemperatureAlarm:
                    stateResId = R.string.deviceInfoView_devicestatusreason_high_temperature_alarm;
                    break;
                case InstallationProcess:
                    stateResId = R.string.deviceInfoView_devicestatusreason_installation_in_progress;
                    break;
                case MoldRisk:
                    stateResId = R.string.deviceInfoView_devicestatusreason_mold_risk_high;
                    break;
                case SwanConfigStored:
                    stateResId = R.string.deviceInfoView_devicestatusreason_swan_config_stored;
                    break;
                case DataForwardingSuccess:
                    stateResId = R.string.deviceInfoView_devicestatusreason_swan_data_forwarding_success;
                    break;
                case FtpDataForwardingFailed:
                    stateResId = R.string.deviceInfoView_devicestatusreason_ftp_data_forwarding_failed;
                    break;
                case EmailDataForwardingFailed:
                    stateResId = R.string.deviceInfoView_devicestatusreason_email_data_forwarding_failed;
                    break;
                case OmsDataCorrupted:
                    stateResId = R.string.deviceInfoView_devicestatusreason_oms_data_corrupted;
                    break;
                case PanicAlarm:
                    stateResId = R.string.deviceInfoView_devicestatusreason_panic_alarm;
                    break;
                // Reasons without a listed case show the blank resource.
                default:
                    stateResId = R.string.blank;
                    break;
            }

            if (stateResId != 0) {
                // {{email}} is always replaced with the creator's email. The device-type and
                // alarm-type placeholders are replaced only when the text contains them. The
                // lower-case form gets the lower-case name and the capitalised form gets the
                // capitalised name, so "{{DeviceType}}" and "{{deviceType}}" in one text receive
                // different variants.
                String text = StringUtil.replaceAll(Strings.getString(stateResId), "{{email}}", device.getCreatedByEmail());
                if (StringUtil.containsOptionalIgnoreCase(text, "{{deviceType}}", true)) {
                    text = StringUtil.replaceAll(text, "{{deviceType}}", deviceTypeName(device.getDeviceType(), false));
                    text = StringUtil.replaceAll(text, "{{DeviceType}}", deviceTypeName(device.getDeviceType(), true));
                }

                if (StringUtil.containsOptionalIgnoreCase(text, "{{alarmType}}", true)) {
                    text = StringUtil.replaceAll(text, "{{alarmType}}", alarmTypeName(device.getDeviceType(), false));
                    text = StringUtil.replaceAll(text, "{{AlarmType}}", alarmTypeName(device.getDeviceType(), true));
                }

                MiscUtil.setTextIfChanged(textView, text);
            }

        }


    }

    /**
     * Returns a localized alarm-type name. isCapital chooses between the two variants of each
     * string. A null type, or any type other than the three listed, gives the unknown text.
     */
    @NonNull
    public static String alarmTypeName(@Nullable final DeviceType deviceType, final boolean isCapital) {
        if (deviceType == null) {
            return Strings.getString(isCapital ? R.string.deviceInfoView_AlarmType_unknown : R.string.deviceInfoView_alarmType_unknown);
        }

        switch (deviceType) {
            case SmokeDetector:
                return Strings.getString(isCapital ? R.string.deviceInfoView_AlarmType_smoke : R.string.deviceInfoView_alarmType_smoke);
            case TemperatureHumiditySensor:
                return Strings.getString(isCapital ? R.string.deviceInfoView_AlarmType_temperature : R.string.deviceInfoView_alarmType_temperature);
            case MotionDetector:
                return Strings.getString(isCapital ? R.string.deviceInfoView_AlarmType_motion : R.string.deviceInfoView_alarmType_motion);
            default:
                return Strings.getString(isCapital ? R.string.deviceInfoView_AlarmType_unknown : R.string.deviceInfoView_alarmType_unknown);
        }
    }

    /**
     * Returns a localized device-type name, with isCapital choosing the variant. PanicButton uses
     * the same motion-sensor strings as MotionDetector. A null or unlisted type gives the unknown
     * text.
     */
    @NonNull
    public static String deviceTypeName(@Nullable final DeviceType deviceType, final boolean isCapital) {
        if (deviceType == null) {
            return Strings.getString(isCapital ? R.string.deviceInfoView_DeviceType_unknown : R.string.deviceInfoView_deviceType_unknown);
        }

        switch (deviceType) {
            case TemperatureHumiditySensor:
                return Strings.getString(isCapital ? R.string.deviceInfoView_DeviceType_temperature_humidity_sensor : R.string.deviceInfoView_deviceType_temperature_humidity_sensor);
            case SmokeDetector:
                return Strings.getString(isCapital ? R.string.deviceInfoView_DeviceType_smoke_detector : R.string.deviceInfoView_deviceType_smoke_detector);
            case MotionDetector:
                return Strings.getString(!isCapital ? R.string.deviceInfoView_deviceType_motion_sensor : R.string.deviceInfoView_DeviceType_motion_sensor);
            case PanicButton:
                return Strings.getString(!isCapital ? R.string.deviceInfoView_deviceType_motion_sensor : R.string.deviceInfoView_DeviceType_motion_sensor);
            default:
                return Strings.getString(isCapital ? R.string.deviceInfoView_DeviceType_unknown : R.string.deviceInfoView_deviceType_unknown);
        }
    }

    /**
     * Prefers the battery state stored on the device. Only when that is Unknown and events exist
     * does it fall back to the state of the event returned by getLastEvent, which may itself be
     * Unknown. A null history gives Unknown.
     */
    @NonNull
    public static BatteryState resolveBatteryState(@Nullable final DeviceHistory history) {
        if (history != null) {
            BatteryState batteryState = history.getDevice().getBatteryState();
            if (batteryState == BatteryState.Unknown && !history.getEvents().isEmpty()) {
                batteryState = history.getLastEvent().getBatteryState();
            }

            return batteryState;
        }

        return BatteryState.Unknown;
    }

    /**
     * Refreshes every display field from the history. Each value is normalised from null to "",
     * compared with the current value, and notified only when it differs. Returns true only when
     * alarmActive flipped during this call, which lets callers react to an alarm starting or
     * ending.
     */
    public final boolean updateFromHistory(@Nullable final DeviceHistory history) {
        final boolean oldAlarmState = alarmActive;
        final String emptyText = "";

        if (history != null) {
            // Set before the remaining steps, because the measurand check near the end reads this
            // field.
            this.deviceType = history.getDevice().getDeviceType();

            String newUuid = history.getDevice().getUuid();
            if (newUuid == null)
                newUuid = emptyText;
            if (!StringUtil.equalsNullSafe(newUuid, this.deviceUuid)) {
                this.deviceUuid = newUuid;
                notifyPropertyChanged(94);
            }

            String newDeviceId = history.getDevice().getDeviceId();
            if (newDeviceId == null)
                newDeviceId = emptyText;
            if (!StringUtil.equalsNullSafe(newDeviceId, this.deviceId)) {
                this.deviceId = newDeviceId;
                notifyPropertyChanged(87);
            }

            String newNodeName = history.getDevice().getNodeName();
            if (newNodeName == null)
                newNodeName = emptyText;
            if (!StringUtil.equalsNullSafe(newNodeName, this.nodeName)) {
                this.nodeName = newNodeName;
                notifyPropertyChanged(241);
            }

            // The resolved battery state passes through a converter that returns a resource id,
            // and the text of that resource is displayed.
            final String newBatteryStateText = Strings.getString(BatteryStateToResourceIdConverter.convert(resolveBatteryState(history)));
            String batteryStateText = newBatteryStateText != null ? newBatteryStateText : emptyText;
            if (!batteryStateText.equals(this.batteryStateText)) {
                this.batteryStateText = batteryStateText;
                notifyPropertyChanged(22);
            }

            BatteryState newBatteryState = resolveBatteryState(history);
            if (newBatteryState == null) {
                newBatteryState = BatteryState.Unknown;
            }

            if (newBatteryState != this.batteryState) {
                this.batteryState = newBatteryState;
                notifyPropertyChanged(23);
            }

            String newTemperatureText = "";
            // Room temperature is preferred, with the plain temperature used when it is NaN. If
            // both are NaN, the text stays empty. Locale.ROOT keeps the decimal point whatever the
            // device locale is, so 21.46 becomes "21.5°C".
            if (history.getDevice().getDeviceType().hasTemperature()) {
                if (!history.getEvents().isEmpty()) {
                    final HeartbeatEvent heartbeatEvent = history.getLastEvent();
                    float temp = heartbeatEvent.getRoomTemperature();
                    if (Float.isNaN(temp)) {
                        temp = heartbeatEvent.getTemperature();
                    }

                    if (!Float.isNaN(temp)) {
                        newTemperatureText = String.format(Locale.ROOT, "%.1f°C", temp);
                    }
                }
            }

            if (newTemperatureText == null)
                newTemperatureText = "";

            if (!newTemperatureText.equals(this.temperatureText)) {
                this.temperatureText = newTemperatureText;
                notifyPropertyChanged(331);
            }


            String newLastEventDateText = "";
            if (!history.getEvents().isEmpty()) {
                HeartbeatEvent lastHeartbeatEvent = history.getLastEvent();
                newLastEventDateText = DateUtil.formatDate("HH:mm, dd.MM.yy", new Date(lastHeartbeatEvent.getTimestamp()));
            }

            if (newLastEventDateText == null)
                newLastEventDateText = "";

            if (!newLastEventDateText.equals(this.lastEventDateText)) {
                this.lastEventDateText = newLastEventDateText;
                notifyPropertyChanged(192);
            }

            Device device = history.getDevice();
            String firmwareVersionToDisplay = "";
            // A blank firmware version shows the "unknown" text. Otherwise the version is appended
            // to a localized prefix.
            if (StringUtil.isBlank(device.getFirmwareVersion())) {
                firmwareVersionToDisplay = Strings.getString(R.string.deviceInfoView_firmware_unknown);
            }
            else {
                firmwareVersionToDisplay = Strings.getString(R.string.deviceInfoView_firmware_) + device.getFirmwareVersion();
            }

            if (firmwareVersionToDisplay == null)
                firmwareVersionToDisplay = "";

            if (!StringUtil.equalsNullSafe(firmwareVersionToDisplay, this.firmwareVersionText)) {
                this.firmwareVersionText = firmwareVersionToDisplay;
                notifyPropertyChanged(124);
            }

            // The device's signal level is converted to a resource id, and that resource's text is
            // shown.
            String signalLevelText = Strings.getString(DeviceSignalLevelToResourceIdConverter.convert(history.getDevice().getSignalLevel()));
            if (signalLevelText == null)
                signalLevelText = "";
            if (!StringUtil.equalsNullSafe(signalLevelText, this.signalLevelText)) {
                this.signalLevelText = signalLevelText;
                notifyPropertyChanged(316);
            }

            String newLastAlarmText = "";
            boolean activeAlarmFound = false;
            // An alarm counts as active only when the device status is Error and its reason is
            // Alarm or MotionAlarm.
            if (history.getDevice().getStatus() == DeviceStatus.Error && history.getDevice().getStatusReason() != null) {
                switch (history.getDevice().getStatusReason()) {
                    case MotionAlarm:
                    case Alarm:
                        long lastActiveAlarmDate = 0;
                        // Walks events from index 0 while each one is still Error with the
                        // device's current reason, and keeps the timestamp of the last event in
                        // that run. For example, if events 0 and 1 match and event 2 is Ok, event
                        // 1's time is shown. If event 0 already differs, the value stays 0 and
                        // Date(0) is formatted.
                        for (int i = 0; i < history.getEvents().getSize(); i++) {
                            final HeartbeatEvent heartbeatEvent = history.getEvents().get(i);
                            if (heartbeatEvent.getDeviceStatus() != DeviceStatus.Error || heartbeatEvent.getStatusReason() != history.getDevice().getStatusReason()) {
                                break;
                            }

                            lastActiveAlarmDate = heartbeatEvent.getTimestamp();
                        }

                        newLastAlarmText = DateUtil.formatDate("HH:mm, dd.MM.yy", new Date(lastActiveAlarmDate));
                        activeAlarmFound = true;
                        break;
                }
            }

            // With no active alarm, the last alarm's short date is shown. When there is no alarm,
            // an OmsGateway with pending configuration shows the pending-config text, and every
            // other device shows the no-alert text.
            if (!activeAlarmFound) {
                HeartbeatEvent heartbeatEvent = history.getLastAlarm();
                if (heartbeatEvent == null) {
                    if (history.getDevice().getDeviceType() == DeviceType.OmsGateway && history.getDevice().getHasPendingConfig()) {
                        newLastAlarmText = Strings.getString(R.string.deviceInfoView_pending_config);
                    }
                    else {
                        newLastAlarmText = Strings.getString(R.string.deviceInfoView_no_alert);
                    }
                }
                else {
                    newLastAlarmText = DateUtil.formatShortDate(new Date(heartbeatEvent.getTimestamp()));
                }
            }

            String lastAlertText = newLastAlarmText != null ? newLastAlarmText : "";
            if (!lastAlertText.equals(this.lastAlarmText)) {
                this.lastAlarmText = lastAlertText;
                notifyPropertyChanged(190);
            }

            // Uses the creation date from the events summary. A null date leaves the text empty.
            String createdDateTextNew = "";
            if (history.getEventsSummary().getCreatedDate() != null) {
                createdDateTextNew = DateUtil.formatDate("HH:mm, dd.MM.yy", history.getEventsSummary().getCreatedDate());
            }

            if (createdDateTextNew == null)
                createdDateTextNew = "";

            if (!createdDateTextNew.equals(this.createdDateText)) {
                this.createdDateText = createdDateTextNew;
                notifyPropertyChanged(165);
            }

            // The device's own reason wins. Otherwise the reason from getLastEvent is used, or
            // null when there are no events. This call must come before the return, because it is
            // the only place that changes alarmActive.
            setStatusReason(history.getDevice().getStatusReason() != null ? history.getDevice().getStatusReason() : history.getEvents().isEmpty() ? null : history.getLastEvent().getStatusReason());
            final boolean hasMeasurands = this.deviceType.hasMeasurands();
            if (hasMeasurands != this.hasMeasurands) {
                this.hasMeasurands = hasMeasurands;
                notifyPropertyChanged(146);
            }

            return (oldAlarmState != alarmActive);
        }
        else {
            // Null history clears the fields to empty or Unknown and clears the status reason.
            // createdDateText is not touched in this branch.
            this.deviceType = null;

            final String emptyText2 = "";

            if (!StringUtil.equalsNullSafe(emptyText2, this.deviceUuid)) {
                this.deviceUuid = emptyText2;
                notifyPropertyChanged(94);
            }

            if (!StringUtil.equalsNullSafe(emptyText2, this.deviceId)) {
                this.deviceId = emptyText2;
                notifyPropertyChanged(87);
            }

            if (!StringUtil.equalsNullSafe(emptyText2, this.nodeName)) {
                this.nodeName = emptyText2;
                notifyPropertyChanged(241);
            }

            BatteryState newBatteryState = BatteryState.Unknown;
            if (newBatteryState != this.batteryState) {
                this.batteryState = newBatteryState;
                notifyPropertyChanged(23);
            }

            if (!emptyText2.equals(this.batteryStateText)) {
                this.batteryStateText = emptyText2;
                notifyPropertyChanged(22);
            }

            if (!emptyText2.equals(this.temperatureText)) {
                this.temperatureText = emptyText2;
                notifyPropertyChanged(331);
            }

            if (!emptyText2.equals(this.lastEventDateText)) {
                this.lastEventDateText = emptyText2;
                notifyPropertyChanged(192);
            }

            if (!StringUtil.equalsNullSafe(emptyText2, this.firmwareVersionText)) {
                this.firmwareVersionText = (emptyText2);
                notifyPropertyChanged(124);
            }

            if (!StringUtil.equalsNullSafe(emptyText2, this.signalLevelText)) {
                this.signalLevelText = (emptyText2);
                notifyPropertyChanged(316);
            }

            if (!emptyText2.equals(this.lastAlarmText)) {
                this.lastAlarmText = emptyText2;
                notifyPropertyChanged(190);
            }

            // Clearing the reason also clears alarmActive when a reason was set. The return value
            // can therefore report an alarm ending.
            setStatusReason(null);

            if (this.hasMeasurands) {
                this.hasMeasurands = false;
                notifyPropertyChanged(146);
            }
            return (oldAlarmState != alarmActive);
        }
    }

    /**
     * Does nothing when the reason is unchanged, so the alarm flag and the text are derived only
     * on a change. Because the field starts as null, a first call with null keeps the initial
     * empty text rather than "-". Tampered counts as an alarm in addition to reasons whose isAlarm
     * returns true.
     */
    public final void setStatusReason(@Nullable final DeviceStatusReason statusReasonNew) {
        if (statusReasonNew != statusReason) {
            statusReason = statusReasonNew;
            notifyPropertyChanged(325);

            boolean isAlarm = statusReason == DeviceStatusReason.Tampered || (statusReason != null && statusReason.isAlarm());
            if (isAlarm != this.alarmActive) {
                this.alarmActive = isAlarm;
                notifyPropertyChanged(61);
            }

            String statusReasonText;
            if (statusReason == null) {
                statusReasonText = "-";
            }
            else {
                statusReasonText = Strings.getString(DeviceStatusReasonToResourceIdConverter.getDescriptionResId(statusReason));
            }

            if (statusReasonText == null)
                statusReasonText = "";
            if (!StringUtil.equalsNullSafe(statusReasonText, this.statusReasonText)) {
                this.statusReasonText = statusReasonText;
                notifyPropertyChanged(324);
            }
        }
    }

    /**
     * Posts only when a device id is present and the type is TemperatureHumiditySensor,
     * OmsHeatCostAllocator or OmsGateway. The event carries deviceUuid, not deviceId.
     */
    public final void postEditDeviceEvent() {
        if (!StringUtil.hasText(this.deviceId) || this.deviceType == null)
            return;

        boolean post = false;
        switch (this.deviceType) {
            case TemperatureHumiditySensor:
            case OmsHeatCostAllocator:
            case OmsGateway:
                post = true;
                break;
        }
        if (post) {
            EventBus.getDefault().post(FragmentInteractionEvent.withArgument(this.deviceUuid, "EditDevice"));
        }
    }


}
