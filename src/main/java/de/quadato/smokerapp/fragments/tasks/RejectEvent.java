/*
 * Event that rejects an entry of the tasks list, mirroring AcceptEvent. It holds either the task
 * or the actionable item, and the constructor used leaves the other one null. toString gives only
 * the class name.
 */
package de.quadato.smokerapp.fragments.tasks;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import de.quadato.iotapi.aggregator.ActionableItem;
import de.quadato.iotapi.aggregator.TaskInfo;

final class RejectEvent {
    @Nullable
    public final ActionableItem actionableItem;
    @Nullable
    public final TaskInfo taskInfo;

    public RejectEvent(@NonNull ActionableItem actionableItem) {
        this.actionableItem = actionableItem;
        this.taskInfo = null;
    }

    public RejectEvent(@Nullable TaskInfo taskInfo) {
        this.actionableItem = null;
        this.taskInfo = taskInfo;
    }

    @Override
    @NonNull
    public String toString() {
        return "RejectEvent";
    }
}
