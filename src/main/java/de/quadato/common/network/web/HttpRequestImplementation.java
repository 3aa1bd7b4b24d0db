/*
 * HTTP request type built on the web request base, adding only a toString override.
 */
package de.quadato.common.network.web;

import androidx.annotation.NonNull;

@SuppressWarnings("unused")
final class HttpRequestImplementation extends WebRequestImplementation implements HttpRequest
{
    @NonNull
    @Override
    public final String toString()
    {
        throw null;
    }
}
