package de.quadato.smokerapp.fragments.manageregistrations;

import androidx.annotation.Nullable;

import de.quadato.common.batch.BatchItem;
import de.quadato.common.batch.LazyBatchItem;
import de.quadato.common.types.ParametrizedRunnable;
import de.quadato.iotapi.sia.Registrations;
import de.quadato.iotapi.sia.UpdateRegistrationsResponse;
import de.quadato.smokerapp.core.api.ControllerManager;
import de.quadato.smokerapp.core.model.ViewModel;

import unnamed.ViewModelSelector;

final class BatchItemFactory extends de.quadato.common.batch.BatchItemFactory {
    public static final BatchItemFactory instance = new BatchItemFactory();

    public BatchItemFactory() {
    }

    public static BatchItem createBatchItem(final String name, @Nullable final String account, @Nullable final String host, @Nullable final String userDetail,
                                            @Nullable final ProviderInfoWrapper wrapper) {
        // The uuid is read once here, when the item is built, so later changes to the wrapper do
        // not reach the request.
        final String uuid = wrapper == null ? null : wrapper.getUuid();

        final LazyBatchItem<Object, Registrations, UpdateRegistrationsResponse> item = instance.create(Object.class, Registrations.class, UpdateRegistrationsResponse.class);
        // The action runs only when the batch item is executed, not when it is created. The item
        // is passed on so the update can report back into it.
        item.setAction(new ParametrizedRunnable<Object>() {
            @Override
            public void handle(Object input) {
                final ControllerManager controllerManager = (ControllerManager) ViewModel.select(new ViewModelSelector(0));
                // Without a controller the action does nothing, and the item gets no result from
                // this step.
                if(null != controllerManager){
                    controllerManager.getSia().updateRegistrations(name, account, host, userDetail, uuid, item);
                }
            }
        });
        return item;
    }
}
