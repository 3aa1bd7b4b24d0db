/*
 * Sends a delete for one task through the selected ControllerManager's aggregation API and, when
 * the server answers with the OK status, removes that task from the tasks fragment's data. Unlike
 * the other task requests, it never posts a DecreaseTasksEvent, and the response body is not read.
 */
package de.quadato.smokerapp.fragments.tasks;

import androidx.annotation.Nullable;

import de.quadato.common.network.controller.RequestToken;
import de.quadato.common.network.controller.Response;
import de.quadato.common.network.web.HttpStatusCode;
import de.quadato.iotapi.SimpleRequest;
import de.quadato.iotapi.aggregator.DeleteTaskResponse;
import de.quadato.iotapi.aggregator.TaskInfo;
import de.quadato.smokerapp.core.api.ControllerManager;
import de.quadato.smokerapp.core.model.ViewModel;

import unnamed.ItemSelector;

/**
 * Deletes a task.
 */
final class DeleteTaskRequest extends SimpleRequest {
    /**
     * The task to delete: its UUID builds the request, and the object itself is passed to
     * removeItem.
     */
    public final TaskInfo task;

    public DeleteTaskRequest(TasksFragment fragment, TaskInfo task) {
        super(fragment);
        this.task = task;
    }

    @Override
    public final RequestToken createRequestToken() {
        // No ControllerManager selected means no request and a null token.
        ControllerManager manager = (ControllerManager) ViewModel.select(new ItemSelector(29));
        if (manager != null) {
            return manager.getAggregation().deleteTask(this.task.getUuid(), this);
        }
        return null;
    }

    @Override
    public final void handleResponse(int i, @Nullable Response response) {
        DeleteTaskResponse result = (DeleteTaskResponse) response;
        // Success is judged by the HTTP status alone, not by the response body. No badge decrement
        // is posted for deletions.
        if (i == HttpStatusCode.OK.getCode()) {
            TasksFragment fragment = (TasksFragment) getReferent();
            if (fragment != null) {
                fragment.data.removeItem(this.task);
            }
        }
    }
}
