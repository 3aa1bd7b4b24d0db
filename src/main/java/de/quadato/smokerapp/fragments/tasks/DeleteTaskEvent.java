/*
 * Immutable event naming the task to delete, posted by TaskItem.deleteTask on the EventBus.
 */
package de.quadato.smokerapp.fragments.tasks;

import androidx.annotation.NonNull;

import de.quadato.iotapi.aggregator.TaskInfo;

final class DeleteTaskEvent {
    @NonNull
    public final TaskInfo task;

    public DeleteTaskEvent(@NonNull TaskInfo task) {
        this.task = task;
    }

    @Override
    @NonNull
    public String toString() {
        return "DeleteTaskEvent";
    }
}
