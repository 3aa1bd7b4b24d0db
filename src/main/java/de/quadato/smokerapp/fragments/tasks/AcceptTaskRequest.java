/*
 * Sends an accept for one task through the selected ControllerManager's aggregation API. On a
 * non-null response it finds the matching TaskItem in the tasks fragment by the UUID of the
 * returned task, updates its finishable flag and posts a DecreaseTasksEvent on the default
 * EventBus. The task stays in the list, and errors are left to SimpleRequest.
 */
package de.quadato.smokerapp.fragments.tasks;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import de.quadato.common.collections.CollectionsUtil;
import de.quadato.common.network.controller.RequestToken;
import de.quadato.common.network.controller.Response;
import de.quadato.iotapi.SimpleRequest;
import de.quadato.iotapi.UuidOwner;
import de.quadato.iotapi.aggregator.AcceptTaskResponse;
import de.quadato.iotapi.aggregator.Task;
import de.quadato.iotapi.aggregator.TaskStatus;
import de.quadato.smokerapp.core.api.ControllerManager;
import de.quadato.smokerapp.core.api.UuidPredicate;
import de.quadato.smokerapp.core.api.events.DecreaseTasksEvent;
import de.quadato.smokerapp.core.model.ViewModel;

import org.greenrobot.eventbus.EventBus;

import unnamed.ItemSelector;

/**
 * Accepts a task. Unlike the other accept paths, the item stays in the list because an accepted
 * task can still be finished.
 */
final class AcceptTaskRequest extends SimpleRequest {
    /**
     * The task to accept; only its UUID is used, to build the request.
     */
    public final UuidOwner owner;

    public AcceptTaskRequest(TasksFragment fragment, UuidOwner owner) {
        super(fragment);
        this.owner = owner;
    }

    @Override
    public final void onError(int i, @NonNull Throwable exception) {
        // Only delegates, so errors are handled exactly as in SimpleRequest.
        super.onError(i, exception);
    }

    @Override
    public final RequestToken createRequestToken() {
        // Returns null instead of a token when no ControllerManager is selected, so no call
        // reaches the server.
        ControllerManager manager = (ControllerManager) ViewModel.select(new ItemSelector(25));
        if (manager != null) {
            return manager.getAggregation().acceptTask(this.owner.getUuid(), this);
        }
        return null;
    }

    @Override
    public final void handleResponse(int i, @Nullable Response response) {
        // A response of another type throws ClassCastException here; a null one skips the item
        // update and the badge event alike.
        Task result = (AcceptTaskResponse) response;
        if (result != null) {
            TasksFragment fragment = (TasksFragment) getReferent();
            if (fragment != null) {
                // The list item is found by the UUID of the returned task. If it is not found,
                // only the badge is updated.
                TaskItem item = (TaskItem) CollectionsUtil.findFirst(fragment.data.taskItems, UuidPredicate.ofOwner(result));
                if (item != null) {
                    // A task is finishable only once its status is Accepted. A property change is
                    // notified only when the flag actually flips.
                    boolean isFinishable = result.getStatus() == TaskStatus.Accepted;
                    if (isFinishable != item.finishable) {
                        // The field is written before the notification, so observers of the item
                        // read the new value.
                        item.finishable = isFinishable;
                        item.notifyPropertyChanged(41);
                    }
                }
            }
            // The badge drops once per non-null response, whether or not a list item was found or
            // changed.
            EventBus.getDefault().post(new DecreaseTasksEvent());
        }
    }
}
