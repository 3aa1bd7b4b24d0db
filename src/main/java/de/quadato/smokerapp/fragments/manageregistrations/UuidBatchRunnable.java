/*
 * Resends the registrations for one uuid owner. For a non-null input it looks up a
 * ControllerManager and calls updateRegistrations with only the uuid, passing null for every other
 * value and no batch item. For null input, or when no ControllerManager is found, nothing happens.
 */
package de.quadato.smokerapp.fragments.manageregistrations;

import de.quadato.common.types.ParametrizedRunnable;
import de.quadato.iotapi.UuidOwner;
import de.quadato.smokerapp.core.api.ControllerManager;
import de.quadato.smokerapp.core.model.ViewModel;

import unnamed.ViewModelSelector;

final class UuidBatchRunnable implements ParametrizedRunnable<UuidOwner> {
    UuidBatchRunnable() {
    }

    @Override
    public void handle(final UuidOwner input) {
        if (null != input) {
            final ControllerManager controllerManager = (ControllerManager) ViewModel.select(new ViewModelSelector(1));
            if (null != controllerManager) {
                controllerManager.getSia().updateRegistrations(null, null, null, null, input.getUuid(), null);
            }
        }
    }
}
