/*
 * Holds a table from dimension unit suffixes to integer codes, where dp and dip share a code, and
 * a pattern for splitting dimension text.
 */
package de.quadato.common.ui.xml;

import java.util.Map;
import java.util.regex.Pattern;

final class DimensionConverter {

    public static final Map<String, Integer> dimensionUnits = Map.of(
            "px", 0,
            "dip", 1,
            "dp", 1,
            "sp", 2,
            "pt", 3,
            "in", 4,
            "mm", 5
    );

    /**
     * Group 1 captures the number, group 3 the letters of the unit, and whitespace is allowed
     * around both.
     */
    private static final Pattern dimPattern = Pattern.compile("^\\s*(\\d+(\\.\\d+)*)\\s*([a-zA-Z]+)\\s*$");

    public DimensionConverter() {}

    public static final class InternalDimension {}
}
