/*
 * Sends a reject for one ownership transfer through the aggregation API of the selected
 * ControllerManager. On a non-null response it removes the transfer from the tasks fragment's data
 * and posts a DecreaseTasksEvent on the default EventBus. The fragment may already be gone, in
 * which case only the event is posted.
 */
package de.quadato.smokerapp.fragments.tasks;

import androidx.annotation.Nullable;

import de.quadato.common.network.controller.RequestToken;
import de.quadato.common.network.controller.Response;
import de.quadato.iotapi.SimpleRequest;
import de.quadato.iotapi.UuidOwner;
import de.quadato.iotapi.aggregator.RejectOwnershipTransferResponse;
import de.quadato.smokerapp.core.api.ControllerManager;
import de.quadato.smokerapp.core.api.events.DecreaseTasksEvent;
import de.quadato.smokerapp.core.model.ViewModel;

import org.greenrobot.eventbus.EventBus;

import unnamed.ItemSelector;

/**
 * Rejects an ownership transfer and removes it from the list.
 */
final class RejectOwnershipTransferRequest extends SimpleRequest {
    /**
     * The transfer to reject; its UUID goes to the server, but the list removal below uses the
     * response instead.
     */
    public final UuidOwner owner;

    public RejectOwnershipTransferRequest(TasksFragment fragment, UuidOwner owner) {
        super(fragment);
        this.owner = owner;
    }

    @Override
    public final RequestToken createRequestToken() {
        // Without a selected ControllerManager, no request is sent and null stands in for the
        // token.
        ControllerManager manager = (ControllerManager) ViewModel.select(new ItemSelector(27));
        if (manager != null) {
            return manager.getAggregation().rejectOwnershipTransfer(this.owner.getUuid(), this);
        }
        return null;
    }

    @Override
    public final void handleResponse(int i, @Nullable Response response) {
        RejectOwnershipTransferResponse result = (RejectOwnershipTransferResponse) response;
        // A null response counts as failure: the list and the badge stay unchanged.
        if (result != null) {
            TasksFragment fragment = (TasksFragment) getReferent();
            if (fragment != null) {
                // Removal is keyed on the response object, which relies on removeItem matching
                // items by UUID.
                fragment.data.removeItem(result);
            }
            EventBus.getDefault().post(new DecreaseTasksEvent());
        }
    }
}
