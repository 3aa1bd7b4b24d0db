/*
 * Runs tasks one after another on threads of an AsyncExecutor pool. execute wraps each task so
 * that, when it finishes or throws, it calls scheduleNext, which polls the next wrapper into
 * active and hands it to the pool. A null active means nothing is running, so execute then starts
 * the chain itself.
 */
package de.quadato.common.threading;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import de.quadato.common.exceptions.ArgumentNullException;

import java.util.ArrayDeque;
import java.util.concurrent.Executor;

public final class SerialExecutor implements Executor {
    public final ArrayDeque<Runnable> tasks;
    public final AsyncExecutor executor;
    @Nullable
    public Runnable active;

    public SerialExecutor() {
        tasks = new ArrayDeque<>();
        executor = new AsyncExecutor();
    }

    public final synchronized void scheduleNext() {
        Runnable runnable = tasks.poll();
        active = runnable;
        if (active != null) {
            executor.execute(active);
        }
    }

    @Override
    public final synchronized void execute(@NonNull Runnable runnable) {
        if (runnable == null) {
            throw new ArgumentNullException("runnable");
        }
        tasks.add(() -> {
            try {
                runnable.run();
            } catch (Exception e) {
                // A throwing task is only printed, so the finally block still moves the chain on.
                e.printStackTrace();
            } finally {
                scheduleNext();
            }
        });
        if (active == null) {
            scheduleNext();
        }
    }
}
