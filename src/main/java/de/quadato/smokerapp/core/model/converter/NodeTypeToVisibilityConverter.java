package de.quadato.smokerapp.core.model.converter;

import android.view.View;

import de.quadato.iotapi.location.NodeType;

/**
 * Represents a converter to show/hide content based on a NodeType
 */
public final class NodeTypeToVisibilityConverter {

    /**
     * Gets the visibility for the given node type
     * @param nodeType The node type
     * @return View.VISIBLE for NodeType.Company, NodeType.Building and NodeType.Structure, otherwise View.GONE.
     */
    public static int getVisibility(NodeType nodeType) {
        // A null node type throws NullPointerException when the switch reads it.
        switch (nodeType) {
            case Company:
            case Building:
            case Structure:
                return View.VISIBLE;
            default:
                return View.GONE;
        }
    }
}
