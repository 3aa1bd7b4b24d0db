/*
 * Callback run after each successful listener call made through the proxy.
 */
package de.quadato.common.proxy;

public interface CallbackProxyInvocationHandler
{
    void onListenerInvoked();
}
