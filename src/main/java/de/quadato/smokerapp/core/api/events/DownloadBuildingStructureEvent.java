/*
 * Event for downloading a building's structure, keyed by a required building UUID and an optional
 * structure UUID.
 */
package de.quadato.smokerapp.core.api.events;

import androidx.annotation.NonNull;

import de.quadato.common.exceptions.ArgumentNullException;

public final class DownloadBuildingStructureEvent {
    public final String buildingUuid;
    public final String structureUuid;

    public DownloadBuildingStructureEvent(String buildingUuid, String structureUuid) {
        if (buildingUuid == null) throw new ArgumentNullException("uuid");
        this.buildingUuid = buildingUuid;
        // structureUuid is not checked and may be null, unlike buildingUuid, which is validated
        // just above.
        this.structureUuid = structureUuid;
    }

    @Override
    @NonNull
    public final String toString() {
        return "DownloadBuildingStructureEvent";
    }
}
