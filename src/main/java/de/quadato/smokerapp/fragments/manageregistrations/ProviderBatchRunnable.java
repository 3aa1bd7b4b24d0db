/*
 * Batch action that creates a provider. It passes the IProvider it receives to createProvider
 * along with the item given at construction. When no ControllerManager is available, nothing is
 * sent.
 */
package de.quadato.smokerapp.fragments.manageregistrations;

import de.quadato.common.batch.LazyBatchItem;
import de.quadato.common.types.ParametrizedRunnable;
import de.quadato.iotapi.sia.IProvider;
import de.quadato.smokerapp.core.api.ControllerManager;

import unnamed.CoreUtils;

final class ProviderBatchRunnable implements ParametrizedRunnable<IProvider> {
    public final LazyBatchItem item;

    public ProviderBatchRunnable(final LazyBatchItem item) {
        this.item = item;
    }

    @Override
    public void handle(final IProvider input) {
        final ControllerManager controllerManager = (ControllerManager) CoreUtils.createViewModel(27);
        if(null != controllerManager){
            controllerManager.getSia().createProvider(input, this.item);
        }
    }
}
