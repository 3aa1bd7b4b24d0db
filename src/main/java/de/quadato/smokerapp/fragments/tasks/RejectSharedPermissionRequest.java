/*
 * Sends a reject for one shared permission invitation through the aggregation API of the selected
 * ControllerManager. On a non-null response it removes the invitation from the tasks fragment's
 * data and posts a DecreaseTasksEvent on the default EventBus. If getReferent returns null, only
 * the event is posted.
 */
package de.quadato.smokerapp.fragments.tasks;

import androidx.annotation.Nullable;

import de.quadato.common.network.controller.RequestToken;
import de.quadato.common.network.controller.Response;
import de.quadato.iotapi.SimpleRequest;
import de.quadato.iotapi.UuidOwner;
import de.quadato.iotapi.aggregator.RejectSharedPermissionResponse;
import de.quadato.smokerapp.core.api.ControllerManager;
import de.quadato.smokerapp.core.api.events.DecreaseTasksEvent;
import de.quadato.smokerapp.core.model.ViewModel;

import org.greenrobot.eventbus.EventBus;

import unnamed.ItemSelector;

/**
 * Rejects a shared permission invitation and removes it from the list.
 */
final class RejectSharedPermissionRequest extends SimpleRequest {
    /**
     * The invitation to reject; only its UUID is read, when building the token.
     */
    public final UuidOwner owner;

    public RejectSharedPermissionRequest(TasksFragment fragment, UuidOwner owner) {
        super(fragment);
        this.owner = owner;
    }

    @Override
    public final RequestToken createRequestToken() {
        // When no ControllerManager is selected, the method returns null and no request goes out.
        ControllerManager manager = (ControllerManager) ViewModel.select(new ItemSelector(26));
        if (manager != null) {
            return manager.getAggregation().rejectSharedPermission(this.owner.getUuid(), this);
        }
        return null;
    }

    @Override
    public final void handleResponse(int i, @Nullable Response response) {
        RejectSharedPermissionResponse result = (RejectSharedPermissionResponse) response;
        // A null response leaves both the list and the badge as they were; a response of another
        // type throws ClassCastException at the cast above.
        if (result != null) {
            TasksFragment fragment = (TasksFragment) getReferent();
            if (fragment != null) {
                // Here the response object is what gets removed, so removeItem must match items by
                // UUID rather than by identity.
                fragment.data.removeItem(result);
            }
            EventBus.getDefault().post(new DecreaseTasksEvent());
        }
    }
}
