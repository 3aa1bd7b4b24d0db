/*
 * Lists the kinds of location nodes, each paired with the string used on the wire. Jackson writes
 * a constant through getValue and reads one through Parse. toString instead returns a localized
 * label from string resources, so display text never reaches the JSON.
 */
package de.quadato.iotapi.location;

import androidx.annotation.NonNull;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonValue;

import de.quadato.common.controller.R;
import de.quadato.common.globalization.Strings;
import de.quadato.common.util.StringUtil;

import java.util.EnumSet;

public enum NodeType {
    All("ALL"),
    Companies("COMPANIES"),
    PrivateHouses("PRIVATE"),
    Company("COMPANY"),
    Country("COUNTRY"),
    City("CITY"),
    Building("BUILDING"),
    Structure("NODE"),
    /**
     * Unknown has an empty wire value. It is the fallback of Parse and of the node getters in this
     * package, and its toString is "".
     */
    Unknown("");

    @NonNull
    private final String value;

    NodeType(@NonNull final String value) {
        this.value = value;
    }

    @NonNull
    @JsonValue
    public String getValue() {
        return value;
    }

    @NonNull
    @Override
    public String toString() {
        // Switches on the wire value, not the constant; Unknown falls to the default branch and
        // yields an empty label.
        switch (value) {
            case "ALL":
                return Strings.getString(R.string.node_type_all);
            case "BUILDING":
                return Strings.getString(R.string.node_type_building);
            case "CITY":
                return Strings.getString(R.string.node_type_city);
            case "COMPANIES":
                return Strings.getString(R.string.node_type_companies);
            case "COMPANY":
                return Strings.getString(R.string.node_type_company);
            case "COUNTRY":
                return Strings.getString(R.string.node_type_country);
            case "NODE":
                return Strings.getString(R.string.node_type_node);
            case "PRIVATE":
                return Strings.getString(R.string.node_type_private);
            default:
                return "";
        }
    }

    @JsonCreator
    public static NodeType Parse(@NonNull final String value) {
        NodeType currentType = null;

        try {
            // The first pass matches the exact constant name, e.g. "Building"; valueOf throws for
            // any other text or for null, and that exception is swallowed so the next pass can
            // run.
            currentType = Enum.valueOf(NodeType.class, value);
        }
        catch (Throwable ignored) {
        }

        if (currentType == null) {
            EnumSet<NodeType> set = EnumSet.allOf(NodeType.class);
            for (NodeType type : set) {
                // The second pass compares against each wire value ignoring case, so "building" or
                // "BUILDING" both yield Building.
                if (StringUtil.equalsOptionalIgnoreCase(value, type.getValue(), true)) {
                    currentType = type;
                    break;
                }
            }
        }

        // Input that matches neither pass becomes Unknown, so Parse never returns null.
        if (currentType == null) {
            currentType = NodeType.Unknown;
        }
        return currentType;
    }
}
