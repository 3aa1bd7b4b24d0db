/*
 * Sends one structure update from the name, template uuid and uuid captured in the constructor; on
 * each handle call it fetches the manager anew and gives item to updateStructure.
 */
package de.quadato.smokerapp.fragments.editstructure;

import de.quadato.common.batch.LazyBatchItem;
import de.quadato.common.types.ParametrizedRunnable;
import de.quadato.smokerapp.core.api.ControllerManager;

import unnamed.CoreUtils;

/**
 * Same shape as RenameNodeBatchRunnable but asks for view model 15; the input object is ignored.
 */
final class RenameStructureBatchRunnable implements ParametrizedRunnable<Object> {
	public final String name;
	public final String templateUuid;
	public final String uuid;
	public final LazyBatchItem item;

	/**
	 * The constructor takes name first and uuid last, the reverse of updateStructure's order;
	 * mixing up two of these Strings would compile and still send the wrong values.
	 */
	public RenameStructureBatchRunnable(String name, String templateUuid, String uuid, LazyBatchItem item) {
		this.name = name;
		this.templateUuid = templateUuid;
		this.uuid = uuid;
		this.item = item;
	}

	@Override
	public final void handle(Object object) {
		ControllerManager mgr = (ControllerManager) CoreUtils.createViewModel(15);
		// A null manager skips the update and leaves the item unreported.
		if (mgr != null) {
			mgr.getStructures().updateStructure(this.uuid, this.templateUuid, this.name, this.item);
		}
	}
}
