package de.quadato.iotapi.devices;

import androidx.annotation.NonNull;

import de.quadato.common.exceptions.ArgumentNullException;

import unnamed.CommonHelpers;

/**
 * Entrypoint to have simple access to swan settings related factories and helper functions
 */
public final class SwanSettingsFactory {

    /**
     * Compares SwanSchedules
     *
     * @param left   settings instance, not used
     * @param first  first schedule
     * @param second second schedule
     * @return true if values are exactly equal, otherwise false
     */
    @SuppressWarnings({"BooleanMethodIsAlwaysInverted", "SameReturnValue"})
    public static boolean compareSettings(
            SwanSettings left,
            SimpleSwanSettings first,
            SimpleSwanSettings second) {
        // left is ignored. The comparison uses only the two schedules.
        return CommonHelpers.schedulesEqual(first, second);
    }

    /**
     * Compares SwanSettings
     *
     * @param left   settings instance performing the comparison
     * @param first  first configuration
     * @param second second configuration
     * @return true if values are exactly equal, otherwise false
     */
    @SuppressWarnings({"BooleanMethodIsAlwaysInverted", "SameReturnValue"})
    public static boolean equalsSettings(
            SwanSettings left,
            Object first,
            Object second) {
        // Throws ClassCastException if either argument is neither null nor a SimpleSwanSettings.
        return left.equals(
                (SimpleSwanSettings) first,
                (SimpleSwanSettings) second);
    }

    /**
     * Checks SwanSettings
     *
     * @param value settings to check
     * @return true if object is not "empty", otherwise false
     */
    @SuppressWarnings({"BooleanMethodIsAlwaysInverted", "SameReturnValue"})
    public static boolean isSettingsValid(SwanSettings value) {
        // Returns the negation of CommonHelpers.isUnsetSchedule(value).
        return !CommonHelpers.isUnsetSchedule(value);
    }


    /**
     * Factory method to create an instance of SwanSettings from a SimpleSwanSettings value
     *
     * @param simpleSettings SimpleSwanSettings value
     * @return An instance of SwanSettings
     */
    @NonNull
    public static SwanSettings createFromSimple(SimpleSwanSettings simpleSettings) {
        if (simpleSettings == null) {
            throw new ArgumentNullException("settings");
        }
        return new SwanSettingsImplementation(simpleSettings);
    }

    /**
     * Creates a copy of the given settings
     *
     * @param other other configuration
     * @return copy of other
     */
    @NonNull
    public static SwanSettings copy(SwanSettings other) {
        if (other == null) throw new ArgumentNullException("settings");
        // The second constructor argument is passed as null.
        return new SwanSettingsImplementation(other, null);
    }


    /**
     * Creates default SwanSettings
     *
     * @return new SwanSettings instance
     */
    @NonNull
    public static SwanSettings createDefault() {
        // Both arguments are null here, so the defaults come from the constructor.
        return new SwanSettingsImplementation(null, null);
    }
}
