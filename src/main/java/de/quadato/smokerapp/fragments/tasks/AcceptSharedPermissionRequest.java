/*
 * Sends an accept for one shared permission invitation through the aggregation API of the selected
 * ControllerManager. On a non-null response it removes that invitation from the tasks fragment's
 * data and posts a DecreaseTasksEvent on the default EventBus. getReferent may return null, in
 * which case only the event is posted.
 */
package de.quadato.smokerapp.fragments.tasks;

import androidx.annotation.Nullable;

import de.quadato.common.network.controller.RequestToken;
import de.quadato.common.network.controller.Response;
import de.quadato.iotapi.SimpleRequest;
import de.quadato.iotapi.UuidOwner;
import de.quadato.iotapi.aggregator.AcceptSharedPermissionResponse;
import de.quadato.smokerapp.core.api.ControllerManager;
import de.quadato.smokerapp.core.api.events.DecreaseTasksEvent;
import de.quadato.smokerapp.core.model.ViewModel;

import org.greenrobot.eventbus.EventBus;

import unnamed.ItemSelector;

/**
 * Accepts a shared permission invitation and removes it from the list.
 */
final class AcceptSharedPermissionRequest extends SimpleRequest {
    /**
     * The invitation this request acts on: its UUID goes to the server, and the object itself goes
     * to removeItem.
     */
    public final UuidOwner owner;

    public AcceptSharedPermissionRequest(TasksFragment fragment, UuidOwner owner) {
        super(fragment);
        this.owner = owner;
    }

    @Override
    public final RequestToken createRequestToken() {
        // If ViewModel.select yields no ControllerManager, nothing is sent and the token is null.
        ControllerManager manager = (ControllerManager) ViewModel.select(new ItemSelector(23));
        if (manager != null) {
            return manager.getAggregation().acceptSharedPermission(this.owner.getUuid(), this);
        }
        return null;
    }

    @Override
    public final void handleResponse(int i, @Nullable Response response) {
        // Only a non-null response counts as success. The task badge is decremented even when the
        // fragment is gone, because the server state has changed.
        if ((AcceptSharedPermissionResponse) response != null) {
            // A null response skips both the list update and the badge event, so a failed accept
            // leaves the invitation visible.
            TasksFragment fragment = (TasksFragment) getReferent();
            if (fragment != null) {
                // Removal uses the original item, not the response.
                fragment.data.removeItem(this.owner);
            }
            EventBus.getDefault().post(new DecreaseTasksEvent());
        }
    }
}
