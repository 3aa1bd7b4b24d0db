/*
 * Sends one structure update made only from constructor values: handle fetches a ControllerManager
 * through CoreUtils.createViewModel(14) and calls updateStructure with the uuid, the template
 * uuid, the name and item.
 */
package de.quadato.smokerapp.fragments.editstructure;

import de.quadato.common.batch.LazyBatchItem;
import de.quadato.common.types.ParametrizedRunnable;
import de.quadato.smokerapp.core.api.ControllerManager;

import unnamed.CoreUtils;

/**
 * Input object is ignored; every value comes from the constructor, captured when the item is
 * built.
 */
final class RenameNodeBatchRunnable implements ParametrizedRunnable<Object> {
	public final String name;
	public final String templateUuid;
	public final String uuid;
	public final LazyBatchItem item;

	/**
	 * The arguments come in the order name, templateUuid, uuid, while updateStructure takes uuid
	 * first and name last, so handle puts them back in that order.
	 */
	public RenameNodeBatchRunnable(String name, String templateUuid, String uuid, LazyBatchItem item) {
		this.name = name;
		this.templateUuid = templateUuid;
		this.uuid = uuid;
		this.item = item;
	}

	@Override
	public final void handle(Object object) {
		ControllerManager mgr = (ControllerManager) CoreUtils.createViewModel(14);
		// The item is handed to updateStructure so that call can finish it; with no manager the
		// update is dropped.
		if (mgr != null) {
			mgr.getStructures().updateStructure(this.uuid, this.templateUuid, this.name, this.item);
		}
	}
}
