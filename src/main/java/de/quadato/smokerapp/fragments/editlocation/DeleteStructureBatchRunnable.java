/*
 * Batch step that forwards the structure uuid it receives, together with its LazyBatchItem, to the
 * structures controller's deleteStructure. When CoreUtils.createViewModel yields no controller
 * manager, nothing happens.
 */
package de.quadato.smokerapp.fragments.editlocation;

import de.quadato.common.batch.LazyBatchItem;
import de.quadato.common.types.ParametrizedRunnable;
import de.quadato.smokerapp.core.api.ControllerManager;

import unnamed.CoreUtils;

/**
 * Batch action that expects the structure uuid as its input and deletes that structure.
 */
final class DeleteStructureBatchRunnable implements ParametrizedRunnable {
    
    public final LazyBatchItem item;
   
    public DeleteStructureBatchRunnable(final LazyBatchItem item) {
        this.item = item;
    }

    @Override
    public void handle(Object o) {
        // A non-String input throws ClassCastException; a null uuid is passed on unchecked.
        final String uuid = (String) o;
        final ControllerManager factory = (ControllerManager) CoreUtils.createViewModel(4);

        if (factory != null)
            factory.getStructures().deleteStructure(uuid, this.item);
    }
}
