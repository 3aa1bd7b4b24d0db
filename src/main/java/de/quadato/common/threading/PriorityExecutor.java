/*
 * Runs tasks on a cached thread pool whose threads come from PriorityThreadFactory, one pool per
 * PriorityExecutor instance. PriorityExecutorService forwards every ExecutorService method
 * unchanged to its delegate, and PriorityExecutor.execute hands each command to that service
 * without checking its state. On finalization the executor shuts the service down and clears its
 * reference, while the service itself calls shutdownNow on its pool when it is collected.
 */
package de.quadato.common.threading;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.androidnetworking.core.PriorityThreadFactory;

import java.util.Collection;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public final class PriorityExecutor implements Executor {
    public static final class PriorityExecutorService implements ExecutorService {
        public final ExecutorService delegate;

        public PriorityExecutorService() {
            // A cached pool creates threads on demand and reuses idle ones, so concurrent tasks
            // are not capped; the factory argument decides how those threads are made.
            delegate = java.util.concurrent.Executors.newCachedThreadPool(new PriorityThreadFactory(4));
        }

        @Override
        public final boolean awaitTermination(long timeout, @NonNull TimeUnit unit) throws InterruptedException {
            return delegate.awaitTermination(timeout, unit);
        }
        @Override
        public final void execute(@NonNull Runnable command) {
            delegate.execute(command);
        }
        @Override
        public final void finalize() throws Throwable {
            // shutdownNow interrupts running tasks and discards the queued ones it returns.
            delegate.shutdownNow();
            super.finalize();
        }
        @NonNull
        @Override
        public final <T> List<Future<T>> invokeAll(@NonNull Collection<? extends Callable<T>> tasks) throws InterruptedException {
            return delegate.invokeAll(tasks);
        }
        @NonNull
        @Override
        public final <T> List<Future<T>> invokeAll(@NonNull Collection<? extends Callable<T>> tasks, long timeout, @NonNull TimeUnit unit) throws InterruptedException {
            return delegate.invokeAll(tasks, timeout, unit);
        }
        @Override
        public final <T> T invokeAny(@NonNull Collection<? extends Callable<T>> tasks) throws ExecutionException, InterruptedException {
            return delegate.invokeAny(tasks);
        }
        @Override
        public final <T> T invokeAny(@NonNull Collection<? extends Callable<T>> tasks, long timeout, @NonNull TimeUnit unit) throws ExecutionException, InterruptedException, TimeoutException {
            return delegate.invokeAny(tasks, timeout, unit);
        }
        @Override
        public final boolean isShutdown() {
            return delegate.isShutdown();
        }
        @Override
        public final boolean isTerminated() {
            return delegate.isTerminated();
        }
        @Override
        public final void shutdown() {
            delegate.shutdown();
        }
        @NonNull
        @Override
        public final List<Runnable> shutdownNow() {
            return delegate.shutdownNow();
        }
        @NonNull
        @Override
        public final <T> Future<T> submit(@NonNull Callable<T> task) {
            return delegate.submit(task);
        }
        @NonNull
        @Override
        public final <T> Future<T> submit(@NonNull Runnable task, T result) {
            return delegate.submit(task, result);
        }
        @NonNull
        @Override
        public final Future<?> submit(@NonNull Runnable task) {
            return delegate.submit(task);
        }
    }

    @Nullable
    public ExecutorService service;
	public PriorityExecutor() {
		service = new PriorityExecutorService();
	}

	@Override
	public final void execute(@NonNull Runnable command) {
		// Unlike ParallelExecutor there is no state check, so a shut-down pool rejects the command
		// by throwing.
		service.execute(command);
	}

	@Override
	public final void finalize() throws Throwable {
		if (service != null) {
			// shutdown lets tasks already accepted finish before the reference is dropped.
			service.shutdown();
			service = null;
		}
		super.finalize();
	}
}
