/*
 * handle receives the building from an earlier step as its input, looks up the ControllerManager
 * from ViewModel each time it runs, and calls addStructure with the stored name and template uuid
 * and that building's uuid. It passes item along so the controller can report the result.
 */
package de.quadato.smokerapp.fragments.newlocation;

import de.quadato.common.batch.LazyBatchItem;
import de.quadato.common.types.ParametrizedRunnable;
import de.quadato.iotapi.location.IBuilding;
import de.quadato.smokerapp.core.api.ControllerManager;
import de.quadato.smokerapp.core.model.ViewModel;

/**
 * Batch step that adds a structure linked to the building produced by an earlier step.
 */
final class AddStructureBatchRunnable implements ParametrizedRunnable {

    public final String name;
    public final String templateUuid;
    public final LazyBatchItem item;

    public AddStructureBatchRunnable(String name, String templateUuid, LazyBatchItem item) {
        this.name = name;
        this.templateUuid = templateUuid;
        this.item = item;
    }

    @Override
    public final void handle(Object data) {
        // The data must be an IBuilding; any other type throws ClassCastException.
        IBuilding building = (IBuilding) data;
        final ControllerManager controllerManager =
                ViewModel.select(instance -> instance.getControllerManager());
        // When select yields no manager the step is skipped and item is never passed on, so the
        // batch is not told here.
        if (controllerManager != null)
            controllerManager
                    .getStructures().addStructure(name, templateUuid,
                            building.getUuid(), item);
    }
}
