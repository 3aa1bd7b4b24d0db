/*
 * Builds the task list reply from a top-level JSON array of tasks.
 */
package de.quadato.iotapi.aggregator;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import java.util.Arrays;

class GetTasksResponseImplementation extends TaskCollectionImplementation implements GetTasksResponse {
    @JsonCreator
    public GetTasksResponseImplementation(@JsonDeserialize(as = Task[].class) Task[] tasks) {
        // Arrays.asList wraps the array as a fixed-size list view without copying it.
        super(Arrays.asList(tasks));
    }
}
