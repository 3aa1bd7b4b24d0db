/*
 * Holds a fixed header name and value for both request and response headers.
 */
package de.quadato.common.network.web;

import androidx.annotation.NonNull;

abstract class HttpHeaderImplementation<V extends HttpHeaderValue> implements HttpHeader<V>
{
    public final String name;
    public final V value;

    public HttpHeaderImplementation(final String headerName, final V headerValues)
    {
        this.name = headerName;
        this.value = headerValues;
    }

    @Override
    public final String getKey()
    {
        return this.name;
    }

    /**
     * Returns the stored value typed as the wider HttpHeaderValue rather than V.
     */
    @Override
    public final HttpHeaderValue getValue()
    {
        return this.value;
    }

    @NonNull
    @Override
    public final String toString()
    {
        // Renders the header line, e.g. the name Accept with parts a and b gives "Accept: a, b".
        return this.name + ": " + this.value.toString();
    }
}
