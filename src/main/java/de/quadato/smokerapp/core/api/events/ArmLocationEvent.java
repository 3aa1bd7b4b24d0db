/*
 * Event asking to arm or disarm a location node, identified by UUID and NodeType; armed says
 * which. None of the values is checked, so nulls pass through.
 */
package de.quadato.smokerapp.core.api.events;

import androidx.annotation.NonNull;

import de.quadato.iotapi.location.NodeType;

public final class ArmLocationEvent {
    public final String nodeUuid;
    public final NodeType nodeType;
    public final boolean armed;

    public ArmLocationEvent(String nodeUuid, NodeType nodeType, boolean armed) {
        this.nodeUuid = nodeUuid;
        this.nodeType = nodeType;
        this.armed = armed;
    }

    @Override
    @NonNull
    public final String toString() {
        return "ArmLocationEvent";
    }
}
