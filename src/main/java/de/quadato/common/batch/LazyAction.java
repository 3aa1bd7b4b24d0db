package de.quadato.common.batch;

import de.quadato.common.types.ParametrizedRunnable;

/**
 * Item whose work is set as an action.
 */
public interface LazyAction<I> {
    /**
     * Set the action to be executed. This is required to support
     * the mechanism of passing the previous execution's output
     * to input of the next action.
     * Must be called at least once.
     */
    void setAction(ParametrizedRunnable<I> action);
}
