/*
 * Icon kinds for structures, each tied to a fixed integer that JSON writes through getValue and
 * reads back through the Parse factories. The three Parse overloads agree on one fallback: any
 * input they cannot map yields None, never null.
 */
package de.quadato.iotapi.location;

import androidx.annotation.NonNull;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonValue;

import de.quadato.common.util.StringUtil;

import java.util.EnumSet;

public enum StructureIcon {
    Building(-1), House(-2), Company(-3), None(0), Platform(1), Location(2), Room(3);

    private final int value;

    StructureIcon(final int iValue) {
        value = iValue;
    }

    @JsonCreator
    public static StructureIcon Parse(final int iValue) {
        StructureIcon returnValue = None;

        // Codes without a matching constant, such as 0 or 7, keep the None default.
        switch (iValue) {
            case 1:
                returnValue = Platform;
                break;
            case 2:
                returnValue = Location;
                break;
            case 3:
                returnValue = Room;
                break;
            case -1:
                returnValue = Building;
                break;
            case -2:
                returnValue = House;
                break;
            case -3:
                returnValue = Company;
                break;
        }

        return returnValue;
    }

    @JsonCreator
    @NonNull
    public static StructureIcon Parse(final long iValue) {
        // The cast keeps only the low 32 bits, so a long outside int range maps by those bits; for
        // example, 4294967297 becomes 1 and gives Platform.
        return Parse((int) iValue);
    }

    @NonNull
    public static StructureIcon Parse(final String iValue) {
        StructureIcon structureIcon;

        if (iValue == null) {
            structureIcon = None;
        } else if (StringUtil.DIGITS_PATTERN.matcher(iValue).matches()) {
            final long n = StringUtil.parseNumber(iValue, 0L).longValue();

            // Zero is not mapped here but left to the name matching below, which no digit string
            // can pass, so "0" still ends as None.
            if (n == 0) {
                structureIcon = null;
            } else {
                structureIcon = Parse(n);
            }
        } else {
            structureIcon = null;
        }

        if (structureIcon == null) {
            try {
                // Tries the exact constant name first, such as "House"; the catch swallows the
                // exception Enum.valueOf throws for an unknown name.
                structureIcon = valueOf(StructureIcon.class, iValue);
            } catch (final Throwable ignored) {}

            if (structureIcon == null) {
                // Then tries a case-insensitive match against toString, so "room" gives Room;
                // anything still unmatched ends as None.
                for (final StructureIcon iIcon : EnumSet.allOf(StructureIcon.class)) {
                    if (iValue.equalsIgnoreCase(iIcon.toString())) {
                        structureIcon = iIcon;
                        break;
                    }
                }
            }
        }

        return structureIcon == null ? None : structureIcon;
    }

    @JsonValue
    public int getValue() {
        return value;
    }

    @NonNull
    @Override
    public String toString() {
        // For every constant this yields the same text as the constant's name, which is what the
        // case-insensitive loop in Parse(String) compares against.
        String returnValue = "None";

        switch (this) {
            case Platform:
                returnValue = "Platform";
                break;
            case Location:
                returnValue = "Location";
                break;
            case Room:
                returnValue = "Room";
                break;
            case Building:
                returnValue = "Building";
                break;
            case House:
                returnValue = "House";
                break;
            case Company:
                returnValue = "Company";
                break;
        }

        return returnValue;
    }
}
