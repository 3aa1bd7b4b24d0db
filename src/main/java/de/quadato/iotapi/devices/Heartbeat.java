/*
 * Declares the heartbeat contract, whose one method is getDate, plus seventeen nested status enums
 * that each pair a Java constant with a fixed upper-case text. Every enum follows one scheme.
 * Jackson writes a constant as its text through getValue and reads it back through the static
 * Parse factory, which tries the constant name first, then the texts, and finally falls back to
 * Unknown. Unknown is declared first in every enum and carries a null text, and a null input maps
 * to it. Jackson builds instances of the interface itself as HeartBeatImplementation.
 */
package de.quadato.iotapi.devices;

import androidx.annotation.NonNull;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonValue;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import de.quadato.common.util.StringUtil;

import java.io.Serializable;
import java.util.EnumSet;

/**
 * An interface cannot be instantiated, so this annotation names the concrete class Jackson creates
 * when reading a Heartbeat from JSON; that class must implement this interface.
 */
@JsonDeserialize(as = HeartBeatImplementation.class)
public interface Heartbeat extends IDevice, Serializable {
    /**
     * NormalOrNotified is written as NORMAL_OR_RESET_ALREADY_NOTIFIED and Reseted as
     * LAST_RESET_BY_WATCHDOG. Parse("Reseted") resolves in the name step, while
     * Parse("LAST_RESET_BY_WATCHDOG") fails there and is looked up in the text loop.
     */
    public enum WatchDogReset implements Serializable {
        /**
         * Unknown is the result for null input and for input that matches no name or text. Being
         * first in declaration order, it is the first constant the text loop visits, with a null
         * text.
         */
        Unknown(null),
        NormalOrNotified("NORMAL_OR_RESET_ALREADY_NOTIFIED"),
        Reseted("LAST_RESET_BY_WATCHDOG");

        /**
         * Enum constants are serialized by name, so renaming a constant affects Java serialization
         * as well as the name step of Parse.
         */
        private static final long serialVersionUID = 4420398500114470354L;

        WatchDogReset(String text) {
            this.text = text;
        }

        /**
         * Set once by the constructor and returned unchanged by both getValue and toString, so it
         * is the JSON form and the display form at once.
         */
        final String text;

        /**
         * Jackson calls this for a JSON string, and code may call it directly. It never throws,
         * because every unmatched path ends in Unknown.
         */
        @JsonCreator
        @NonNull
        public static WatchDogReset Parse(String str) {
            // Returning here for null also keeps null away from Enum.valueOf, which throws
            // NullPointerException for a null name.
            if (str == null)
                return Unknown;
            WatchDogReset e = null;
            try {
                // The name step is exact and case-sensitive. valueOf throws
                // IllegalArgumentException when no constant has that name, and the empty catch
                // leaves e null so the text step runs.
                e = Enum.valueOf(WatchDogReset.class, str);
            } catch (Throwable t) {
            }
            if (e == null) {
                // Constants are visited in declaration order, and the break keeps the first one
                // whose text passes StringUtil.equalsOptionalIgnoreCase, so a text shared by two
                // constants would resolve to the earlier one.
                for (WatchDogReset s : EnumSet.allOf(WatchDogReset.class)) {
                    if (StringUtil.equalsOptionalIgnoreCase(str, s.getValue(), true)) {
                        e = s;
                        break;
                    }
                }
            }
            // Input such as "garbage" ends here as Unknown rather than null, which keeps the
            // @NonNull promise on the return type.
            if (e == null)
                e = Unknown;
            return e;
        }

        @JsonValue
        @NonNull
        public String getValue() {
            return text;
        }

        /**
         * Gives the same text as getValue, so logging and string concatenation show the wire text
         * rather than the constant name.
         */
        @Override
        @NonNull
        public String toString() {
            return this.text;
        }
    }

    /**
     * Ok is written as OK and Contaminated as CONTAMINATED_OR_COVERED. Parse("Contaminated")
     * resolves by name, while Parse("CONTAMINATED_OR_COVERED") needs the text step.
     */
    public enum SmokeInletOpeningsCoveredOrDirty implements Serializable {
        Unknown(null),
        Ok("OK"),
        Contaminated("CONTAMINATED_OR_COVERED");

        private static final long serialVersionUID = 3420398500114470354L;

        SmokeInletOpeningsCoveredOrDirty(String text) {
            this.text = text;
        }

        final String text;

        @JsonCreator
        @NonNull
        public static SmokeInletOpeningsCoveredOrDirty Parse(String str) {
            if (str == null)
                return Unknown;
            SmokeInletOpeningsCoveredOrDirty e = null;
            try {
                e = Enum.valueOf(SmokeInletOpeningsCoveredOrDirty.class, str);
            } catch (Throwable t) {
            }
            if (e == null) {
                for (SmokeInletOpeningsCoveredOrDirty s : EnumSet.allOf(SmokeInletOpeningsCoveredOrDirty.class)) {
                    if (StringUtil.equalsOptionalIgnoreCase(str, s.getValue(), true)) {
                        e = s;
                        break;
                    }
                }
            }
            if (e == null)
                e = Unknown;
            return e;
        }

        @JsonValue
        @NonNull
        public String getValue() {
            return text;
        }

        @Override
        @NonNull
        public String toString() {
            return this.text;
        }
    }

    /**
     * Active is written as DEVICE_ACTIVE and TemporaryInactive as DEVICE_TEMPORARY_INACTIVE. Input
     * "Active" hits the name step, while "DEVICE_ACTIVE" reaches the text loop after valueOf
     * fails.
     */
    public enum SmokeDetectorTemporaryInactive implements Serializable {
        Unknown(null),
        Active("DEVICE_ACTIVE"),
        TemporaryInactive("DEVICE_TEMPORARY_INACTIVE");

        private static final long serialVersionUID = 2420398500114470354L;

        SmokeDetectorTemporaryInactive(String text) {
            this.text = text;
        }

        final String text;

        @JsonCreator
        @NonNull
        public static SmokeDetectorTemporaryInactive Parse(String str) {
            if (str == null)
                return Unknown;
            SmokeDetectorTemporaryInactive e = null;
            try {
                e = Enum.valueOf(SmokeDetectorTemporaryInactive.class, str);
            } catch (Throwable t) {
            }
            if (e == null) {
                for (SmokeDetectorTemporaryInactive s : EnumSet.allOf(SmokeDetectorTemporaryInactive.class)) {
                    if (StringUtil.equalsOptionalIgnoreCase(str, s.getValue(), true)) {
                        e = s;
                        break;
                    }
                }
            }
            if (e == null)
                e = Unknown;
            return e;
        }

        @JsonValue
        @NonNull
        public String getValue() {
            return text;
        }

        @Override
        @NonNull
        public String toString() {
            return this.text;
        }
    }

    /**
     * Has five constants besides Unknown. The name and text of Error differ only in case, so
     * "Error" resolves by name and "ERROR" goes through the text loop.
     */
    public enum UltrasonicFunction implements Serializable {
        Unknown(null),
        Ok("OK"),
        Error("ERROR"),
        CalibrationError("CALIBRATION_ERROR"),
        ObstacleDetected("OBSTACLE_DETECTED"),
        ObstacleDetectedReduced("OBSTACLE_DETECTED_REDUCED");

        private static final long serialVersionUID = 4025211210354L;

        UltrasonicFunction(String text) {
            this.text = text;
        }

        final String text;

        @JsonCreator
        @NonNull
        public static UltrasonicFunction Parse(String str) {
            if (str == null)
                return Unknown;
            UltrasonicFunction e = null;
            try {
                e = Enum.valueOf(UltrasonicFunction.class, str);
            } catch (Throwable t) {
            }
            if (e == null) {
                for (UltrasonicFunction s : EnumSet.allOf(UltrasonicFunction.class)) {
                    if (StringUtil.equalsOptionalIgnoreCase(str, s.getValue(), true)) {
                        e = s;
                        break;
                    }
                }
            }
            if (e == null)
                e = Unknown;
            return e;
        }

        @JsonValue
        @NonNull
        public String getValue() {
            return text;
        }

        @Override
        @NonNull
        public String toString() {
            return this.text;
        }
    }

    /**
     * Its texts OK and ERROR are shared with ChamberHardware, but Parse searches only its own
     * constants, so one input string yields a constant of whichever enum's Parse is called.
     */
    public enum UltrasonicCalibration implements Serializable {
        Unknown(null),
        Ok("OK"),
        Error("ERROR");

        private static final long serialVersionUID = 403801752211210354L;

        UltrasonicCalibration(String text) {
            this.text = text;
        }

        final String text;

        @JsonCreator
        @NonNull
        public static UltrasonicCalibration Parse(String str) {
            if (str == null)
                return Unknown;
            UltrasonicCalibration e = null;
            try {
                e = Enum.valueOf(UltrasonicCalibration.class, str);
            } catch (Throwable t) {
            }
            if (e == null) {
                for (UltrasonicCalibration s : EnumSet.allOf(UltrasonicCalibration.class)) {
                    if (StringUtil.equalsOptionalIgnoreCase(str, s.getValue(), true)) {
                        e = s;
                        break;
                    }
                }
            }
            if (e == null)
                e = Unknown;
            return e;
        }

        @JsonValue
        @NonNull
        public String getValue() {
            return text;
        }

        @Override
        @NonNull
        public String toString() {
            return this.text;
        }
    }

    /**
     * McuError (MCU_ERROR) and NbIotError (NBIOT_ERROR) are kept apart from a plain Error (ERROR).
     * Because the name step is case-sensitive, "mcuerror" cannot match by name and is left to the
     * text comparison.
     */
    public enum McuInternal implements Serializable {
        Unknown(null),
        Ok("OK"),
        McuError("MCU_ERROR"),
        NbIotError("NBIOT_ERROR"),
        Error("ERROR");

        private static final long serialVersionUID = -83800000354L;

        McuInternal(String text) {
            this.text = text;
        }

        final String text;

        @JsonCreator
        @NonNull
        public static McuInternal Parse(String str) {
            if (str == null)
                return Unknown;
            McuInternal e = null;
            try {
                e = Enum.valueOf(McuInternal.class, str);
            } catch (Throwable t) {
            }
            if (e == null) {
                for (McuInternal s : EnumSet.allOf(McuInternal.class)) {
                    if (StringUtil.equalsOptionalIgnoreCase(str, s.getValue(), true)) {
                        e = s;
                        break;
                    }
                }
            }
            if (e == null)
                e = Unknown;
            return e;
        }

        @JsonValue
        @NonNull
        public String getValue() {
            return text;
        }

        @Override
        @NonNull
        public String toString() {
            return this.text;
        }
    }

    /**
     * When Jackson reads a field of this type, the JSON string goes straight to Parse. An
     * unexpected text such as "FAULT" therefore becomes Unknown rather than a deserialization
     * error.
     */
    public enum ChamberHardware implements Serializable {
        Unknown(null),
        Ok("OK"),
        Error("ERROR");

        private static final long serialVersionUID = -521098676754L;

        ChamberHardware(String text) {
            this.text = text;
        }

        final String text;

        @JsonCreator
        @NonNull
        public static ChamberHardware Parse(String str) {
            if (str == null)
                return Unknown;
            ChamberHardware e = null;
            try {
                e = Enum.valueOf(ChamberHardware.class, str);
            } catch (Throwable t) {
            }
            if (e == null) {
                for (ChamberHardware s : EnumSet.allOf(ChamberHardware.class)) {
                    if (StringUtil.equalsOptionalIgnoreCase(str, s.getValue(), true)) {
                        e = s;
                        break;
                    }
                }
            }
            if (e == null)
                e = Unknown;
            return e;
        }

        @JsonValue
        @NonNull
        public String getValue() {
            return text;
        }

        @Override
        @NonNull
        public String toString() {
            return this.text;
        }
    }

    /**
     * Adds NewCalibration (NEW_CALIBRATION) and InletContaminated (INLET_CONTAMINATED) to Ok and
     * Error. A new constant needs only a name and a text, since Parse iterates EnumSet.allOf and
     * picks it up without other changes.
     */
    public enum InfraredFunction implements Serializable {
        Unknown(null),
        Ok("OK"),
        Error("ERROR"),
        NewCalibration("NEW_CALIBRATION"),
        InletContaminated("INLET_CONTAMINATED");

        private static final long serialVersionUID = -9565857411210354L;

        InfraredFunction(String text) {
            this.text = text;
        }

        final String text;

        @JsonCreator
        @NonNull
        public static InfraredFunction Parse(String str) {
            if (str == null)
                return Unknown;
            InfraredFunction e = null;
            try {
                e = Enum.valueOf(InfraredFunction.class, str);
            } catch (Throwable t) {
            }
            if (e == null) {
                for (InfraredFunction s : EnumSet.allOf(InfraredFunction.class)) {
                    if (StringUtil.equalsOptionalIgnoreCase(str, s.getValue(), true)) {
                        e = s;
                        break;
                    }
                }
            }
            if (e == null)
                e = Unknown;
            return e;
        }

        @JsonValue
        @NonNull
        public String getValue() {
            return text;
        }

        @Override
        @NonNull
        public String toString() {
            return this.text;
        }
    }

    /**
     * Its Contaminated is written as SMOKE_CHAMBER_IS_CONTAMINATED, while the Contaminated of
     * SmokeInletOpeningsCoveredOrDirty is written as CONTAMINATED_OR_COVERED. The name
     * "Contaminated" parses in both because each name step is scoped to its own enum.
     */
    public enum SmokeChamberFunction implements Serializable {
        Unknown(null),
        Ok("OK"),
        Contaminated("SMOKE_CHAMBER_IS_CONTAMINATED");

        private static final long serialVersionUID = 1420398500114470354L;

        SmokeChamberFunction(String text) {
            this.text = text;
        }

        final String text;

        @JsonCreator
        @NonNull
        public static SmokeChamberFunction Parse(String str) {
            if (str == null)
                return Unknown;
            SmokeChamberFunction e = null;
            try {
                e = Enum.valueOf(SmokeChamberFunction.class, str);
            } catch (Throwable t) {
            }
            if (e == null) {
                for (SmokeChamberFunction s : EnumSet.allOf(SmokeChamberFunction.class)) {
                    if (StringUtil.equalsOptionalIgnoreCase(str, s.getValue(), true)) {
                        e = s;
                        break;
                    }
                }
            }
            if (e == null)
                e = Unknown;
            return e;
        }

        @JsonValue
        @NonNull
        public String getValue() {
            return text;
        }

        @Override
        @NonNull
        public String toString() {
            return this.text;
        }
    }

    /**
     * Short is written as SHORT, WrongVoltage as WRONG_SUPPLY_VOLTAGE and FeedbackError as
     * FEEDBACK_ERROR. For WrongVoltage, renaming the constant changes only the name step, and
     * editing the text changes only the loop and the JSON output.
     */
    public enum SirenStatus implements Serializable {
        Unknown(null),
        Ok("OK"),
        Short("SHORT"),
        WrongVoltage("WRONG_SUPPLY_VOLTAGE"),
        FeedbackError("FEEDBACK_ERROR");

        private static final long serialVersionUID = -1420398500114470354L;

        SirenStatus(String text) {
            this.text = text;
        }

        final String text;

        @JsonCreator
        @NonNull
        public static SirenStatus Parse(String str) {
            if (str == null)
                return Unknown;
            SirenStatus e = null;
            try {
                e = Enum.valueOf(SirenStatus.class, str);
            } catch (Throwable t) {
            }
            if (e == null) {
                for (SirenStatus s : EnumSet.allOf(SirenStatus.class)) {
                    if (StringUtil.equalsOptionalIgnoreCase(str, s.getValue(), true)) {
                        e = s;
                        break;
                    }
                }
            }
            if (e == null)
                e = Unknown;
            return e;
        }

        @JsonValue
        @NonNull
        public String getValue() {
            return text;
        }

        @Override
        @NonNull
        public String toString() {
            return this.text;
        }
    }

    /**
     * OpenedAndRemoved is a constant of its own rather than a combination of Opened and Removed.
     * Code testing for an opening must therefore check both Opened and OpenedAndRemoved.
     */
    public enum OpeningDetection implements Serializable {
        Unknown(null),
        Ok("OK"),
        Removed("REMOVE"),
        Opened("OPENED"),
        OpenedAndRemoved("OPENED_AND_REMOVED");

        private static final long serialVersionUID = 1203960114470354L;

        OpeningDetection(String text) {
            this.text = text;
        }

        final String text;

        @JsonCreator
        @NonNull
        public static OpeningDetection Parse(String str) {
            if (str == null)
                return Unknown;
            OpeningDetection e = null;
            try {
                e = Enum.valueOf(OpeningDetection.class, str);
            } catch (Throwable t) {
            }
            if (e == null) {
                for (OpeningDetection s : EnumSet.allOf(OpeningDetection.class)) {
                    if (StringUtil.equalsOptionalIgnoreCase(str, s.getValue(), true)) {
                        e = s;
                        break;
                    }
                }
            }
            if (e == null)
                e = Unknown;
            return e;
        }

        @JsonValue
        @NonNull
        public String getValue() {
            return text;
        }

        @Override
        @NonNull
        public String toString() {
            return this.text;
        }
    }

    /**
     * ObstacledDetected is written as OBSTACLES_DETECTED. In the name step only the exact string
     * "ObstacledDetected" matches it.
     */
    public enum ObstacleDetection implements Serializable {
        Unknown(null),
        Ok("OK"),
        ObstacledDetected("OBSTACLES_DETECTED");

        private static final long serialVersionUID = -420398500114470354L;

        ObstacleDetection(String text) {
            this.text = text;
        }

        final String text;

        @JsonCreator
        @NonNull
        public static ObstacleDetection Parse(String str) {
            if (str == null)
                return Unknown;
            ObstacleDetection e = null;
            try {
                e = Enum.valueOf(ObstacleDetection.class, str);
            } catch (Throwable t) {
            }
            if (e == null) {
                for (ObstacleDetection s : EnumSet.allOf(ObstacleDetection.class)) {
                    if (StringUtil.equalsOptionalIgnoreCase(str, s.getValue(), true)) {
                        e = s;
                        break;
                    }
                }
            }
            if (e == null)
                e = Unknown;
            return e;
        }

        @JsonValue
        @NonNull
        public String getValue() {
            return text;
        }

        @Override
        @NonNull
        public String toString() {
            return this.text;
        }
    }

    public enum KeyStrokeFunction implements Serializable {
        Unknown(null),
        Ok("OK"),
        /**
         * The text ends with a space. Parse accepts input with or without the trailing space, as
         * well as the name "KeyPermanentlyPressed" through the valueOf step.
         */
        KeyPermanentlyPressed("KEY_PERMANENTLY_PRESSED ");

        private static final long serialVersionUID = -183655096780549475L;

        KeyStrokeFunction(String text) {
            this.text = text;
        }

        final String text;

        @JsonCreator
        @NonNull
        public static KeyStrokeFunction Parse(String str) {
            if (str == null)
                return Unknown;
            KeyStrokeFunction e = null;
            try {
                e = Enum.valueOf(KeyStrokeFunction.class, str);
            } catch (Throwable t) {
            }
            if (e == null) {
                for (KeyStrokeFunction s : EnumSet.allOf(KeyStrokeFunction.class)) {
                    // Unlike the other enums, a second test compares the input to the trimmed text
                    // ignoring case. The null check is needed because Unknown, visited first, has
                    // a null text. For example, "key_permanently_pressed" fails valueOf, then
                    // equals the trimmed text ignoring case, and returns KeyPermanentlyPressed.
                    if (StringUtil.equalsOptionalIgnoreCase(str, s.getValue(), true)
                            || (s.getValue() != null && s.getValue().trim().equalsIgnoreCase(str))) {
                        e = s;
                        break;
                    }
                }
            }
            if (e == null)
                e = Unknown;
            return e;
        }

        /**
         * Serialization still writes the untrimmed text, so the JSON output for
         * KeyPermanentlyPressed keeps its trailing space.
         */
        @JsonValue
        @NonNull
        public String getValue() {
            return text;
        }

        @Override
        @NonNull
        public String toString() {
            return this.text;
        }
    }

    /**
     * Pressed is written as KEY_PRESSED and Released as KEY_NOT_PRESSED. Parse here uses only the
     * shared text comparison, without the trimmed-text test.
     */
    public enum KeyStroke implements Serializable {
        Unknown(null),
        Pressed("KEY_PRESSED"),
        Released("KEY_NOT_PRESSED");

        private static final long serialVersionUID = 8218096780549475L;

        KeyStroke(String text) {
            this.text = text;
        }

        final String text;

        @JsonCreator
        @NonNull
        public static KeyStroke Parse(String str) {
            if (str == null)
                return Unknown;
            KeyStroke e = null;
            try {
                e = Enum.valueOf(KeyStroke.class, str);
            } catch (Throwable t) {
            }
            if (e == null) {
                for (KeyStroke s : EnumSet.allOf(KeyStroke.class)) {
                    if (StringUtil.equalsOptionalIgnoreCase(str, s.getValue(), true)) {
                        e = s;
                        break;
                    }
                }
            }
            if (e == null)
                e = Unknown;
            return e;
        }

        @JsonValue
        @NonNull
        public String getValue() {
            return text;
        }

        @Override
        @NonNull
        public String toString() {
            return this.text;
        }
    }

    /**
     * Here the constant is named OK in upper case, so "OK" resolves in the valueOf step and never
     * reaches the loop; in the other enums "OK" is matched by text. Low is written as LOW and
     * Reserved as RESERVED.
     */
    public enum BatteryStatus implements Serializable {
        Unknown(null),
        OK("OK"),
        Low("LOW"),
        Reserved("RESERVED");

        private static final long serialVersionUID = 6248127464655L;

        BatteryStatus(String text) {
            this.text = text;
        }

        final String text;

        @JsonCreator
        @NonNull
        public static BatteryStatus Parse(String str) {
            if (str == null)
                return Unknown;
            BatteryStatus e = null;
            try {
                e = Enum.valueOf(BatteryStatus.class, str);
            } catch (Throwable t) {
            }
            if (e == null) {
                for (BatteryStatus s : EnumSet.allOf(BatteryStatus.class)) {
                    if (StringUtil.equalsOptionalIgnoreCase(str, s.getValue(), true)) {
                        e = s;
                        break;
                    }
                }
            }
            if (e == null)
                e = Unknown;
            return e;
        }

        @JsonValue
        @NonNull
        public String getValue() {
            return text;
        }

        @Override
        @NonNull
        public String toString() {
            return this.text;
        }
    }

    /**
     * Normal is written as NORMAL_OPERATION and AlarmAcknowleged as ALARM_ACKNOWLEDGED. Only the
     * exact string "AlarmAcknowleged" matches that constant by name.
     */
    public enum AlarmAcknowledgement implements Serializable {
        Unknown(null),
        Normal("NORMAL_OPERATION"),
        AlarmAcknowleged("ALARM_ACKNOWLEDGED");

        private static final long serialVersionUID = 420398500114470354L;

        AlarmAcknowledgement(String text) {
            this.text = text;
        }

        final String text;

        @JsonCreator
        @NonNull
        public static AlarmAcknowledgement Parse(String str) {
            if (str == null)
                return Unknown;
            AlarmAcknowledgement e = null;
            try {
                e = Enum.valueOf(AlarmAcknowledgement.class, str);
            } catch (Throwable t) {
            }
            if (e == null) {
                for (AlarmAcknowledgement s : EnumSet.allOf(AlarmAcknowledgement.class)) {
                    if (StringUtil.equalsOptionalIgnoreCase(str, s.getValue(), true)) {
                        e = s;
                        break;
                    }
                }
            }
            if (e == null)
                e = Unknown;
            return e;
        }

        @JsonValue
        @NonNull
        public String getValue() {
            return text;
        }

        @Override
        @NonNull
        public String toString() {
            return this.text;
        }
    }

    /**
     * An unrecognised string such as "ALARM" yields Unknown, so code that only tests for
     * AlarmActive treats Unknown the same as Ok.
     */
    public enum Alarm implements Serializable {
        Unknown(null),
        Ok("OK"),
        AlarmActive("ALARM_ACTIVE");

        private static final long serialVersionUID = -4650230554475253453L;

        Alarm(String text) {
            this.text = text;
        }

        final String text;

        @JsonCreator
        @NonNull
        public static Alarm Parse(String str) {
            if (str == null)
                return Unknown;
            Alarm e = null;
            try {
                e = Enum.valueOf(Alarm.class, str);
            } catch (Throwable t) {
            }
            if (e == null) {
                for (Alarm s : EnumSet.allOf(Alarm.class)) {
                    if (StringUtil.equalsOptionalIgnoreCase(str, s.getValue(), true)) {
                        e = s;
                        break;
                    }
                }
            }
            if (e == null)
                e = Unknown;
            return e;
        }

        @JsonValue
        @NonNull
        public String getValue() {
            return text;
        }

        @Override
        @NonNull
        public String toString() {
            return this.text;
        }
    }

    /**
     * The unit and epoch of this long are set by the implementing class, not here.
     */
    public long getDate();
}
