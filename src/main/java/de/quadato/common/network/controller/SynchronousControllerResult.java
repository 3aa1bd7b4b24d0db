/*
 * Outcome of a blocking call: a success flag with a nullable result and nullable error.
 */
package de.quadato.common.network.controller;

import androidx.annotation.Nullable;

public interface SynchronousControllerResult<R> {

    boolean isSuccess();

    @Nullable
    R getResult();

    @Nullable
    Throwable getError();
}
