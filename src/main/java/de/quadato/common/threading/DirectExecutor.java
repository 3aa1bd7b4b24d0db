/*
 * Executor that runs each command synchronously on the calling thread, before execute returns.
 */
package de.quadato.common.threading;

import androidx.annotation.NonNull;

import java.util.concurrent.Executor;

public final class DirectExecutor implements Executor {
    @Override
    public final void execute(@NonNull Runnable command) {
        command.run();
    }
}
