package de.quadato.common.network.controller;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Convenience implementation of a @{@link Callback} for @{@link RawResponse} results,
 * where {@link #onSuccess(int, Response)} and {@link #onError(int, Throwable)}
 * are already predefined.
 */
public final class DownloadCallback implements Callback {
    /**
     * Any non-null result that is not a RawResponse throws ClassCastException here.
     */
    @Override
    public final void onSuccess(int statusCode, @Nullable Response result) {
        // the result is only expected to be a raw response
        final RawResponse rawResponse = (RawResponse) result;
    }

    @Override
    public final void onError(int statusCode, @NonNull Throwable error) {
//        nothing on download error
    }
}
