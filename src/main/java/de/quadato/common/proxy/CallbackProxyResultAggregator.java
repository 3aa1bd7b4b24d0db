/*
 * Combines listener return values into the single result a proxy call returns.
 */
package de.quadato.common.proxy;

import androidx.annotation.NonNull;

import java.util.List;

public interface CallbackProxyResultAggregator
{
    Object aggregate(Class<?> requestedReturnType, @NonNull List<?> values);
}
