package de.quadato.common.ui.xml;

/**
 * Static-only holder that cannot be instantiated.
 */
public final class DynamicColorStateListInflater {

    /**
     * Private constructor to enforce noninstantiability
     */
    private DynamicColorStateListInflater() {}
}
