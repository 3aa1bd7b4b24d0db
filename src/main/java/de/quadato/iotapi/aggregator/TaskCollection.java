/*
 * Read-only collection of tasks that Jackson builds as TaskCollectionImplementation.
 */
package de.quadato.iotapi.aggregator;

import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import de.quadato.common.collections.ReadOnlyCollection;

@JsonDeserialize(as = TaskCollectionImplementation.class)
public interface TaskCollection extends ReadOnlyCollection<Task> {
}
