package de.quadato.common.network.web;

/**
 * Specifies an interface to a collection of HTTP headers sent by a HTTP request.
 */
public interface HttpRequestHeaderCollection extends HttpHeaderCollection<HttpRequestHeaderValue, HttpRequestHeader>
{
    /**
     * Indicates whether the current collection, HttpRequestHeaderCollection,
     * is empty (contains no headers or values).
     *
     * @return true if the current collection is empty; otherwise, false.
     */
    boolean isEmpty();

    /**
     * Adds the specified header and its values to the collection.
     *
     * @param name  The name of the header to add to the collection.
     * @param value One or more header values added to the collection.
     */
    void add(String name, String value);
}
