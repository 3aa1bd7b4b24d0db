/*
 * handle sends the uuid, template uuid and name fixed at construction to the structure
 * controller's updateStructure, together with item, using a ControllerManager fetched from
 * CoreUtils.createViewModel(5).
 */
package de.quadato.smokerapp.fragments.editlocation;

import de.quadato.common.batch.LazyBatchItem;
import de.quadato.common.types.ParametrizedRunnable;
import de.quadato.smokerapp.core.api.ControllerManager;

import unnamed.CoreUtils;

/**
 * Batch action that updates a structure using only the stored fields; its input is ignored.
 */
final class UpdateStructureBatchRunnable implements ParametrizedRunnable<Object> {

    public final String uuid;
    public final String templateUuid;
    public final String name;
    public final LazyBatchItem item;

    public UpdateStructureBatchRunnable(final String uuid, final String templateUuid, final String name, final LazyBatchItem item) {
        this.uuid = uuid;
        this.templateUuid = templateUuid;
        this.name = name;
        this.item = item;

    }

    @Override
    public void handle(Object uuid) {
        // The manager is fetched anew on every run rather than cached, and the result is cast to
        // ControllerManager.
        final ControllerManager factory = (ControllerManager) CoreUtils.createViewModel(5);

        // The parameter is also named uuid, so this.uuid is needed to pick the field; with no
        // manager nothing is sent and item is not passed on.
        if (factory != null)
            factory.getStructures().updateStructure(this.uuid, this.templateUuid, this.name, this.item);
    }
}
