/*
 * Wraps a ParametrizedRunnable and an optional reference in an InternalRunnable and returns it as
 * a plain Runnable.
 */
package de.quadato.common.types;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class RunnableFactory {

    @NonNull
    public static Runnable createRunnable(@NonNull final ParametrizedRunnable runnable,
                                          @Nullable Object reference) {
        return new InternalRunnable<>(runnable, reference);
    }
}
