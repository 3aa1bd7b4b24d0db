/*
 * Request header collection that merges repeated header names into one value and builds request
 * header objects during iteration.
 */
package de.quadato.common.network.web;

import androidx.annotation.NonNull;

import de.quadato.common.collections.concurrency.ConcurrentArrayMap;

final class HttpRequestHeaderCollectionImplementation
        extends BaseHttpHeaderCollection<HttpRequestHeaderValue, HttpRequestHeader> implements HttpRequestHeaderCollection
{
    public HttpRequestHeaderCollectionImplementation()
    {
    }

    @Override
    public final HttpRequestHeader createHeader(@NonNull final String headerName,
                                                @NonNull final HttpHeaderValue headerValue)
    {
        return new HttpRequestHeaderImplementation(headerName, headerValue);
    }

    @Override
    public final boolean isEmpty()
    {
        // Counts names, not parts, so a header added with a null or blank value still makes this
        // false.
        return this.headers.isEmpty();
    }

    @Override
    public final void add(final String name, final String value)
    {
        final ConcurrentArrayMap<String, HttpRequestHeaderValue> map = this.headers;
        HttpRequestHeaderValue values = map.get(name);

        // The first use of a name stores a new value and later calls merge into it. For example,
        // add("Accept", "a, b") followed by add("Accept", "b,c") leaves the parts a, b, c.
        if (values == null)
        {
            values = new HttpRequestHeaderValueImplementation(value);
            map.put(name, values);
        }
        else
        {
            values.addParts(value);
        }
    }
}
