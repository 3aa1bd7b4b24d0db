/*
 * Batch action that deletes a provider. It passes the String it receives, which
 * deleteProviderAsBatchItem supplies as the uuid, to deleteProvider along with the item given at
 * construction. Without a ControllerManager the call is skipped.
 */
package de.quadato.smokerapp.fragments.manageregistrations;

import de.quadato.common.batch.LazyBatchItem;
import de.quadato.common.types.ParametrizedRunnable;
import de.quadato.smokerapp.core.api.ControllerManager;

import unnamed.CoreUtils;

final class NameBatchRunnable implements ParametrizedRunnable<String> {
    public final LazyBatchItem item;

    public NameBatchRunnable(final LazyBatchItem item) {
        this.item = item;
    }

    @Override
    public void handle(final String name) {
        final ControllerManager controllerManager = (ControllerManager) CoreUtils.createViewModel(29);
        if(null != controllerManager){
            controllerManager.getSia().deleteProvider(name, this.item);
        }
    }
}
