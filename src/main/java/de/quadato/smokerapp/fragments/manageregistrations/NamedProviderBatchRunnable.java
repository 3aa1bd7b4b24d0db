/*
 * Batch action that updates a provider. It sends the identifier fixed at construction and the
 * IProvider it receives to updateProvider, together with its item. updateProviderAsBatchItem
 * passes the uuid as that identifier. If no ControllerManager is available, nothing is sent.
 */
package de.quadato.smokerapp.fragments.manageregistrations;

import de.quadato.common.batch.LazyBatchItem;
import de.quadato.common.types.ParametrizedRunnable;
import de.quadato.iotapi.sia.IProvider;
import de.quadato.smokerapp.core.api.ControllerManager;

import unnamed.CoreUtils;

final class NamedProviderBatchRunnable implements ParametrizedRunnable<IProvider> {
    public final LazyBatchItem item;
    public final String name;

    public NamedProviderBatchRunnable(final String name, final LazyBatchItem item) {
        this.name = name;
        this.item = item;
    }

    @Override
    public void handle(final IProvider input) {
        final ControllerManager controllerManager = (ControllerManager) CoreUtils.createViewModel(28);
        if(null != controllerManager){
            controllerManager.getSia().updateProvider(this.name, input, this.item);
        }
    }
}
