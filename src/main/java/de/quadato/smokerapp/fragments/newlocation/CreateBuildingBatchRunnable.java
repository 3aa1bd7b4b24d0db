/*
 * handle takes a Building as its input, looks up the ControllerManager from ViewModel on each run,
 * and passes the building and item to the building controller's createBuilding.
 */
package de.quadato.smokerapp.fragments.newlocation;

import de.quadato.common.batch.LazyBatchItem;
import de.quadato.common.types.ParametrizedRunnable;
import de.quadato.iotapi.location.Building;
import de.quadato.smokerapp.core.api.ControllerManager;
import de.quadato.smokerapp.core.model.ViewModel;

/**
 * Batch step that adds a building; the item gets the controller's result.
 */
final class CreateBuildingBatchRunnable implements ParametrizedRunnable {

    public final LazyBatchItem item;

    public CreateBuildingBatchRunnable(LazyBatchItem item) {
        this.item = item;
    }

    @Override
    public final void handle(Object data) {
        // An input that is not a Building throws ClassCastException before the manager is looked
        // up; a null input is passed on as it is.
        Building building = (Building) data;
        final ControllerManager controllerManager =
                ViewModel.select(instance -> instance.getControllerManager());
        // With no controller manager the step is skipped silently, and the item is never completed
        // here.
        if (controllerManager != null)
            controllerManager
                    .getBuildingController().createBuilding(
                            building, item);
    }
}
