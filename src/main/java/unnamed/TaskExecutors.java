/*
 * Static helpers that use a TaskExecutor's serial executor, either running a Runnable on it or
 * wrapping it as a coroutine dispatcher.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.work.impl.utils.taskexecutor.TaskExecutor;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.ExecutorsKt;

public final class TaskExecutors {
	public static void executeSerially(TaskExecutor taskExecutor, @NonNull Runnable runnable) {
		taskExecutor.getSerialTaskExecutor().execute(runnable);
	}

	@NonNull
	public static CoroutineDispatcher asCoroutineDispatcher(TaskExecutor taskExecutor) {
		return ExecutorsKt.from(taskExecutor.getSerialTaskExecutor());
	}
}
