package de.quadato.common.network.web;

/**
 * Specifies an interface to a collection of HTTP headers.
 *
 * @param <V> The type of the value of the header values.
 * @param <T> The type of the headers.
 */
public interface HttpHeaderCollection<V extends HttpHeaderValue, T extends HttpHeader<V>> extends Iterable<T>
{
}
