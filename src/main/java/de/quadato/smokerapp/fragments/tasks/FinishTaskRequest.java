/*
 * Sends a finish for one task through the aggregation API of the ControllerManager returned by
 * ViewModel.select. On a non-null response it removes the task from the tasks fragment's data,
 * matching by the response object, and posts a DecreaseTasksEvent on the default EventBus. A
 * missing fragment still gets the badge update.
 */
package de.quadato.smokerapp.fragments.tasks;

import androidx.annotation.Nullable;

import de.quadato.common.network.controller.RequestToken;
import de.quadato.common.network.controller.Response;
import de.quadato.iotapi.SimpleRequest;
import de.quadato.iotapi.aggregator.FinishTaskResponse;
import de.quadato.iotapi.aggregator.TaskInfo;
import de.quadato.smokerapp.core.api.ControllerManager;
import de.quadato.smokerapp.core.api.events.DecreaseTasksEvent;
import de.quadato.smokerapp.core.model.ViewModel;

import org.greenrobot.eventbus.EventBus;

import unnamed.UiCallbacks;

/**
 * Marks a task as finished and removes it from the list.
 */
final class FinishTaskRequest extends SimpleRequest {
    /**
     * The task to finish; only its UUID is read here, when the token is built.
     */
    public final TaskInfo task;

    public FinishTaskRequest(TasksFragment fragment, TaskInfo task) {
        super(fragment);
        this.task = task;
    }

    @Override
    public final RequestToken createRequestToken() {
        // With no ControllerManager returned, nothing is sent and the token is null.
        ControllerManager controllerManager = (ControllerManager) ViewModel.select(new UiCallbacks(0));
        if (controllerManager != null) {
            return controllerManager.getAggregation().finishTask(task.getUuid(), this);
        }
        return null;
    }

    @Override
    public final void handleResponse(final int link, @Nullable final Response response) {
        // The int argument is not read; success is judged only by the response being non-null, and
        // a response of another type throws ClassCastException on this cast.
        final FinishTaskResponse result = (FinishTaskResponse) response;
        if (result != null) {
            final TasksFragment fragment = (TasksFragment) getReferent();
            if (fragment != null) {
                // The response object is removed, so removeItem must match by UUID. The badge is
                // decremented even if the fragment has been collected.
                fragment.data.removeItem(result);
            }

            EventBus.getDefault().post(new DecreaseTasksEvent());
        }
    }
}
