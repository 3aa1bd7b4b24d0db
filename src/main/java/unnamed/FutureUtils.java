package unnamed;

import java.util.StringJoiner;
import java.util.concurrent.CompletableFuture;

import kotlin.Unit;

/**
 * Wrappers around JDK future and joiner calls.
 */
public final class FutureUtils {
    /*  Creates a joiner that lists conversion categories, separated by commas.  */
    public static StringJoiner newCategoryJoiner() {
        // For example the names "A" and "B" join to " conversion category (one of: A, B)".
        return new StringJoiner(", ", " conversion category (one of: ", ")");
    }

    /*  Cancels a CompletableFuture without interrupting it.  */
    public static void cancelFuture(CompletableFuture future) {
        // False means a task that is already running is not interrupted.
        future.cancel(false);
    }

    /*  Completes a CompletableFuture with the specified object.  */
    public static void completeFuture(CompletableFuture future, Object object) {
        // Has no effect if the future is already complete.
        future.complete(object);
    }

    /*  Completes a CompletableFuture exceptionally with the specified Throwable. */
    public static void completeFutureExceptionally(CompletableFuture future, Throwable throwable) {
        future.completeExceptionally(throwable);
    }

    /**
     * Completes a CompletableFuture with a {@link Unit} result.
     * 
     * @param future The future to complete.
     * @param result The {@code Unit} result.
     */
    public static void completeFutureWithUnit(CompletableFuture future, Unit result) {
        future.complete(result);
    }
}
