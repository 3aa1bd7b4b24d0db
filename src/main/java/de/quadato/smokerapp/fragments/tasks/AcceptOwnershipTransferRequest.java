/*
 * Sends an accept for one ownership transfer through the aggregation API of the selected
 * ControllerManager. On a non-null response it removes the same owner object from the tasks
 * fragment's data and posts a DecreaseTasksEvent on the default EventBus. The fragment is reached
 * through getReferent, which may return null, and errors that end the request are only printed.
 */
package de.quadato.smokerapp.fragments.tasks;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import de.quadato.common.network.controller.RequestToken;
import de.quadato.common.network.controller.Response;
import de.quadato.iotapi.SimpleRequest;
import de.quadato.iotapi.UuidOwner;
import de.quadato.iotapi.aggregator.AcceptOwnershipTransferResponse;
import de.quadato.smokerapp.core.api.ControllerManager;
import de.quadato.smokerapp.core.api.events.DecreaseTasksEvent;
import de.quadato.smokerapp.core.model.ViewModel;

import org.greenrobot.eventbus.EventBus;

import unnamed.ItemSelector;

/**
 * Accepts an ownership transfer and removes it from the list.
 */
final class AcceptOwnershipTransferRequest extends SimpleRequest {
    /**
     * The transfer this request acts on: its UUID is sent to the server and the object itself is
     * passed to removeItem.
     */
    public final UuidOwner owner;

    public AcceptOwnershipTransferRequest(TasksFragment fragment, UuidOwner owner) {
        super(fragment);
        this.owner = owner;
    }

    @Override
    public final RequestToken createRequestToken() {
        // With no ControllerManager selected, no request is issued and null is returned in place
        // of a token.
        ControllerManager manager = (ControllerManager) ViewModel.select(new ItemSelector(24));
        if (manager != null) {
            return manager.getAggregation().acceptOwnershipTransfer(this.owner.getUuid(), this);
        }
        return null;
    }

    @Override
    public final void onRequestEnded(@NonNull Throwable e) {
        e.printStackTrace();
    }

    @Override
    public final void handleResponse(int i, @Nullable Response response) {
        // The badge counter drops on any non-null response, even when the fragment has already
        // been collected.
        if ((AcceptOwnershipTransferResponse) response != null) {
            // A response of another type would throw ClassCastException at the cast above rather
            // than being skipped; a null response changes nothing, not even the badge.
            TasksFragment fragment = (TasksFragment) getReferent();
            if (fragment != null) {
                // Removal uses the owner given to the constructor, so the list must hold that
                // object or one that removeItem treats as the same.
                fragment.data.removeItem(this.owner);
            }
            EventBus.getDefault().post(new DecreaseTasksEvent());
        }
    }
}
