/*
 * Loading this class turns off HTTP keep-alive for the whole JVM.
 */
package de.quadato.common.network.web;

public final class HttpAuth
{
    static
    {
        System.setProperty("http.keepAlive", String.valueOf(false));
    }
}
