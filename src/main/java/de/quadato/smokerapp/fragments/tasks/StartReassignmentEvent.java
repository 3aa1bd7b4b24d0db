/*
 * Event carrying a task to reassign, posted by TaskItem.startReassignment only for declined tasks
 * issued by this account.
 */
package de.quadato.smokerapp.fragments.tasks;

import androidx.annotation.NonNull;

import de.quadato.iotapi.aggregator.TaskInfo;

final class StartReassignmentEvent {
    @NonNull
    public final TaskInfo task;

    public StartReassignmentEvent(@NonNull TaskInfo task) {
        this.task = task;
    }

    @Override
    @NonNull
    public String toString() {
        return "StartReassignmentEvent";
    }
}
