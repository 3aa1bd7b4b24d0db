/*
 * Maps resource kinds to the strings used on the wire and to localized display labels. Jackson
 * writes a constant through getValue, so Structure is sent as "NODE". It reads a constant back
 * through Parse, which accepts either the Java constant name or the wire value and falls back to
 * Unknown for anything else.
 */
package de.quadato.iotapi.permissions;

import androidx.annotation.NonNull;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonValue;

import de.quadato.common.controller.R;
import de.quadato.common.globalization.Strings;
import de.quadato.common.util.StringUtil;

import java.io.Serializable;
import java.util.EnumSet;

public enum ResourceType implements Serializable {
    Unknown(""),
    Company("COMPANY"),
    Building("BUILDING"),
    Structure("NODE"),
    Device("DEVICE"),
    Task("TASK");
    private final String value;

    ResourceType(String value) {
        this.value = value;
    }

    /**
     * Parses a resource type from its constant name or its value.
     *
     * @return the matching type, or Unknown if none matches
     */
    @JsonCreator
    @NonNull
    public static ResourceType Parse(String resourceType) {
        // A null input short-circuits here because valueOf would throw on null.
        if (resourceType == null) {
            return Unknown;
        }
        ResourceType result = null;
        // A name match is tried first and any failure is swallowed, so "Structure" resolves
        // without ever reaching the value comparison.
        try {
            result = ResourceType.valueOf(resourceType);
        } catch (Throwable ignored) {
        }
        if (result == null) {
            // The wire values are scanned in declaration order and the first match wins, so "NODE"
            // resolves to Structure.
            for (ResourceType rs :
                    EnumSet.allOf(ResourceType.class)) {
                if (StringUtil.equalsOptionalIgnoreCase(resourceType, rs.getValue(), true)) {
                    result = rs;
                    break;
                }
            }
        }
        // If the input matches no name and no value, the result is Unknown instead of an
        // exception.
        if (result == null) {
            return Unknown;
        }
        return result;
    }

    /**
     * Gets the value of the resource type.
     *
     * @return the value of the resource type
     */
    @JsonValue
    @NonNull
    public String getValue() {
        return value;
    }

    @Override
    @NonNull
    public String toString() {
        if (value == null) {
            return Strings.getString(R.string.unknown);
        }
        // The switch is keyed on the wire value, not on the constant. Any value outside these five
        // cases falls through to the generic unknown label.
        switch (value) {
            case "BUILDING":
                return Strings.getString(R.string.resource_type_building);
            case "NODE":
                return Strings.getString(R.string.resource_type_node);
            case "TASK":
                return Strings.getString(R.string.resource_type_task);
            case "COMPANY":
                return Strings.getString(R.string.resource_type_company);
            case "DEVICE":
                return Strings.getString(R.string.resource_type_device);
            default:
                return Strings.getString(R.string.unknown);
        }
    }
}
