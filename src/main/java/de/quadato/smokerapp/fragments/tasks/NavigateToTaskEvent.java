/*
 * Event carrying the task to navigate to, posted by TaskItem.navigateToTask only for items built
 * from a task.
 */
package de.quadato.smokerapp.fragments.tasks;

import androidx.annotation.NonNull;

import de.quadato.iotapi.aggregator.TaskInfo;

final class NavigateToTaskEvent {
    @NonNull
    public final
    TaskInfo task;

    public NavigateToTaskEvent(@NonNull TaskInfo task) {
        this.task = task;
    }

    @Override
    @NonNull
    public String toString() {
        return "NavigateToTaskEvent";
    }
}
