package de.quadato.common.network.controller;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Callback for async requests
 *
 * @param <T> response type
 */
public interface Callback<T extends Response> {

    /**
     * The result can be null even on success, so check it before use.
     */
    void onSuccess(int statusCode, @Nullable T result);
    void onError(int statusCode, @NonNull Throwable error);
}
