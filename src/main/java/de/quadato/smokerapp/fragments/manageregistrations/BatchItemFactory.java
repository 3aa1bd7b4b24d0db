/*
 * Builds batch items that change registrations and providers through the controller's Sia
 * interface when the batch runs them. Each factory method creates a lazy item through the shared
 * instance, attaches a runnable as its action, and returns the item without running it. At run
 * time the action looks up a ControllerManager, calls into it and hands the item itself along. If
 * no ControllerManager is found, the action does nothing.
 */
package de.quadato.smokerapp.fragments.manageregistrations;

import androidx.annotation.Nullable;

import de.quadato.common.batch.BatchItem;
import de.quadato.common.batch.LazyBatchItem;
import de.quadato.common.types.ParametrizedRunnable;
import de.quadato.iotapi.sia.CreateProviderResponse;
import de.quadato.iotapi.sia.DeleteProviderResponse;
import de.quadato.iotapi.sia.IProvider;
import de.quadato.iotapi.sia.Registrations;
import de.quadato.iotapi.sia.UpdateProviderResponse;
import de.quadato.iotapi.sia.UpdateRegistrationsResponse;
import de.quadato.smokerapp.core.api.ControllerManager;
import de.quadato.smokerapp.core.model.ViewModel;

import unnamed.ViewModelSelector;

final class BatchItemFactory extends de.quadato.common.batch.BatchItemFactory {
    /**
     * Shared instance that every static factory method uses to create its lazy items.
     */
    public static final BatchItemFactory instance = new BatchItemFactory();

    public BatchItemFactory() {
    }

    public static BatchItem createBatchItem(final String name, @Nullable final String account, @Nullable final String host, @Nullable final String userDetail,
                                            @Nullable final ProviderInfoWrapper wrapper) {
        // The uuid is read here, once, so the action sends the uuid the wrapper had when the item
        // was built; a null wrapper sends a null uuid.
        final String uuid = wrapper == null ? null : wrapper.getUuid();

        final LazyBatchItem<Object, UpdateRegistrationsResponse> item = instance.create(Object.class, Registrations.class, UpdateRegistrationsResponse.class);
        item.setAction(new ParametrizedRunnable<Object>() {
            @Override
            public void handle(Object input) {
                final ControllerManager controllerManager = (ControllerManager) ViewModel.select(new ViewModelSelector(0));
                if(null != controllerManager){
                    controllerManager.getSia().updateRegistrations(name, account, host, userDetail, uuid, item);
                }
            }
        });
        return item;
    }

    /** Creates the given alarm-centre provider. */
    public static BatchItem createProviderAsBatchItem(final IProvider provider) {
        // The provider goes to createWithInput, and ProviderBatchRunnable takes an IProvider
        // argument that it forwards to createProvider.
        final LazyBatchItem item = instance.createWithInput(CreateProviderResponse.class, CreateProviderResponse.class, provider);
        item.setAction(new ProviderBatchRunnable(item));
        return item;
    }

    /** Replaces the provider with the given uuid by the given one. */
    public static BatchItem updateProviderAsBatchItem(final String uuid, final IProvider provider) {
        final LazyBatchItem item = instance.createWithInput(UpdateProviderResponse.class, UpdateProviderResponse.class, provider);
        // The uuid goes to the runnable's constructor rather than to the item, so it travels next
        // to the provider the runnable receives.
        item.setAction(new NamedProviderBatchRunnable(uuid, item));
        return item;
    }

    /** Deletes the provider with the given uuid. */
    public static BatchItem deleteProviderAsBatchItem(final String uuid) {
        // Here the uuid is given to createWithInput, and NameBatchRunnable forwards its String
        // argument to deleteProvider.
        final LazyBatchItem item = instance.createWithInput(DeleteProviderResponse.class, DeleteProviderResponse.class, uuid);
        item.setAction(new NameBatchRunnable(item));
        return item;
    }
}
