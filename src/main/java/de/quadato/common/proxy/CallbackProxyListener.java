/*
 * Registration calls a proxy accepts for adding and removing listeners.
 */
package de.quadato.common.proxy;

@SuppressWarnings("UnusedDeclaration")
public interface CallbackProxyListener
{
    void addListener(Object listener);

    void removeListener(Object listener);
}
