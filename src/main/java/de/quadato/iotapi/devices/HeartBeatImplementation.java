/*
 * Holds one device heartbeat that Jackson reads from JSON: raw string readings such as
 * contamination levels, battery status and temperatures, plus normalized status values held in
 * enum-typed fields. The enum getters replace a missing value with its Unknown constant and store
 * it in the field, so later calls and the field itself see a non-null value; uuid and device id
 * default to an empty string in the same way. Identity rests on uuid and timestamp: equals
 * compares both, hashCode uses only the uuid, and getDate exposes the timestamp.
 */
package de.quadato.iotapi.devices;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fasterxml.jackson.annotation.JsonClassDescription;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import de.quadato.common.network.controller.KeepConstructor;
import de.quadato.common.util.StringUtil;

import java.util.Objects;

/**
 * Jackson skips the three listed JSON properties, so those keys never reach a field and cannot
 * trip an unknown-property check during deserialization.
 */
@KeepConstructor
@JsonClassDescription("DeviceInterpretedHeartbeatDto")
@JsonIgnoreProperties({"deviceUUID", "createdBy", "createdDate"})
class HeartBeatImplementation implements Heartbeat {

    @JsonProperty(value = "alarmType")
    private String alarmType;

    // The JSON key uniqueClientID, not deviceId, fills this field; getDeviceId turns a missing
    // value into an empty string.
    @JsonProperty(value = "uniqueClientID")
    private String deviceId;

    @JsonProperty(value = "area1ContaminationLevel")
    private String area1ContaminationLevel;

    @JsonProperty(value = "area2ContaminationLevel")
    private String area2ContaminationLevel;

    @JsonProperty(value = "area3ContaminationLevel")
    private String area3ContaminationLevel;

    @JsonProperty(value = "areaAContaminationLevel")
    private String areaAContaminationLevel;

    @JsonProperty(value = "areaBContaminationLevel")
    private String areaBContaminationLevel;

    @JsonProperty(value = "areaCContaminationLevel")
    private String areaCContaminationLevel;

    @JsonProperty(value = "areaDContaminationLevel")
    private String areaDContaminationLevel;

    @JsonProperty(value = "areaEContaminationLevel")
    private String areaEContaminationLevel;

    @JsonProperty(value = "areaFContaminationLevel")
    private String areaFContaminationLevel;

    @JsonProperty(value = "batteryNBStatus")
    private String batteryNBStatus;

    @JsonProperty(value = "batteryStatus")
    private String batteryStatus;

    // Each normalized status is read into an enum under the exact JSON key given. When that key is
    // absent, the field stays null and its getter reports the Unknown constant instead.
    @JsonProperty(value = "normalizedOpeningDetection")
    private OpeningDetection openingDetection;

    @JsonProperty(value = "normalizedSignalLevel")
    private SignalLevel signalLevel;

    @JsonProperty(value = "normalizedBatteryStatus")
    private BatteryStatus BatteryStatus;

    @JsonProperty(value = "normalizedWatchDogReset")
    private WatchDogReset watchDogReset;

    @JsonProperty(value = "normalizedSmokeChamberFunction")
    private SmokeChamberFunction smokeChamberFunction;

    @JsonProperty(value = "normalizedKeystrokeFunction")
    private KeyStrokeFunction keyStrokeFunction;

    @JsonProperty(value = "normalizedObstaclesInEnvironmentDetected")
    private ObstacleDetection obstaclesInEnvironmentDetected;

    @JsonProperty(value = "normalizedInfraredFuntion")
    private InfraredFunction infraredFunction;

    @JsonProperty(value = "normalizedKeyStroke")
    private KeyStroke keyStroke;

    // Temperature and smoke chamber readings stay strings exactly as sent. No numeric parsing
    // happens in this class, and the getters may return null.
    @JsonProperty(value = "temperature")
    private String temperature;

    @JsonProperty(value = "roomTemperature")
    private String roomTemperature;

    @JsonProperty(value = "smokeChamber")
    private String smokeChamber;

    @JsonProperty(value = "normalizedMCUInternal")
    private McuInternal mcuInternal;

    @JsonProperty(value = "normalizedUltrasonicFunction")
    private UltrasonicFunction ultrasonicFunction;

    @JsonProperty(value = "normalizedSmokeDetectorTemporaryInactive")
    private SmokeDetectorTemporaryInactive smokeDetectorTemporaryInactive;

    @JsonProperty(value = "normalizedUltrasonicCalibration")
    private UltrasonicCalibration ultrasonicCalibration;

    @JsonProperty(value = "normalizedAlarm")
    private Alarm alarm;

    @JsonProperty(value = "softwareVersion")
    private String softwareVersion;

    // Together with timestamp, this uuid decides equality; getUuid replaces null with an empty
    // string.
    @JsonProperty(value = "uuid")
    private String uuid;

    @JsonProperty(value = "rawData")
    private String rawData;

    @JsonProperty(value = "normalizedAlarmAcknowledgement")
    private AlarmAcknowledgement alarmAcknowledgement;

    @JsonProperty(value = "normalizedChamberHardware")
    private ChamberHardware chamberHardware;

    @JsonProperty(value = "normalizedSirenStatus")
    private SirenStatus sirenStatus;

    @JsonProperty(value = "normalizedSmokeInletOpeningsCoveredOrDirty")
    private SmokeInletOpeningsCoveredOrDirty smokeInletOpeningsCoveredOrDirty;

    // This field is primitive, so an absent timestamp leaves 0 rather than null. getDate returns
    // it unchanged.
    @JsonProperty(value = "timestamp")
    private long timestamp;

    public HeartBeatImplementation() {
    }

    // Accepts any Heartbeat implementation and compares uuid and date; for example, two heartbeats
    // both with uuid "" and timestamp 0 are equal. The null-safe string check matters only for the
    // other side, since getUuid here never returns null.
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof Heartbeat)) return false;
        Heartbeat that = (Heartbeat) o;
        return StringUtil.equalsNullSafe(getUuid(), that.getUuid()) && getDate() == that.getDate();
    }

    // Defaults a missing alarm to Alarm.Unknown and keeps it in the field, so the first call
    // changes state. Every @NonNull enum getter below follows this same pattern.
    @NonNull
    public Alarm getAlarm() {
        if (alarm == null) alarm = Alarm.Unknown;
        return alarm;
    }

    @NonNull
    public AlarmAcknowledgement getAlarmAcknowledgement() {
        if (alarmAcknowledgement == null) alarmAcknowledgement = AlarmAcknowledgement.Unknown;
        return alarmAcknowledgement;
    }

    public String getAlarmType() {
        return alarmType;
    }

    public String getArea1ContaminationLevel() {
        return area1ContaminationLevel;
    }

    public String getArea2ContaminationLevel() {
        return area2ContaminationLevel;
    }

    public String getArea3ContaminationLevel() {
        return area3ContaminationLevel;
    }

    public String getAreaAContaminationLevel() {
        return areaAContaminationLevel;
    }

    public String getAreaBContaminationLevel() {
        return areaBContaminationLevel;
    }

    public String getAreaCContaminationLevel() {
        return areaCContaminationLevel;
    }

    public String getAreaDContaminationLevel() {
        return areaDContaminationLevel;
    }

    public String getAreaEContaminationLevel() {
        return areaEContaminationLevel;
    }

    public String getAreaFContaminationLevel() {
        return areaFContaminationLevel;
    }

    // Returns the raw batteryStatus string, not the normalized enum field, and returns null when
    // the JSON omitted it.
    public String getBatteryStatus() {
        return batteryStatus;
    }

    @NonNull
    public ChamberHardware getChamberHardware() {
        if (chamberHardware == null) chamberHardware = ChamberHardware.Unknown;
        return chamberHardware;
    }

    // The heartbeat's date is the timestamp field, returned without any conversion.
    @Override
    public long getDate() {
        return timestamp;
    }

    // A device id missing from the JSON becomes "" here and stays "" afterwards, which satisfies
    // the @NonNull contract.
    @NonNull
    public String getDeviceId() {
        if (deviceId == null) deviceId = "";
        return deviceId;
    }

    @NonNull
    public InfraredFunction getInfraredFunction() {
        if (infraredFunction == null) infraredFunction = InfraredFunction.Unknown;
        return infraredFunction;
    }

    @NonNull
    public KeyStroke getKeyStroke() {
        if (keyStroke == null) keyStroke = KeyStroke.Unknown;
        return keyStroke;
    }

    @NonNull
    public KeyStrokeFunction getKeyStrokeFunction() {
        if (keyStrokeFunction == null) keyStrokeFunction = KeyStrokeFunction.Unknown;
        return keyStrokeFunction;
    }

    @NonNull
    public McuInternal getMcuInternal() {
        if (mcuInternal == null) mcuInternal = McuInternal.Unknown;
        return mcuInternal;
    }

    @NonNull
    public ObstacleDetection getObstaclesInEnvironmentDetected() {
        if (obstaclesInEnvironmentDetected == null) obstaclesInEnvironmentDetected = ObstacleDetection.Unknown;
        return obstaclesInEnvironmentDetected;
    }

    @NonNull
    public OpeningDetection getOpeningDetection() {
        if (openingDetection == null) openingDetection = OpeningDetection.Unknown;
        return openingDetection;
    }

    // Returns the raw payload string as received, or null if it was absent.
    public String getRawData() {
        return rawData;
    }

    public String getRoomTemperature() {
        return roomTemperature;
    }

    @NonNull
    public SignalLevel getSignalLevel() {
        if (signalLevel == null) signalLevel = SignalLevel.Unknown;
        return signalLevel;
    }

    @NonNull
    public SirenStatus getSirenStatus() {
        if (sirenStatus == null) sirenStatus = SirenStatus.Unknown;
        return sirenStatus;
    }

    public String getSmokeChamber() {
        return smokeChamber;
    }

    @NonNull
    public SmokeChamberFunction getSmokeChamberFunction() {
        if (smokeChamberFunction == null) smokeChamberFunction = SmokeChamberFunction.Unknown;
        return smokeChamberFunction;
    }

    @NonNull
    public SmokeDetectorTemporaryInactive getSmokeDetectorTemporaryInactive() {
        if (smokeDetectorTemporaryInactive == null) smokeDetectorTemporaryInactive = SmokeDetectorTemporaryInactive.Unknown;
        return smokeDetectorTemporaryInactive;
    }

    @NonNull
    public SmokeInletOpeningsCoveredOrDirty getSmokeInletOpeningsCoveredOrDirty() {
        if (smokeInletOpeningsCoveredOrDirty == null) smokeInletOpeningsCoveredOrDirty = SmokeInletOpeningsCoveredOrDirty.Unknown;
        return smokeInletOpeningsCoveredOrDirty;
    }

    public String getSoftwareVersion() {
        return softwareVersion;
    }

    // Unlike the enum getters, the string readings have no default, so callers must handle null.
    @Nullable
    public String getTemperature() {
        return temperature;
    }

    @NonNull
    public UltrasonicCalibration getUltrasonicCalibration() {
        if (ultrasonicCalibration == null) ultrasonicCalibration = UltrasonicCalibration.Unknown;
        return ultrasonicCalibration;
    }

    @NonNull
    public UltrasonicFunction getUltrasonicFunction() {
        if (ultrasonicFunction == null) ultrasonicFunction = UltrasonicFunction.Unknown;
        return ultrasonicFunction;
    }

    // Normalizing null to "" gives equals and hashCode the same non-null uuid for a given object.
    @NonNull
    @Override
    public String getUuid() {
        if (uuid == null) uuid = "";
        return uuid;
    }

    @NonNull
    public WatchDogReset getWatchDogReset() {
        if (watchDogReset == null) watchDogReset = WatchDogReset.Unknown;
        return watchDogReset;
    }

    // Hashes only the uuid. Because equals also requires matching uuids, equal heartbeats get
    // equal hashes, while heartbeats that differ only in timestamp share a hash yet stay unequal.
    @Override
    public int hashCode() {
        return Objects.hash(getUuid());
    }

    // Reads the uuid field directly instead of calling getUuid, so a heartbeat whose uuid was
    // missing and never read through the getter prints "null" there. For example, device id "" and
    // uuid "u1" give "HeartBeatImplementation () {u1}".
    @NonNull
    @Override
    public String toString() {
        return String.format("%s (%s) {%s}",
                getClass().getSimpleName(),
                getDeviceId(),
                uuid);
    }
}
