/*
 * Location kinds with the wire strings they serialize to; Parse maps incoming JSON strings back
 * and never returns null.
 */
package de.quadato.iotapi.location;

import androidx.annotation.NonNull;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonValue;

import de.quadato.common.util.StringUtil;

import java.util.EnumSet;

public enum LocationType
{
    /**
     * Unknown carries a null wire value, so it serializes as JSON null.
     */
    Unknown(null),
    Area("Area"),
    Room("Room"),
    Floor("Floor"),
    Technical("Technical"),
    Stairway("Stairway"),
    Hallway("Hallway"),
    Balcony("Balcony"),
    AreaFloor("Area_Floor"),
    Garage("Garage"),
    Apartment("Apartment"),
    ApartmentFloor("Apartment_Floor"),
    LivingRoom("Living_room"),
    Bedroom("Bedroom");

    private final String value;

    LocationType(String v)
    {
        this.value = v;
    }

    @JsonValue
    public String getValue() { return this.value; }

    /**
     * Lookup runs in two steps: the exact constant name first, then the wire values. For example,
     * "AreaFloor" is found in step one, while "Area_Floor" fails Enum.valueOf and matches
     * AreaFloor's value in step two. Any string still unmatched, and null, yields Unknown.
     */
    @JsonCreator
    @NonNull
    final public static LocationType Parse(final String type_name)
    {
        if (type_name == null) return LocationType.Unknown;
        LocationType result;
        // Enum.valueOf throws for names that are not constants; the catch turns that into null so
        // that the value scan runs.
        try {
            result = Enum.valueOf(LocationType.class, type_name);
        }
        catch (Throwable ignored)
        {
            result = null;
        }
        if (result == null)
        {
            for (LocationType type : EnumSet.allOf(LocationType.class))
            {
                if (StringUtil.equalsOptionalIgnoreCase(type_name, type.getValue(), true))
                {
                    result = type;
                    break;
                }
            }
        }
        if (result == null) result = LocationType.Unknown;
        return result;
    }
}
