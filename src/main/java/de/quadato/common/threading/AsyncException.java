/*
 * Runtime exception that carries an exception from another thread as its cause, takes its message
 * or a fixed fallback, and can rethrow it unchanged.
 */
package de.quadato.common.threading;

import androidx.annotation.NonNull;

public class AsyncException extends RuntimeException {
    static final long serialVersionUID = -13875103145458L;

    @NonNull
    private final Throwable original;

    public AsyncException(@NonNull Exception ex) {
        super(ex.getMessage() == null ? "Uncaught exception" : ex.getMessage(), ex);
        original = ex;
    }

    public final void rethrow() throws Throwable {
        throw original;
    }
}
