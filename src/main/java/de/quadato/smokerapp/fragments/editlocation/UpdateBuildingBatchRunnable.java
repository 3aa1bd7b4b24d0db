/*
 * Batch action that takes a Building as its input, gets a ControllerManager from
 * CoreUtils.createViewModel(1) on each run, and passes the stored uuid, the building and the
 * LazyBatchItem to updateBuilding.
 */
package de.quadato.smokerapp.fragments.editlocation;

import de.quadato.common.batch.LazyBatchItem;
import de.quadato.common.types.ParametrizedRunnable;
import de.quadato.iotapi.location.Building;
import de.quadato.smokerapp.core.api.ControllerManager;

import unnamed.CoreUtils;

/**
 * Batch action that saves the received Building under the stored uuid and reports completion to
 * item.
 */
final class UpdateBuildingBatchRunnable implements ParametrizedRunnable {

    public final String uuid;
    public final LazyBatchItem item;

    public UpdateBuildingBatchRunnable(final String uuid, final LazyBatchItem item) {
        this.uuid = uuid;
        this.item = item;
    }

    @Override
    public void handle(Object o) {
        // This is a raw ParametrizedRunnable, so any input that is not a Building throws
        // ClassCastException here, before the manager is fetched.
        final Building building = (Building) o;
        final ControllerManager factory = (ControllerManager) CoreUtils.createViewModel(1);

        // With no manager the update is not sent and item is never handed to the controller.
        if (factory != null)
            factory.getBuildingController().updateBuilding(uuid, building, item);
    }
}
