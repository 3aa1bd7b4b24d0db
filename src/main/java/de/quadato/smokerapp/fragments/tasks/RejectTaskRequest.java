/*
 * Sends a reject for one task through the aggregation API of the selected ControllerManager. On a
 * non-null response it removes the task from the tasks fragment's data and posts a
 * DecreaseTasksEvent on the default EventBus. The fragment is looked up through getReferent and
 * may be null.
 */
package de.quadato.smokerapp.fragments.tasks;

import androidx.annotation.Nullable;

import de.quadato.common.network.controller.RequestToken;
import de.quadato.common.network.controller.Response;
import de.quadato.iotapi.SimpleRequest;
import de.quadato.iotapi.UuidOwner;
import de.quadato.iotapi.aggregator.RejectTaskResponse;
import de.quadato.smokerapp.core.api.ControllerManager;
import de.quadato.smokerapp.core.api.events.DecreaseTasksEvent;
import de.quadato.smokerapp.core.model.ViewModel;

import org.greenrobot.eventbus.EventBus;

import unnamed.ItemSelector;

/**
 * Rejects a task and removes it from the list.
 */
final class RejectTaskRequest extends SimpleRequest {
    /**
     * The task to reject; its UUID is sent, while the removal below is keyed on the response.
     */
    public final UuidOwner owner;

    public RejectTaskRequest(TasksFragment fragment, UuidOwner owner) {
        super(fragment);
        this.owner = owner;
    }

    @Override
    public final RequestToken createRequestToken() {
        // No selected ControllerManager means no request and a null token.
        ControllerManager manager = (ControllerManager) ViewModel.select(new ItemSelector(28));
        if (manager != null) {
            return manager.getAggregation().rejectTask(this.owner.getUuid(), this);
        }
        return null;
    }

    @Override
    public final void handleResponse(int i, @Nullable Response response) {
        RejectTaskResponse result = (RejectTaskResponse) response;
        // Only a non-null response counts as success; anything else skips both the removal and the
        // badge event.
        if (result != null) {
            TasksFragment fragment = (TasksFragment) getReferent();
            if (fragment != null) {
                // The response is passed to removeItem instead of the owner, so matching must be
                // by UUID. The badge is decremented afterwards.
                fragment.data.removeItem(result);
            }
            EventBus.getDefault().post(new DecreaseTasksEvent());
        }
    }
}
