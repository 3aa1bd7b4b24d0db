/*
 * Batch step that asks the structures controller to add a structure. It uses the name, template
 * uuid and parent uuid fixed at construction and passes the LazyBatchItem on to addStructure. The
 * controller manager comes from CoreUtils.createViewModel, and when that yields null the step does
 * nothing.
 */
package de.quadato.smokerapp.fragments.editlocation;

import de.quadato.common.batch.LazyBatchItem;
import de.quadato.common.types.ParametrizedRunnable;
import de.quadato.iotapi.location.IBuilding;
import de.quadato.smokerapp.core.api.ControllerManager;

import unnamed.CoreUtils;

/**
 * Batch action that adds a structure using the stored values; the building it receives is cast and
 * then left unused.
 */
final class AddStructureBatchRunnable implements ParametrizedRunnable {

    public final String name;
    public final String templateUuid;
    public final String parentUuid;
    public final LazyBatchItem item;

    public AddStructureBatchRunnable(final String name, final String templateUuid, final String parentUuid, final LazyBatchItem item) {
        this.name = name;
        this.templateUuid = templateUuid;
        this.parentUuid = parentUuid;
        this.item = item;
    }

    @Override
    public void handle(Object o) {
        // The input must be an IBuilding or null, otherwise this cast throws ClassCastException.
        final IBuilding building = (IBuilding) o;
        final ControllerManager factory = (ControllerManager) CoreUtils.createViewModel(2);

        if (factory != null)
            factory.getStructures().addStructure(this.name, this.templateUuid, this.parentUuid, this.item);

    }
}
