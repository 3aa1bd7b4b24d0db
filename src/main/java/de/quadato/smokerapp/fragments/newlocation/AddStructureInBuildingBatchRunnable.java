/*
 * handle receives a structure from an earlier step, looks up the ControllerManager from ViewModel
 * when it runs, and calls addStructureInBuilding with the stored name and template uuid and that
 * structure's uuid, handing over item for the result.
 */
package de.quadato.smokerapp.fragments.newlocation;

import de.quadato.common.batch.LazyBatchItem;
import de.quadato.common.types.ParametrizedRunnable;
import de.quadato.iotapi.location.IStructure;
import de.quadato.smokerapp.core.api.ControllerManager;
import de.quadato.smokerapp.core.model.ViewModel;

/**
 * Batch step that adds a structure inside a building, using the uuid of a structure produced by an
 * earlier step.
 */
final class AddStructureInBuildingBatchRunnable implements ParametrizedRunnable {

    public final String name;
    public final String templateUuid;
    public final LazyBatchItem item;

    public AddStructureInBuildingBatchRunnable(String name, String templateUuid, LazyBatchItem item) {
        this.name = name;
        this.templateUuid = templateUuid;
        this.item = item;
    }

    @Override
    public final void handle(Object data) {
        // The raw interface accepts any object: an input that is not an IStructure throws
        // ClassCastException here, and a null input passes the cast but throws
        // NullPointerException at getUuid when a manager exists.
        IStructure structure = (IStructure) data;
        final ControllerManager controllerManager =
                ViewModel.select(instance -> instance.getControllerManager());
        // With no controller manager the step is skipped and the item is not completed here.
        if (controllerManager != null)
            controllerManager
                    .getStructures().addStructureInBuilding(name, templateUuid,
                            structure.getUuid(), item);
    }
}
