/*
 * Immutable event naming the task to finish, posted by TaskItem.finishTask only for accepted
 * tasks.
 */
package de.quadato.smokerapp.fragments.tasks;

import androidx.annotation.NonNull;

import de.quadato.iotapi.aggregator.TaskInfo;

final class FinishTaskEvent {
    @NonNull
    public final TaskInfo task;

    public FinishTaskEvent(@NonNull TaskInfo task) {
        this.task = task;
    }

    @Override
    @NonNull
    public String toString() {
        return "FinishTaskEvent";
    }
}
