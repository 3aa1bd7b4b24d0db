/*
 * Event carrying the task whose details should be shown, posted by TaskItem.showTask for task
 * items.
 */
package de.quadato.smokerapp.fragments.tasks;

import androidx.annotation.NonNull;

import de.quadato.iotapi.aggregator.TaskInfo;

final class ShowTaskEvent {
    @NonNull
    public final TaskInfo task;

    public ShowTaskEvent(@NonNull TaskInfo task) {
        this.task = task;
    }

    @Override
    @NonNull
    public String toString() {
        return "ShowTaskEvent";
    }
}
