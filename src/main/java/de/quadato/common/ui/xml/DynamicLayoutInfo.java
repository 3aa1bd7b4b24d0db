/*
 * Record type holding a map from names to further records of the same type, which starts empty.
 */
package de.quadato.common.ui.xml;

import java.util.HashMap;

final class DynamicLayoutInfo {

    private HashMap<String, DynamicLayoutInfo>  layoutRefs = new HashMap<String, DynamicLayoutInfo>();

    public DynamicLayoutInfo() {}
}
