/*
 * Immutable event naming the structure to duplicate by UUID; a null UUID throws
 * ArgumentNullException, so the field is never null.
 */
package de.quadato.smokerapp.core.api.events;

import androidx.annotation.NonNull;

import de.quadato.common.exceptions.ArgumentNullException;

public final class DuplicateStructureEvent {
    public final String structureUuid;

    public DuplicateStructureEvent(String structureUuid) {
        if (structureUuid == null) throw new ArgumentNullException("structureUuid");
        this.structureUuid = structureUuid;
    }

    @Override
    @NonNull
    public final String toString() {
        return "DuplicateStructureEvent";
    }
}
