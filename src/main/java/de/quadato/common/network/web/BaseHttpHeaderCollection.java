/*
 * Keeps header values in a concurrent map keyed by header name and lets subclasses decide which
 * header object each entry becomes. Iteration walks the map's entries and asks the owning
 * collection to build a header for each one. The base therefore stores only values and never keeps
 * header objects.
 */
package de.quadato.common.network.web;

import androidx.annotation.NonNull;

import de.quadato.common.collections.concurrency.ConcurrentArrayMap;
import de.quadato.common.types.Comparators;

import java.util.Iterator;
import java.util.Map;

abstract class BaseHttpHeaderCollection<V extends HttpHeaderValue, T extends HttpHeader<V>>
        implements HttpHeaderCollection<V, T>
{
    /**
     * Subclasses read and write header values here directly; keys are compared with
     * Comparators.collatorStringComparator, passed in the constructor.
     */
    public final ConcurrentArrayMap<String, V> headers;

    public BaseHttpHeaderCollection()
    {
        this.headers = new ConcurrentArrayMap<>(Comparators.collatorStringComparator);
    }

    public abstract T createHeader(@NonNull String headerName, @NonNull HttpHeaderValue headerValue);

    @NonNull
    @Override
    public final Iterator<T> iterator()
    {
        return new BaseHttpHeaderCollection.Itr<>(this, this.headers.entrySet().iterator());
    }

    public static final class Itr<T1 extends HttpHeader<V1>, V1 extends HttpHeaderValue,
            P extends BaseHttpHeaderCollection<V1, T1>> implements Iterator<T1>
    {
        public final Iterator<Map.Entry<String, V1>> entries;
        public final P owner;

        public Itr(final P owner, final Iterator<Map.Entry<String, V1>> entries)
        {
            this.owner = owner;
            this.entries = entries;
        }

        @Override
        public final boolean hasNext()
        {
            return this.entries.hasNext();
        }

        @Override
        public final T1 next()
        {
            final Map.Entry<String, V1> e = this.entries.next();
            final String key = e.getKey();
            final V1 value = e.getValue();
            // Builds a new header on every call, so two passes over the same entry yield distinct
            // header objects.
            return this.owner.createHeader(key, value);
        }
    }
}
