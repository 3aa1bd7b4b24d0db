/*
 * Runs tasks on a fixed pool with one thread per available processor, owned by this instance
 * rather than shared. ParallelExecutorService forwards each ExecutorService method to its delegate
 * pool, and ParallelExecutor.execute passes commands to it only while the pool is neither shut
 * down nor terminated, dropping them otherwise. Both classes tie shutdown to finalization: the
 * executor calls shutdown, letting queued tasks finish, while the service calls shutdownNow.
 */
package de.quadato.common.threading;

import androidx.annotation.NonNull;

import java.util.Collection;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public final class ParallelExecutor implements Executor {
    public static final class ParallelExecutorService implements ExecutorService {
        public final ExecutorService delegate;

        public ParallelExecutorService() {
            // availableProcessors is read once here, so on a machine with 8 cores the pool keeps
            // at most 8 threads and queues further tasks until one is free.
            delegate = java.util.concurrent.Executors.newFixedThreadPool(Runtime.getRuntime().availableProcessors(), java.util.concurrent.Executors.defaultThreadFactory());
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
            // shutdownNow interrupts running tasks and returns the queued ones unrun; that list is
            // discarded here.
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

    /**
     * Each ParallelExecutor creates its own service, so two instances mean two pools of
     * processor-count threads.
     */
    public final ParallelExecutorService service;
	public ParallelExecutor() {
		service = new ParallelExecutorService();
	}

	@Override
	public final void execute(@NonNull Runnable command) {
		// Commands sent after shutdown are dropped without error instead of raising the rejection
		// a plain pool throws.
		if (!service.isShutdown() && !service.isTerminated()) {
			service.execute(command);
		}
	}

	@Override
	public final void finalize() throws Throwable {
		// shutdown stops new submissions but lets tasks already queued run to completion.
		service.shutdown();
		super.finalize();
	}
}
