/*
 * Batch action that deletes the structure whose uuid arrives as its input, passing item to
 * deleteStructure through a ControllerManager taken from CoreUtils.createViewModel(13).
 */
package de.quadato.smokerapp.fragments.editstructure;

import de.quadato.common.batch.LazyBatchItem;
import de.quadato.common.types.ParametrizedRunnable;
import de.quadato.smokerapp.core.api.ControllerManager;

import unnamed.CoreUtils;

/**
 * Raw ParametrizedRunnable: the input must be a String UUID, or the cast below throws
 * ClassCastException.
 */
final class DeleteStructureBatchRunnable implements ParametrizedRunnable {
	public final LazyBatchItem item;

	public DeleteStructureBatchRunnable(LazyBatchItem item) {
		this.item = item;
	}

	@Override
	public final void handle(Object object) {
		String structureUuid = (String) object;
		// The manager is looked up on every run and not kept, so each batch item gets whatever
		// manager is available at the moment it runs.
		ControllerManager mgr = (ControllerManager) CoreUtils.createViewModel(13);
		// Without a manager nothing is deleted and the item is not reported.
		if (mgr != null) {
			mgr.getStructures().deleteStructure(structureUuid, item);
		}
	}
}
