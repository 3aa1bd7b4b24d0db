/*
 * Immutable event naming the building to delete by UUID; a null UUID throws ArgumentNullException
 * at construction, so the field is never null.
 */
package de.quadato.smokerapp.core.api.events;

import androidx.annotation.NonNull;

import de.quadato.common.exceptions.ArgumentNullException;

public final class DeleteBuildingEvent {
    public final String buildingUuid;

    public DeleteBuildingEvent(String buildingUuid) {
        if (buildingUuid == null) throw new ArgumentNullException("buildingUuid");
        this.buildingUuid = buildingUuid;
    }

    @Override
    @NonNull
    public final String toString() {
        return "DeleteBuildingEvent";
    }
}
